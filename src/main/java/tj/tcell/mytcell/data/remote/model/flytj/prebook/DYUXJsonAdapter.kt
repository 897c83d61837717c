/*
 * Converts a DYUX to and from a JSON object with the keys country, iata and name, using Moshi.
 * Reading works like a three-key version of the DYU adapter. The reader clears one mask bit per
 * key it sees and then picks between the plain constructor and a cached reflected constructor that
 * takes the mask. Writing emits the three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DYUXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DYUX>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "country",
        "iata",
        "name",
    )

    /**
     * One String adapter is shared by country and iata; "country" only names it in error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "country"
    )

    private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(
        NameXX::class.java,
        emptySet(),
        "name"
    )

    /**
     * The reflected constructor is looked up on the first read that lacks a key, and it is reused
     * after that.
     */
    @Volatile
    private var constructorRef: Constructor<DYUX>? = null

    override fun fromJson(reader: JsonReader): DYUX {
        var country: String? = null
        var iata: String? = null
        var name: NameXX? = null
        // Each bit stays set while its property is absent from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    country = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    iata = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Both name and value of an unmatched key are consumed so that reading
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 gives -8. If iata is missing the mask is -6, and the
        // constructor receives it so iata takes its default.
        if (mask0 == -8) {
            return DYUX(country, iata, name)
        }
        // Some properties are missing: the synthetic constructor fills in their default values
        val localConstructor: Constructor<DYUX> = this.constructorRef
            ?: DYUX::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                NameXX::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(country, iata, name, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: DYUX?
    ) {
        // A null DYUX is not written as JSON null here and throws instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("iata")
        stringAdapter.toJson(writer, value.iata)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    override fun toString(): String { return "GeneratedJsonAdapter(DYUX)" }
}
