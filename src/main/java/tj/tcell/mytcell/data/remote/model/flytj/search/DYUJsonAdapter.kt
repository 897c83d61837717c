/*
 * Serializes DYU as a JSON object holding city, country and iata strings plus a NameX under name.
 * fromJson reads keys in any order, skips unknown ones and records each key seen in a bit mask. A
 * full mask of -16 goes to the plain constructor. Any other mask goes to the Kotlin defaults
 * constructor, which is resolved by reflection on first need and then cached. toJson writes the
 * four keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DYUJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DYU>() {
    private val options: JsonReader.Options = JsonReader.Options.of("city", "country", "iata", "name")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "city")
    private val nameAdapter: JsonAdapter<NameX?> = moshi.adapter(NameX::class.java, emptySet(),
        "name")
    @Volatile
    private var constructorRef: Constructor<DYU>? = null
    override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(DYU)") }
    override fun fromJson(reader: JsonReader): DYU {
        var j0: String? = null
        var j1: String? = null
        var j2: String? = null
        var j3: NameX? = null
        // Bits 1, 2, 4 and 8 map to city, country, iata and name. Reading only name gives -9, so
        // the first three fall back to their defaults.
        var m: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { j0 = stringAdapter.fromJson(reader); m = m and 1.inv() }
                1 -> { j1 = stringAdapter.fromJson(reader); m = m and 2.inv() }
                2 -> { j2 = stringAdapter.fromJson(reader); m = m and 4.inv() }
                3 -> { j3 = nameAdapter.fromJson(reader); m = m and 8.inv() }
            }
        }
        reader.endObject()
        if (m == -16) return DYU(j0, j1, j2, j3)
        // Some fields were absent: go through the synthetic defaults constructor with the presence mask
        val cx: Constructor<DYU> = constructorRef
            ?: (DYU::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                NameX::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
        // The mask tells the synthetic constructor which arguments to replace with defaults; the
        // final null is the marker argument.
        return cx.newInstance(j0, j1, j2, j3, m, null)
    }
    override fun toJson(writer: JsonWriter, value: DYU?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("iata")
        stringAdapter.toJson(writer, value.iata)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
