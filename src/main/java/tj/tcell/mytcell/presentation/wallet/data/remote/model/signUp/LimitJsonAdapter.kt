/*
 * Converts between Limit values and JSON objects with capitalized keys such as "Account" and
 * "LimitTypeDesc". fromJson matches each key against options and reads its value with the shared
 * Int or String adapter. It clears one bit of a local mask for each property it finds. Once the
 * object closes, the mask decides between calling the plain constructor and calling a cached
 * reflective constructor that fills in defaults. toJson writes all nine keys in a fixed order, and
 * the options, adapters and cached constructor are built once per adapter instance and reused on
 * every call.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LimitJsonAdapter(moshi: Moshi) : JsonAdapter<Limit>() {

    /**
     * The order of keys here sets the indices that selectName returns: index i goes to branch i
     * below and to bit i of the mask, so reordering keys means renumbering both the branches and
     * the bit constants.
     */
    private val options = JsonReader.Options.of(
        "Account", "AccountType", "Category", "Daily", "LimitTypeDesc", "Monthly", "PerOperation", "Type", "Weekly"
    )

    /**
     * One Int adapter serves all eight numeric properties, for both reading and writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "account")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "limitTypeDesc")

    @Volatile
    private var constructorRef: Constructor<Limit>? = null

    override fun fromJson(reader: JsonReader): Limit {
        // These starting values are placeholders only: for any property whose bit stays set, the
        // defaults constructor ignores the passed value and uses Limit's own default.
        var account: Int? = 0
        var accountType: Int? = 0
        var category: Int? = 0
        var daily: Int? = 0
        var limitTypeDesc: String? = null
        var monthly: Int? = 0
        var perOperation: Int? = 0
        var type: Int? = 0
        var weekly: Int? = 0
        // Each property read from JSON clears its bit; set bits fall back to constructor defaults
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull, which names both
                    // the Kotlin property and the JSON key. A repeated key overwrites the earlier
                    // value and clears the same bit again.
                    account = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("account", "Account", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    accountType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountType", "AccountType", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    category = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "Category", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    daily = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("daily", "Daily", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    limitTypeDesc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limitTypeDesc", "LimitTypeDesc", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    monthly = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("monthly", "Monthly", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    perOperation = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("perOperation", "PerOperation", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    weekly = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("weekly", "Weekly", reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFE00 means bits 0 to 8 were all cleared, so all nine keys appeared. For example,
        // an object with only Account and Daily leaves the mask at 0xFFFFFFF6, with bits 0 and 3
        // cleared, so the reflective branch runs.
        return if (mask == 0xFFFFFE00.toInt()) {
            Limit(
                account!!, accountType!!, category!!, daily!!, limitTypeDesc!!,
                monthly!!, perOperation!!, type!!, weekly!!
            )
        } else {
            // The parameter list is the nine properties, then the Int mask, then the marker type.
            // This is the shape of the extra constructor Kotlin emits for a class with default
            // parameter values.
            val ctor = constructorRef ?: Limit::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The mask tells that constructor which arguments to replace with defaults, and the
            // trailing null fills the marker slot.
            ctor.newInstance(
                account, accountType, category, daily, limitTypeDesc,
                monthly, perOperation, type, weekly, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Limit?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() is what lets null be
        // written.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Account"); intAdapter.toJson(writer, value.account)
        writer.name("AccountType"); intAdapter.toJson(writer, value.accountType)
        writer.name("Category"); intAdapter.toJson(writer, value.category)
        writer.name("Daily"); intAdapter.toJson(writer, value.daily)
        writer.name("LimitTypeDesc"); stringAdapter.toJson(writer, value.limitTypeDesc)
        writer.name("Monthly"); intAdapter.toJson(writer, value.monthly)
        writer.name("PerOperation"); intAdapter.toJson(writer, value.perOperation)
        writer.name("Type"); intAdapter.toJson(writer, value.type)
        writer.name("Weekly"); intAdapter.toJson(writer, value.weekly)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Limit)"
}
