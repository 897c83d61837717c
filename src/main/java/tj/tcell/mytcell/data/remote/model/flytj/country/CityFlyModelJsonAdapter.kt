/*
 * Converts CityFlyModel to and from a JSON object whose only known key is "data", delegating the
 * list to a Moshi adapter built for List of Data. fromJson skips every other key. If "data" was
 * absent, it falls back to the cached default-argument constructor, which supplies an empty list.
 * toJson writes just that one key.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CityFlyModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CityFlyModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Types.newParameterizedType keeps the element type, so each array item is read as Data rather
     * than as an untyped map.
     */
    private val nullableListOfDataAdapter: JsonAdapter<List<Data>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Data::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<CityFlyModel>? = null

    override fun fromJson(reader: JsonReader): CityFlyModel {
        reader.beginObject()
        var data: List<Data>? = null
        // A cleared bit marks a property that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableListOfDataAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 means bit 0 was cleared. A body of {} leaves mask at -1 and gives an empty list,
        // while "data": null clears the bit and keeps data null.
        if (mask == -2) {
            return CityFlyModel(data = data)
        }
        // A missing property gets its default through the synthetic constructor
        val constructor = constructorRef ?: CityFlyModel::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(data, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CityFlyModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        nullableListOfDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(CityFlyModel)") }
    }
}
