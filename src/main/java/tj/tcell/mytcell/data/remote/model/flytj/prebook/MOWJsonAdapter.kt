/*
 * Converts MOW objects to and from JSON objects with the keys "country", "iata" and "name" through
 * Moshi. fromJson reads the keys in any order and skips unknown ones, noting in a bitmask which of
 * the three appeared. When all three appeared it calls the constructor directly; otherwise it
 * calls the Kotlin defaults constructor found by reflection and cached in constructorRef. toJson
 * writes the keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MOWJsonAdapter(moshi: Moshi) : JsonAdapter<MOW>() {

    /**
     * Indices 0 to 2 here are the branch numbers in fromJson, so reordering or inserting a key
     * must be matched there.
     */
    private val options = JsonReader.Options.of("country", "iata", "name")
    private val countryAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "country")
    private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(NameXX::class.java, emptySet(), "name")
    @Volatile
    private var constructorRef: Constructor<MOW>? = null

    override fun fromJson(reader: JsonReader): MOW {
        reader.beginObject()
        var country: String? = null
        var iata: String? = null
        var name: NameXX? = null
        // Bit i stays set while option i is missing. For example, with only "country" and "name"
        // present the mask is -1 & ~1 & ~4 = -6, not -8, so iata takes its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { country = countryAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { iata = countryAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { name = nameAdapter.fromJson(reader); mask = mask and 4.inv() }
            }
        }
        reader.endObject()
        if (mask == -8) return MOW(country, iata, name)
        // Some fields were absent: let the defaults constructor fill them in
        val ctor = constructorRef ?: MOW::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, NameXX::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return ctor.newInstance(country, iata, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: MOW?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("country")
        countryAdapter.toJson(writer, value_.country)
        writer.name("iata")
        countryAdapter.toJson(writer, value_.iata)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(MOW)"
}
