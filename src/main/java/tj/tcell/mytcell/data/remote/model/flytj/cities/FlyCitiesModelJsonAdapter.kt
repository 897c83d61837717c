/*
 * Converts FlyCitiesModel to and from JSON through Moshi, reading only the data key and skipping
 * all others. A one-bit mask records whether data appeared; if it did not, a cached reflective
 * constructor lets the class supply its empty-list default. toJson always writes the data key.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlyCitiesModelJsonAdapter(moshi: Moshi) : JsonAdapter<FlyCitiesModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Built for List of Data, so each array element is parsed by Moshi's adapter for Data.
     */
    private val dataAdapter: JsonAdapter<List<Data>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Data::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<FlyCitiesModel>? = null

    override fun fromJson(reader: JsonReader): FlyCitiesModel {
        var data: List<Data>? = null
        reader.beginObject()
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null value still clears the bit here, so the empty-list default
                    // is not applied in that case.
                    data = dataAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask mark properties absent from the JSON, which then take their defaults
        return if (mask == -2) {
            // mask -2 means only the lowest bit was cleared, that is, data was present.
            FlyCitiesModel(data = data)
        } else {
            val localConstructor: Constructor<FlyCitiesModel>? = constructorRef
            val constructor = localConstructor ?: (FlyCitiesModel::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ r ->
                        constructorRef = r
                    })
            // With data absent the mask stays -1, and the defaults constructor substitutes
            // emptyList().
            constructor.newInstance(data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FlyCitiesModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(FlyCitiesModel)") }
}
