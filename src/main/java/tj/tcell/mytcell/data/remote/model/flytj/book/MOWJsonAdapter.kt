/*
 * Converts MOW objects to and from JSON objects with the keys country, iata and name. Reading
 * walks the object once and fills local variables through the String and NameXX adapters. A bit
 * mask records which keys appeared, and it decides between the plain constructor and a defaults
 * constructor that is found by reflection and cached after its first use. Writing emits all three
 * keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class MOWJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MOW>() {
    /**
     * selectName returns a key's position in this list, so the branches 0, 1 and 2 in fromJson
     * rely on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country", "iata", "name")

    /**
     * One lookup serves both String properties, country and iata.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "country"
        )

    private val nameAdapter: JsonAdapter<NameXX> =
        moshi.adapter(
            NameXX::class.java,
            emptySet(),
            "name"
        )

    /**
     * Caches the defaults constructor. Two threads may both look it up at the same time; either
     * result is kept and both are equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<MOW>? = null

    override fun fromJson(reader: JsonReader): MOW {
        var country: String? = null
        var iata: String? = null
        var name: NameXX? = null
        // Bits still set mark properties missing from the JSON; those take their defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are skipped. A repeated key
            // overwrites the earlier value, and its bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    country = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    iata = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = nameAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When all three keys are read, bits 0 to 2 are cleared and the mask is 0xFFFFFFF8. With
        // only iata present, the mask is 0xFFFFFFFD, and the set bits 0 and 2 make country and
        // name take their defaults. A key given as JSON null still clears its bit, so that
        // property gets null, not its default.
        return if (mask == 0xFFFFFFF8.toInt()) {
            MOW(country, iata, name)
        } else {
            // The parameter types must match MOW's properties in order, followed by the int mask
            // and the marker, or the lookup throws.
            val ctor = constructorRef ?: MOW::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                NameXX::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }

            ctor.newInstance(country, iata, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MOW?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)

        writer.name("iata")
        stringAdapter.toJson(writer, value.iata)

        writer.name("name")
        nameAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    /**
     * The capacity 25 is exactly the length of the returned text.
     */
    override fun toString(): String = StringBuilder(25).append("GeneratedJsonAdapter(MOW)").toString()
}
