/*
 * Converts Airport to and from a JSON object keyed "airport" and "airport_code", passing each
 * value to an adapter obtained from Moshi. fromJson tracks the keys it met in a bit mask. With
 * both keys seen it calls the plain constructor. Otherwise Kotlin's default-argument constructor
 * fills the absent ones with their declared defaults; that constructor is looked up once by
 * reflection and then cached. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Airport>() {
    /**
     * The index order here is what selectName returns, so 0 is "airport" and 1 is "airport_code".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("airport", "airport_code")

    private val nullableAirportXAdapter: JsonAdapter<AirportX?> =
        moshi.adapter(AirportX::class.java, emptySet(), "airport")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "airportCode")

    @Volatile
    private var constructorRef: Constructor<Airport>? = null

    override fun fromJson(reader: JsonReader): Airport {
        reader.beginObject()
        var airport: AirportX? = null
        var airportCode: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    airport = nullableAirportXAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    airportCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 means bits 0 and 1 are both cleared. If only "airport_code" came, mask is -1 and not
        // 2 = -3, so bit 0 stays set and airport becomes AirportX(). An explicit JSON null still
        // clears its bit, so that property stays null.
        if (mask == -4) {
            return Airport(
                airport = airport,
                airportCode = airportCode
            )
        }
        // Missing properties get their defaults through the synthetic constructor
        val constructor = constructorRef ?: Airport::class.java.getDeclaredConstructor(
            AirportX::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the constructor's marker parameter.
        return constructor.newInstance(airport, airportCode, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Airport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("airport")
        nullableAirportXAdapter.toJson(writer, value_.airport)
        writer.name("airport_code")
        nullableStringAdapter.toJson(writer, value_.airportCode)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(29) { append("GeneratedJsonAdapter(Airport)") }
    }
}
