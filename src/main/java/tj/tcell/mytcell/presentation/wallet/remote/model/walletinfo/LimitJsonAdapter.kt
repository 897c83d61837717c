/*
 * Converts JSON objects with eight integer keys to Limit instances and back, using Moshi's
 * streaming reader and writer. fromJson walks the object once and matches each key against
 * options. The key's index picks both the local variable to fill and the bit to clear in mask, and
 * unknown keys are skipped. After the object closes, the mask decides whether to call the primary
 * constructor or a reflective default-filling constructor cached in constructorRef. toJson writes
 * all eight keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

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
     * Index order here must match the when branches and mask bits below: the key at position n
     * fills the nth result variable and clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account",
        "AccountType",
        "Category",
        "Daily",
        "Monthly",
        "PerOperation",
        "Type",
        "Weekly"
    )

    /**
     * A single Int adapter serves all eight keys, even though the label passed to it is always
     * account.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "account")

    /**
     * Filled lazily on the first object that lacks a key; it is volatile so other threads see the
     * cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Limit>? = null

    override fun fromJson(reader: JsonReader): Limit {
        // Zero is only a placeholder: for a missing key the set mask bit makes the default-filling
        // constructor ignore it and use the declared default.
        var result = 0
        var result1 = 0
        var result2 = 0
        var result3 = 0
        var result4 = 0
        var result5 = 0
        var result6 = 0
        var result7 = 0
        // Each cleared bit marks a property read from the JSON; set bits keep their defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null stops parsing with an unexpected-null error that names both the
                    // property and the key; a repeated key overwrites the earlier value, and
                    // clearing the same bit twice changes nothing.
                    val fromJson = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("account", "Account", reader)
                    result = fromJson
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    val fromJson = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountType", "AccountType", reader)
                    result1 = fromJson
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    val fromJson = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "Category", reader)
                    result2 = fromJson
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    val fromJson = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("daily", "Daily", reader)
                    result3 = fromJson
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    val fromJson = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("monthly", "Monthly", reader)
                    result4 = fromJson
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    val fromJson = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("perOperation", "PerOperation", reader)
                    result5 = fromJson
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    val fromJson = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "Type", reader)
                    result6 = fromJson
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    val fromJson = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("weekly", "Weekly", reader)
                    result7 = fromJson
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // All eight properties present: call the primary constructor directly
        if (mask == -256) {
            // -256 is -1 with its low eight bits cleared (0xFFFFFF00), so every branch ran at
            // least once.
            return Limit(
                result,
                result1,
                result2,
                result3,
                result4,
                result5,
                result6,
                result7
            )
        }
        // Example: JSON with only Account and Daily clears bits 0 and 3, leaving mask -10, so this
        // path runs. The signature of eight ints, the mask int and the marker matches the
        // constructor Kotlin emits for classes with default parameter values.
        val constructor = constructorRef ?: Limit::class.java.getDeclaredConstructor(
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and each set bit in mask makes the
        // constructor replace the matching argument with its default.
        val objectInstance = constructor.newInstance(
            Integer.valueOf(result),
            Integer.valueOf(result1),
            Integer.valueOf(result2),
            Integer.valueOf(result3),
            Integer.valueOf(result4),
            Integer.valueOf(result5),
            Integer.valueOf(result6),
            Integer.valueOf(result7),
            Integer.valueOf(mask),
            null
        )
        return objectInstance
    }

    override fun toJson(writer: JsonWriter, value: Limit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when it equals its default, so the output always contains
        // all eight keys.
        writer.beginObject()
        writer.name("Account")
        intAdapter.toJson(writer, value.account)
        writer.name("AccountType")
        intAdapter.toJson(writer, value.accountType)
        writer.name("Category")
        intAdapter.toJson(writer, value.category)
        writer.name("Daily")
        intAdapter.toJson(writer, value.daily)
        writer.name("Monthly")
        intAdapter.toJson(writer, value.monthly)
        writer.name("PerOperation")
        intAdapter.toJson(writer, value.perOperation)
        writer.name("Type")
        intAdapter.toJson(writer, value.type)
        writer.name("Weekly")
        intAdapter.toJson(writer, value.weekly)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Limit)"
    }
}
