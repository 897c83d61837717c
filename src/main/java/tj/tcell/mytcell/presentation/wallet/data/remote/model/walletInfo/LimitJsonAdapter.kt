/*
 * Converts Limit objects to and from JSON objects keyed by capitalised names such as "Daily" and
 * "Weekly". Reading matches each key by its index in the option list, decodes it with a shared Int
 * or String adapter, rejects JSON nulls and clears that key's bit in a mask. With all nine keys
 * present the primary constructor runs; otherwise a cached reflective default-argument constructor
 * receives the mask, so Limit's declared defaults fill the gaps. Writing emits all nine keys in
 * the same order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LimitJsonAdapter(moshi: Moshi) : JsonAdapter<Limit>() {

    /**
     * Filled by the first read that lacks a key, then reused for later ones.
     */
    @Volatile
    private var constructorRef: Constructor<Limit>? = null

    /**
     * Indexes 0 to 8 in this list match the when branches and mask bits 0x1 to 0x100 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Account",
        "AccountType",
        "Category",
        "Daily",
        "LimitTypeDesc",
        "Monthly",
        "PerOperation",
        "Type",
        "Weekly")

    /**
     * This one adapter decodes and encodes all eight Int properties.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
        "account")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "limitTypeDesc")

    override fun toString(): String = "GeneratedJsonAdapter(${"Limit"})"

    override fun fromJson(reader: JsonReader): Limit {
        var account: Int? = 0
        var accountType: Int? = 0
        var category: Int? = 0
        var daily: Int? = 0
        var limitTypeDesc: String? = null
        var monthly: Int? = 0
        var perOperation: Int? = 0
        var type: Int? = 0
        var weekly: Int? = 0
        // Bit n stays set until the key at option index n has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    account = integerAdapter.fromJson(reader)
                    // Each Limit property is non-null, so a JSON null for any key throws here
                    // rather than falling back to the default.
                    if (account == null) {
                        throw Util.unexpectedNull("account", "Account", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    accountType = integerAdapter.fromJson(reader)
                    if (accountType == null) {
                        throw Util.unexpectedNull("accountType", "AccountType", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    category = integerAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "Category", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    daily = integerAdapter.fromJson(reader)
                    if (daily == null) {
                        throw Util.unexpectedNull("daily", "Daily", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    limitTypeDesc = stringAdapter.fromJson(reader)
                    if (limitTypeDesc == null) {
                        throw Util.unexpectedNull("limitTypeDesc", "LimitTypeDesc", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    monthly = integerAdapter.fromJson(reader)
                    if (monthly == null) {
                        throw Util.unexpectedNull("monthly", "Monthly", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    perOperation = integerAdapter.fromJson(reader)
                    if (perOperation == null) {
                        throw Util.unexpectedNull("perOperation", "PerOperation", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    type = integerAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "Type", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    weekly = integerAdapter.fromJson(reader)
                    if (weekly == null) {
                        throw Util.unexpectedNull("weekly", "Weekly", reader)
                    }
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // An unknown key and its whole value are dropped so reading resumes at the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with bits 0 to 8 cleared; JSON with only "Account" and "Daily" clears bits 0
        // and 3, giving -10, so the else branch builds a Limit with defaults 0 and "" for the
        // other seven.
        return if (mask0 == -512) {
            Limit(
                account!!,
                accountType!!,
                category!!,
                daily!!,
                limitTypeDesc!!,
                monthly!!,
                perOperation!!,
                type!!,
                weekly!!
            )
        } else {
            // The nine property types followed by an Int for the mask and the marker type, which
            // is how Kotlin's default-argument constructor is declared.
            val localConstructor: Constructor<Limit> = this.constructorRef ?:
                    Limit::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it
                        }
            // Values for absent keys are passed as their initial 0 or null, but with their bit set
            // the constructor uses Limit's defaults instead; the trailing null fills the marker
            // slot.
            localConstructor.newInstance(account, accountType, category, daily, limitTypeDesc, monthly, perOperation, type, weekly, mask0, null)
        }
    }

    /**
     * A null Limit throws rather than writing JSON null, and the keys are written in option order.
     */
    override fun toJson(writer: JsonWriter, value_: Limit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Account")
        integerAdapter.toJson(writer, value_.account)
        writer.name("AccountType")
        integerAdapter.toJson(writer, value_.accountType)
        writer.name("Category")
        integerAdapter.toJson(writer, value_.category)
        writer.name("Daily")
        integerAdapter.toJson(writer, value_.daily)
        writer.name("LimitTypeDesc")
        stringAdapter.toJson(writer, value_.limitTypeDesc)
        writer.name("Monthly")
        integerAdapter.toJson(writer, value_.monthly)
        writer.name("PerOperation")
        integerAdapter.toJson(writer, value_.perOperation)
        writer.name("Type")
        integerAdapter.toJson(writer, value_.type)
        writer.name("Weekly")
        integerAdapter.toJson(writer, value_.weekly)
        writer.endObject()
    }
}
