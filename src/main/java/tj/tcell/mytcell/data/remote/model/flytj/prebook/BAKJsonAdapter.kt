/*
 * Converts BAK to and from a JSON object with keys country, iata and name, using a String adapter
 * for the first two and a NameXX adapter for the third. fromJson records in a bit mask which keys
 * appeared, then calls either the plain constructor or a reflective defaults constructor that is
 * looked up once and cached. toJson writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BAKJsonAdapter(moshi: Moshi) : JsonAdapter<BAK>() {

    /**
     * The branches in fromJson match these indexes: 0 for country, 1 for iata and 2 for name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country", "iata", "name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "country")
    private val nameAdapter: JsonAdapter<NameXX> = moshi.adapter(NameXX::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<BAK>? = null

    override fun fromJson(reader: JsonReader): BAK? {
        // All bits start set. A key that appears in the JSON clears its bit even when its value
        // reads as null.
        var mask = -1
        var country: String? = null; var iata: String? = null; var name: NameXX? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { country = stringAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { iata = stringAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                2 -> { name = nameAdapter.fromJson(reader); mask = mask and 0x04.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Every property was read when its bit is cleared; otherwise the defaults constructor fills the rest
        if (mask == -8) {
            return BAK(
                country = country,
                iata = iata,
                name = name
            )
        } else {
            // With only country and iata present, the mask is -1 & ~1 & ~2 = -4, so bit 2 stays
            // set and the defaults constructor supplies the declared default for name.
            val constructor = this.constructorRef ?: BAK::class.java.getDeclaredConstructor(String::class.java, String::class.java, NameXX::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructor.newInstance(country, iata, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BAK?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("country"); stringAdapter.toJson(writer, value.country)
        writer.name("iata"); stringAdapter.toJson(writer, value.iata)
        writer.name("name"); nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(BAK)") }
}
