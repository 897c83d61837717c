/*
 * Converts between JSON objects and Airport values using a Moshi reader and writer. fromJson
 * accepts the two keys in any order, passes the nested object to the AirportX adapter and the code
 * to the String adapter, and records in a bit mask which keys appeared. If both appeared, the
 * public constructor runs; otherwise the Kotlin defaults constructor is found once by reflection,
 * cached, and told through the mask which parameters keep their declared defaults. toJson always
 * writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirportJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Airport>() {
    /**
     * The position of each name here is the index selectName returns, so 0 means "airport" and 1
     * means "airport_code"; reordering these requires reordering the branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("airport",
            "airport_code")

    private val airportAdapter: JsonAdapter<AirportX?> = moshi.adapter(AirportX::class.java, emptySet(),
        "airport")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "airportCode")

    @Volatile
    private var constructorCache: Constructor<Airport>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Airport)"

    override fun fromJson(reader: JsonReader): Airport {
        var airport: AirportX? = null
        var airportCode: String? = null
        // Starts with every bit set; reading key i clears bit i, so a bit still set means that
        // parameter takes its default. An explicit JSON null still clears the bit, giving null
        // rather than the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    airport = airportAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    airportCode = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with both keys present the mask ends at 0xfffffffc; with only "airport_code" it
        // ends at 0xfffffffd, bit 0 stays set, and airport becomes AirportX().
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Airport(
                    airport = airport,
                    airportCode = airportCode
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Airport>? = this.constructorCache
            if (localConstructor == null) {
                localConstructor = Airport::class.java.getDeclaredConstructor(AirportX::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = localConstructor
            }
            return localConstructor.newInstance(
                airport,
                airportCode,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Airport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airport")
        airportAdapter.toJson(writer, value.airport)
        writer.name("airport_code")
        stringAdapter.toJson(writer, value.airportCode)
        writer.endObject()
    }
}
