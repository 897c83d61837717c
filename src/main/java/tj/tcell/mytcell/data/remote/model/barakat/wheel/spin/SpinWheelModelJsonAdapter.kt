/*
 * Reads and writes SpinWheelModel, the spin response envelope, for Moshi. fromJson hands the
 * "data" and "meta" values to their own nested adapters and records which keys appeared in a bit
 * mask. Missing keys are filled by the reflective defaults constructor, which is cached after the
 * first use. toJson writes the envelope by delegating each field to the same nested adapters.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.spin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpinWheelModelJsonAdapter(moshi: Moshi) : JsonAdapter<SpinWheelModel>() {
    private val options = JsonReader.Options.of("data", "meta")
    /**
     * Both nested adapters are obtained once, when the adapter is built, and reused on every call.
     */
    private val dataAdapter = moshi.adapter<Data?>(Data::class.java, emptySet(), "data")
    private val metaAdapter = moshi.adapter<Meta?>(Meta::class.java, emptySet(), "meta")
    @Volatile
    private var constructorRef: Constructor<SpinWheelModel>? = null

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(SpinWheelModel)") }

    override fun fromJson(reader: JsonReader): SpinWheelModel {
        reader.beginObject()
        // Bit 0 marks "data" and bit 1 marks "meta". A body holding only "data" leaves the mask at
        // -2, so meta becomes Meta(), with errCode 0 and errMsg "".
        var mask = -1
        var data: Data? = null
        var meta: Meta? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Whatever the nested adapter returns, including null, is kept as is, and the
                    // bit is cleared.
                    data = dataAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask = mask and -3
                }
            }
        }
        reader.endObject()
        val result: SpinWheelModel
        // Every field was read: the primary constructor needs no defaults
        if (mask == -4) {
            result = SpinWheelModel(data, meta)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                val modelClass = SpinWheelModel::class.java
                constructor = modelClass.getDeclaredConstructor(Data::class.java, Meta::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            }
            // The mask selects which nested objects are built from defaults, and the trailing null
            // fills the marker parameter.
            result = constructor!!.newInstance(data, meta, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SpinWheelModel?) {
        val model = value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, model.data)
        writer.name("meta")
        metaAdapter.toJson(writer, model.meta)
        writer.endObject()
    }
}
