/*
 * Converts GYD to and from a JSON object with the keys city, country, iata and name. The three
 * string keys share one String adapter, and name goes through a NameXX adapter obtained from
 * Moshi. fromJson clears one mask bit for each key it sees. With all four seen it calls the
 * four-argument constructor; otherwise it calls the defaults constructor, which gives each unseen
 * parameter its declared default. toJson writes all four keys in that order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GYDJsonAdapter(moshi: Moshi) : JsonAdapter<GYD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("city", "country", "iata", "name")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation>(), "city")
    /**
     * Resolved once when this adapter is built and reused for every name value.
     */
    private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(NameXX::class.java, setOf<Annotation>(), "name")
    @Volatile
    private var constructorRef: Constructor<GYD>? = null
    override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(GYD)") }
    override fun fromJson(reader: JsonReader): GYD {
        var city: String? = null
        var country: String? = null
        var iata: String? = null
        var name: NameXX? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches against options: 0 is city, 1 is country, 2 is iata and 3 is
            // name. Any other key gives -1, and its name and value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    city = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    country = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    iata = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    name = nameAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. Example: a payload without name leaves the
        // mask at -9, so the reflective path runs and name takes its default.
        if (mask == -16) {
            return GYD(city, country, iata, name)
        } else {
            // The lookup signature lists the four property types, then the int mask, then the
            // marker, which is passed as null.
            val localConstructor = constructorRef ?: GYD::class.java.getDeclaredConstructor(java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, NameXX::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(city, country, iata, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GYD?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("city")
            stringAdapter.toJson(writer, value_.city)
            writer.name("country")
            stringAdapter.toJson(writer, value_.country)
            writer.name("iata")
            stringAdapter.toJson(writer, value_.iata)
            writer.name("name")
            nameAdapter.toJson(writer, value_.name)
            writer.endObject()
        }
    }
}
