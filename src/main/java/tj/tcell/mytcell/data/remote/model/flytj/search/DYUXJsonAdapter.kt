/*
 * Handles DYUX JSON with keys country, iata and name, the first two as strings and the last as a
 * NameX. fromJson clears one mask bit per key found. It builds DYUX directly when the mask reaches
 * -8; otherwise it uses the cached defaults constructor, so missing fields get their declared
 * defaults. toJson writes the same three keys in order and throws on a null value.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DYUXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DYUX>() {
    private val options: JsonReader.Options = JsonReader.Options.of("country", "iata", "name")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "country")
    private val nameAdapter: JsonAdapter<NameX?> = moshi.adapter(NameX::class.java, emptySet(),
        "name")
    @Volatile
    private var constructorRef: Constructor<DYUX>? = null
    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(DYUX)") }
    override fun fromJson(reader: JsonReader): DYUX {
        var j0: String? = null
        var j1: String? = null
        var j2: NameX? = null
        // Only name present leaves -5. Bits 1 and 2 remain set, so country and iata take their
        // defaults.
        var m: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { j0 = stringAdapter.fromJson(reader); m = m and 1.inv() }
                1 -> { j1 = stringAdapter.fromJson(reader); m = m and 2.inv() }
                2 -> { j2 = nameAdapter.fromJson(reader); m = m and 4.inv() }
            }
        }
        reader.endObject()
        if (m == -8) return DYUX(j0, j1, j2)
        // Some fields were absent: go through the synthetic defaults constructor with the presence mask
        val cx: Constructor<DYUX> = constructorRef
            ?: (DYUX::class.java.getDeclaredConstructor(String::class.java, String::class.java, NameX::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
        return cx.newInstance(j0, j1, j2, m, null)
    }
    override fun toJson(writer: JsonWriter, value: DYUX?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("iata")
        stringAdapter.toJson(writer, value.iata)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
