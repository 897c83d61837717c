/*
 * Converts Limit objects to and from JSON with eight integer keys, all handled by one Int adapter.
 * fromJson clears one bit of mask0 for each recognized key and skips unknown ones; any JSON null
 * is an error rather than a default. If all eight keys were seen, Limit's plain constructor is
 * used. Otherwise a reflected default-argument constructor, cached in constructorRef, takes the
 * mask so that absent fields get Limit's defaults of 0.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LimitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Limit>() {
    /**
     * Index order must match the when branches and bit positions in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account",
        "AccountType",
        "Category",
        "Daily",
        "Monthly",
        "PerOperation",
        "Type",
        "Weekly",
    )

    /**
     * Adapter for the primitive Int type, shared by all eight fields.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "account")

    @Volatile
    private var constructorRef: Constructor<Limit>? = null

    /**
     * Capacity 27 is the length of GeneratedJsonAdapter(Limit).
     */
    override fun toString(): String = buildString (capacity = 27) {
        append("GeneratedJsonAdapter(").append("Limit").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: Limit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, every field each time, since none is
        // nullable.
        writer.beginObject()
        writer.name("Account")
        intAdapter.toJson(writer, value_.account)
        writer.name("AccountType")
        intAdapter.toJson(writer, value_.accountType)
        writer.name("Category")
        intAdapter.toJson(writer, value_.category)
        writer.name("Daily")
        intAdapter.toJson(writer, value_.daily)
        writer.name("Monthly")
        intAdapter.toJson(writer, value_.monthly)
        writer.name("PerOperation")
        intAdapter.toJson(writer, value_.perOperation)
        writer.name("Type")
        intAdapter.toJson(writer, value_.type)
        writer.name("Weekly")
        intAdapter.toJson(writer, value_.weekly)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Limit {
        // The starting values of 0 are placeholders: when a key is absent, the constructor's mask
        // supplies that field's default and these locals are ignored.
        var account: Int? = 0
        var accountType: Int? = 0
        var category: Int? = 0
        var daily: Int? = 0
        var monthly: Int? = 0
        var perOperation: Int? = 0
        var type: Int? = 0
        var weekly: Int? = 0
        // Each cleared bit marks a property present in the JSON; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field ends in an exception here; a duplicate key
                    // overwrites the earlier value.
                    account = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "account", "Account", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    accountType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "accountType", "AccountType", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    category = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "category", "Category", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    daily = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "daily", "Daily", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    monthly = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "monthly", "Monthly", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    perOperation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "perOperation", "PerOperation", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type", "Type", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    weekly = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "weekly", "Weekly", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                -1 -> {
                    // For an unknown key, the name and the value are both skipped so that parsing
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 has exactly the low 8 bits clear, meaning every key appeared, so the !! assertions
        // cannot fail and no defaults are needed.
        if (mask0 == -256) {
            return Limit(
                    account = account!!,
                    accountType = accountType!!,
                    category = category!!,
                    daily = daily!!,
                    monthly = monthly!!,
                    perOperation = perOperation!!,
                    type = type!!,
                    weekly = weekly!!
            )
        }
        // Example: JSON holding only Daily and Monthly clears bits 3 and 4 of -1, giving -25,
        // which is not -256, so this path runs and the other six fields take their default of 0.
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            // Nine primitive ints, the eight fields and then the mask, followed by the marker
            // type; the list must track Limit's constructor.
            constructorRef = Limit::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // The trailing null fills the marker parameter.
        return constructorRef.newInstance(
                account,
                accountType,
                category,
                daily,
                monthly,
                perOperation,
                type,
                weekly,
                mask0,
                null
        )
    }
}
