/*
 * Reads and writes NameXX as a JSON object with the keys "en", "ru" and "tj", all three through
 * one shared String adapter. fromJson tracks the keys present in a bitmask. It uses the direct
 * constructor when all three appeared and otherwise the reflected defaults constructor cached in
 * constructorRef. toJson writes the keys in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NameXXJsonAdapter(moshi: Moshi) : JsonAdapter<NameXX>() {

    private val options = JsonReader.Options.of("en", "ru", "tj")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "en")
    @Volatile
    private var constructorRef: Constructor<NameXX>? = null

    override fun fromJson(reader: JsonReader): NameXX {
        reader.beginObject()
        var en: String? = null
        var ru: String? = null
        var tj: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { en = stringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { ru = stringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { tj = stringAdapter.fromJson(reader); mask = mask and 4.inv() }
            }
        }
        reader.endObject()
        // -8 is ...11111000, the three low bits cleared. A duplicated key clears the same bit
        // again, and the last value read wins.
        if (mask == -8) return NameXX(en, ru, tj)
        // Some fields were absent: let the defaults constructor fill them in
        val ctor = constructorRef ?: NameXX::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return ctor.newInstance(en, ru, tj, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: NameXX?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value_.en)
        writer.name("ru")
        stringAdapter.toJson(writer, value_.ru)
        writer.name("tj")
        stringAdapter.toJson(writer, value_.tj)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NameXX)"
}
