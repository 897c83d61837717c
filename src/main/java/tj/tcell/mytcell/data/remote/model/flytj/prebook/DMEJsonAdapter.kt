/*
 * Reads and writes DME as a JSON object with the keys city, country, iata and name; one String
 * adapter handles the first three and a NameXX adapter handles the fourth. fromJson records in a
 * mask which of the four keys appeared and skips unknown keys. It then chooses between the plain
 * constructor and a cached reflective defaults constructor. toJson needs a non-null value and
 * writes the four keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DMEJsonAdapter(moshi: Moshi) : JsonAdapter<DME>() {

    private val options: JsonReader.Options = JsonReader.Options.of("city", "country", "iata", "name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "city")
    private val nameAdapter: JsonAdapter<NameXX> = moshi.adapter(NameXX::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<DME>? = null

    override fun fromJson(reader: JsonReader): DME? {
        // Bits 0 to 3 stand for city, country, iata and name. With all four cleared the value is
        // -1 & ~15 = -16, which the check below tests for.
        var mask = -1
        var city: String? = null; var country: String? = null; var iata: String? = null; var name: NameXX? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { city = stringAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { country = stringAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                2 -> { iata = stringAdapter.fromJson(reader); mask = mask and 0x04.inv() }
                3 -> { name = nameAdapter.fromJson(reader); mask = mask and 0x08.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Every property was read when its bit is cleared; otherwise the defaults constructor fills the rest
        if (mask == -16) {
            return DME(
                city = city,
                country = country,
                iata = iata,
                name = name
            )
        } else {
            // If only city and name are present, the mask is -1 & ~1 & ~8 = -10, so bits 1 and 2
            // tell the constructor to use the declared defaults for country and iata.
            val constructor = this.constructorRef ?: DME::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, NameXX::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The arguments follow the parameter types above and end with the mask and a null for
            // the marker.
            return constructor.newInstance(city, country, iata, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DME?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("city"); stringAdapter.toJson(writer, value.city)
        writer.name("country"); stringAdapter.toJson(writer, value.country)
        writer.name("iata"); stringAdapter.toJson(writer, value.iata)
        writer.name("name"); nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(DME)") }
}
