/*
 * Maps AvailablePacks to and from a JSON object with mb, min and sms arrays. fromJson reads the
 * arrays in any order and clears one mask bit for each key seen. A full set goes to the normal
 * constructor. Otherwise a cached reflective defaults constructor supplies empty lists for the
 * absent keys. toJson writes the three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.historyexchange

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailablePacksJsonAdapter(moshi: Moshi) : JsonAdapter<AvailablePacks>() {

    /**
     * Option indices 0, 1 and 2 select the when branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mb",
        "min",
        "sms"
    )

    /**
     * The parameterized List type makes Moshi decode each element with the adapter it resolves for
     * Mb.
     */
    private val mbAdapter: JsonAdapter<List<Mb?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Mb::class.java),
        emptySet(),
        "mb"
    )

    /**
     * One adapter serves both min and sms, and it decodes elements as Moshi's generic values
     * because the element type is Any.
     */
    private val nullableAnyAdapter: JsonAdapter<List<Any?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Any::class.java),
        emptySet(),
        "min"
    )

    @Volatile
    private var cachedConstructor: Constructor<AvailablePacks>? = null

    override fun fromJson(reader: JsonReader): AvailablePacks {
        var mb: List<Mb?>? = null
        var min: List<Any?>? = null
        var sms: List<Any?>? = null
        reader.beginObject()
        // Bit 0 tracks mb, bit 1 tracks min and bit 2 tracks sms.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mb = mbAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    min = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    sms = nullableAnyAdapter.fromJson(reader)
                    // A duplicate key replaces the earlier list, and its bit was already cleared.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Keys outside the three options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set mark properties that were absent and take their defaults
        return if (mask0 == 0xfffffff8.toInt()) {
            AvailablePacks(
                mb = mb,
                min = min,
                sms = sms
            )
        } else {
            // Generic types are erased, so all three list parameters are looked up as List. For
            // example, JSON with only mb gives mask 0xfffffffe, so min and sms fall back to empty
            // lists.
            val localConstructor: Constructor<AvailablePacks> =
                cachedConstructor ?: AvailablePacks::class.java
                    .getDeclaredConstructor(
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { cachedConstructor = it }
            // The trailing null fills the constructor's marker parameter.
            localConstructor.newInstance(
                mb,
                min,
                sms,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AvailablePacks?) {
        // Null is refused, so a nullable field needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mb")
        mbAdapter.toJson(writer, value_.mb)
        writer.name("min")
        nullableAnyAdapter.toJson(writer, value_.min)
        writer.name("sms")
        nullableAnyAdapter.toJson(writer, value_.sms)
        writer.endObject()
    }

    /**
     * The capacity of 36 matches the length of the finished text.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("AvailablePacks")
        append(')')
    }
}
