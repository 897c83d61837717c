/*
 * Converts Limit to and from JSON objects for Moshi. fromJson reads keys in any order through one
 * shared Int adapter and one String adapter, and clears one bit of a mask for each key it reads.
 * After the object closes, the mask decides between calling the constructor directly and calling
 * the default-argument constructor, which is found by reflection once and then cached. toJson
 * writes all nine keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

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
     * selectName returns a matched name's position in this list, and the when branches in fromJson
     * are numbered to match, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account",
        "AccountType",
        "Category",
        "Daily",
        "LimitTypeDesc",
        "Monthly",
        "PerOperation",
        "Type",
        "Weekly",
    )

    /**
     * One primitive Int adapter serves all eight integer properties.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "account",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "limitTypeDesc",
    )

    @Volatile
    private var cachedConstructor: Constructor<Limit>? = null

    override fun fromJson(reader: JsonReader): Limit {
        // All bits start set, which means use the default. Reading the key at index n clears bit
        // n, and bit n lines up with constructor parameter n.
        var mask0 = -1
        // Int locals start at 0 only so they are non-null placeholders. An unread one is never
        // used, because its bit stays set.
        var account: Int? = 0
        var accountType: Int? = 0
        var category: Int? = 0
        var daily: Int? = 0
        var limitTypeDesc: String? = null
        var monthly: Int? = 0
        var perOperation: Int? = 0
        var type: Int? = 0
        var weekly: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null result throws the exception that Util.unexpectedNull builds, naming
                    // both the property and the JSON key, since no Limit property is nullable. The
                    // other eight branches check the same way.
                    account = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "account", "Account",
                        reader,
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    accountType = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accountType", "AccountType",
                        reader,
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    category = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "category", "Category",
                        reader,
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    daily = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "daily", "Daily",
                        reader,
                    )
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    limitTypeDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limitTypeDesc", "LimitTypeDesc",
                        reader,
                    )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    monthly = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "monthly", "Monthly",
                        reader,
                    )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    perOperation = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "perOperation", "PerOperation",
                        reader,
                    )
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    type = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "Type",
                        reader,
                    )
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    weekly = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "weekly", "Weekly",
                        reader,
                    )
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low nine bits cleared is -512, which is reached only when all nine keys were
        // read, so each !! below sees a value that was already checked.
        if (mask0 == -512) {
            // All parameters with defaults are set, invoke the constructor directly
            return Limit(
                account!!,
                accountType!!,
                category!!,
                daily!!,
                limitTypeDesc!!,
                monthly!!,
                perOperation!!,
                type!!,
                weekly!!,
            )
        } else {
            // Kotlin's synthetic constructor takes the nine values, the mask and a marker. It
            // gives each parameter whose bit is still set its declared default and ignores the
            // value passed for it.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Limit> =
                this.cachedConstructor ?: Limit::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { cachedConstructor = it }
            // Example: with only Account and Daily present, the mask is -1 & ~1 & ~8 = -10, so
            // those two come from JSON and the other seven take defaults, with limitTypeDesc's
            // null becoming an empty string.
            return localConstructor.newInstance(
                account,
                accountType,
                category,
                daily,
                limitTypeDesc,
                monthly,
                perOperation,
                type,
                weekly,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Limit?
    ) {
        // Writing null is refused; callers that want null output wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are written every time, defaults included, in the order of the options
        // list.
        writer.beginObject()
        writer.name("Account")
        integerAdapter.toJson(writer, value.account)
        writer.name("AccountType")
        integerAdapter.toJson(writer, value.accountType)
        writer.name("Category")
        integerAdapter.toJson(writer, value.category)
        writer.name("Daily")
        integerAdapter.toJson(writer, value.daily)
        writer.name("LimitTypeDesc")
        stringAdapter.toJson(writer, value.limitTypeDesc)
        writer.name("Monthly")
        integerAdapter.toJson(writer, value.monthly)
        writer.name("PerOperation")
        integerAdapter.toJson(writer, value.perOperation)
        writer.name("Type")
        integerAdapter.toJson(writer, value.type)
        writer.name("Weekly")
        integerAdapter.toJson(writer, value.weekly)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Limit)"
}
