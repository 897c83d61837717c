/*
 * Converts between a JSON object keyed AE, AZ, RU and TJ and a Country, delegating each value to
 * the adapter for that entry's type. While reading, each recognised key clears one of four mask
 * bits. A full mask builds Country directly; otherwise a cached reflective constructor supplies
 * defaults for the missing keys. Writing emits all four keys in order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Country>() {
    private val options = JsonReader.Options.of("AE", "AZ", "RU", "TJ")

    private val aEAdapter = moshi.adapter<AE>(AE::class.java, emptySet(), "aE")

    private val aZAdapter = moshi.adapter<AZ>(AZ::class.java, emptySet(), "aZ")

    private val rUAdapter = moshi.adapter<RU>(RU::class.java, emptySet(), "rU")

    private val tJAdapter = moshi.adapter<TJ>(TJ::class.java, emptySet(), "tJ")

    @Volatile
    private var constructorRef: Constructor<Country>? = null

    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Country)") }

    override fun fromJson(reader: JsonReader): Country? {
        reader.beginObject()
        var aE: AE? = null
        var aZ: AZ? = null
        var rU: RU? = null
        var tJ: TJ? = null
        // A bit left set marks a property missing from the JSON, which then takes its default value
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unrecognised key is dropped along with its whole value, including any
                    // nested object, and the mask does not change.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    aE = aEAdapter.fromJson(reader)
                    // Reading a key, even as null, clears its bit. The value read replaces the
                    // default AE(), and a repeated key overwrites the earlier value.
                    mask = (mask and 0x1.inv())
                }
                1 -> {
                    aZ = aZAdapter.fromJson(reader)
                    mask = (mask and 0x2.inv())
                }
                2 -> {
                    rU = rUAdapter.fromJson(reader)
                    mask = (mask and 0x4.inv())
                }
                3 -> {
                    tJ = tJAdapter.fromJson(reader)
                    mask = (mask and 0x8.inv())
                }
            }
        }
        reader.endObject()
        // Four keys use bits 0–3, so a complete object gives 0xFFFFFFF0. With only RU and TJ
        // present, 0x1 and 0x2 stay set, giving 0xFFFFFFF3, and AE and AZ receive AE() and AZ()
        // from the constructor below.
        if (mask == 0xFFFFFFF0.toInt()) {
            return Country(
                aE = aE,
                aZ = aZ,
                rU = rU,
                tJ = tJ
            )
        }
        // The parameters are the four entry types, then a primitive int for the mask, then the
        // marker type. They are looked up once and kept in constructorRef.
        val localConstructor = constructorRef
            ?: Country::class.java.getDeclaredConstructor(
                AE::class.java, AZ::class.java, RU::class.java,
                TJ::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        // Set bits make the constructor discard the passed null and use the declared default. The
        // trailing null fills the marker.
        return localConstructor.newInstance(*arrayOf(aE, aZ, rU, tJ, mask, null))
    }

    override fun toJson(writer: JsonWriter, value: Country?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Keys are written in the same order as the options list.
        writer.beginObject()
        writer.name("AE")
        aEAdapter.toJson(writer, value.aE)
        writer.name("AZ")
        aZAdapter.toJson(writer, value.aZ)
        writer.name("RU")
        rUAdapter.toJson(writer, value.rU)
        writer.name("TJ")
        tJAdapter.toJson(writer, value.tJ)
        writer.endObject()
    }
}
