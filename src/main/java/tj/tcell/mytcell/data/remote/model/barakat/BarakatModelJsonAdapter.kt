/*
 * Converts a BarakatModel to and from a JSON object with Moshi, handing the nested data and meta
 * objects to the adapters Moshi supplies for Data and Meta. fromJson records in a bit mask which
 * of the two keys appeared. With both keys present it calls the plain constructor; otherwise it
 * calls a cached reflective constructor, so each absent key gets its default instance. toJson
 * writes data first, then meta.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BarakatModelJsonAdapter(moshi: Moshi) : JsonAdapter<BarakatModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * Resolved once, when this adapter is built, and reused for every nested object.
     */
    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

    private val metaAdapter: JsonAdapter<Meta> = moshi.adapter(Meta::class.java, emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<BarakatModel>? = null

    override fun fromJson(reader: JsonReader): BarakatModel {
        var td: Data? = null
        var meta: Meta? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the data key appears more than once, only the last parsed value is kept,
                    // and its bit is cleared either way.
                    td = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        var localConstructorRef = constructorRef
        // Clearing bits 0 and 1 leaves exactly 0xfffffffc; for example {"meta": {}} leaves
        // 0xfffffffd, so data falls back to Data().
        return if (mask0 == 0xfffffffc.toInt()) {
            BarakatModel(td, meta)
        } else {
            var localConstructorRef = localConstructorRef
            if (localConstructorRef == null) {
                localConstructorRef = BarakatModel::class.java.getDeclaredConstructor(
                    Data::class.java, Meta::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef
            }
            // The arguments follow the parameter types looked up above: the two fields, the mask,
            // then null for the marker.
            localConstructorRef.newInstance(td, meta, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BarakatModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BarakatModel)"
}
