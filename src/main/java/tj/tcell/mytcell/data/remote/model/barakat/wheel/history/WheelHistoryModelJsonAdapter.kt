/*
 * Converts WheelHistoryModel to and from a JSON object with a data array and a meta object,
 * handing each to the adapter the Moshi instance supplies for List<Data> or Meta. Reading tracks
 * seen keys in a two-bit mask and uses the cached reflective defaults constructor when either key
 * is missing.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WheelHistoryModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WheelHistoryModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val nullableListOfDataAdapter: JsonAdapter<List<Data>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Data::class.java), emptySet(),
            "data")

    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java,
        emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<WheelHistoryModel>? = null

    override fun fromJson(reader: JsonReader): WheelHistoryModel {
        var `data`: List<Data>? = null
        var meta: Meta? = null
        // Each property read clears its bit; remaining set bits select default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The list property is non-nullable, so a JSON null for data throws through
                // Util.unexpectedNull instead of storing null; an absent data key leaves bit 0 set
                // and yields an empty list.
                0 -> {
                    `data` = nullableListOfDataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 1.inv()
                }

                // Meta is nullable, so a JSON null is kept as null, while an absent meta key
                // yields the default Meta() with zero values.
                1 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4; bit 0 is cleared only after a non-null list was
        // read, which is what lets the cast below hold.
        return if (mask0 == -4) {
            WheelHistoryModel(`data` as List<Data>, meta)
        } else {
            val localConstructor = constructorRef ?: WheelHistoryModel::class.java.getDeclaredConstructor(
                List::class.java,
                Meta::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(`data`, meta, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WheelHistoryModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfDataAdapter.toJson(writer, value.`data`)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WheelHistoryModel").append(')')
    }
}
