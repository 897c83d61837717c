/*
 * Converts a DYU to and from a JSON object with the keys city, country, iata and name, using
 * Moshi. Reading makes one pass over the object and notes which keys appeared. If all four keys
 * appeared, it calls the plain constructor. Otherwise it calls a reflected constructor that takes
 * the mask, and that constructor is looked up once and cached. Writing always emits the four keys
 * in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DYUJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DYU>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "city",
        "country",
        "iata",
        "name"
    )

    /**
     * One String adapter serves all three string keys; the "city" argument only labels it in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "city"
    )

    private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(
        NameXX::class.java,
        emptySet(),
        "name"
    )

    /**
     * Concurrent first calls may each look up the constructor, and the volatile write lets other
     * threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<DYU>? = null

    override fun fromJson(reader: JsonReader): DYU {
        var city: String? = null
        var country: String? = null
        var iata: String? = null
        var name: NameXX? = null
        // Each bit stays set while its property is absent from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    city = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    country = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    iata = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    name = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown keys are skipped name and value together, so the reader stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2, 4 and 8 from -1 gives -16. With name absent the mask is -8, so the
        // reflected path runs and name takes its default. A JSON null still clears its bit and
        // stays null.
        if (mask0 == -16) {
            return DYU(city, country, iata, name)
        }
        // Some properties are missing: the synthetic constructor fills in their default values
        val localConstructor: Constructor<DYU> = this.constructorRef
            ?: DYU::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                NameXX::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(city, country, iata, name, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: DYU?
    ) {
        if (value == null) {
            // A null DYU is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    override fun toString(): String { return "GeneratedJsonAdapter(DYU)" }
}
