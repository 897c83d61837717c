/*
 * Converts a JSON object to and from WeatherForecast using one shared Int adapter and one shared
 * String adapter. fromJson walks the object once, storing each recognised value in a local and
 * clearing that option's bit in a mask. When all seven keys appeared it calls the primary
 * constructor. Otherwise the cached synthetic constructor receives the mask, and each still-set
 * bit makes the matching property take its default.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeatherForecastJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherForecast>() {

    /**
     * The list order gives the branch indexes in fromJson. Keys must match exactly, including the
     * hyphen and space in the tooltip name.
     */
    private val options =
        JsonReader.Options.of("degree", "humidity", "place", "times_of_day", "probability_of_precipitation", "wind", "weather-icon tooltip")


    /**
     * intAdapter serves the five Int properties and stringAdapter the two String ones.
     */
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "degree")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "place")


    override fun toString(): String = "GeneratedJsonAdapter(WeatherForecast)"


    /**
     * Holds the reflectively found synthetic constructor so the lookup cost is paid once; volatile
     * makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<WeatherForecast>? = null

    override fun fromJson(reader: JsonReader): WeatherForecast {
        reader.beginObject()
        var localDegree: Int? = null
        var localHumidity: Int? = null
        var localPlace: String? = null
        var localTimesOfDay: String? = null
        var localProbabilityOfPrecipitation: Int? = null
        var localWind: Int? = null
        var localWeatherIconTooltip: Int? = null
        // Bits 1 through 0x40 track the seven options. Example: {"degree":20,"wind":3} gives -1
        // and ~1 and ~0x20 = -34. That leaves humidity, probabilityOfPrecipitation and
        // weatherIconTooltip at 0, and place and timesOfDay at "".
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localDegree = intAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    localHumidity = intAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    localPlace = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    localTimesOfDay = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    localProbabilityOfPrecipitation = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    localWind = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    localWeatherIconTooltip = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: call the primary constructor; otherwise the synthetic one fills in defaults
        return if (mask0 == (-128)) {
            WeatherForecast(
                degree = localDegree,
                humidity = localHumidity,
                place = localPlace,
                timesOfDay = localTimesOfDay,
                probabilityOfPrecipitation = localProbabilityOfPrecipitation,
                wind = localWind,
                weatherIconTooltip = localWeatherIconTooltip
            )
        } else {
            // The types must line up with the default-arguments constructor: the seven boxed or
            // String properties, then the primitive mask and the marker.
            val localConstructor = constructorRef
                ?: WeatherForecast::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(
                localDegree,
                localHumidity,
                localPlace,
                localTimesOfDay,
                localProbabilityOfPrecipitation,
                localWind,
                localWeatherIconTooltip,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws. All seven properties are written in option order, using the same JSON
     * names that fromJson matches.
     */
    override fun toJson(writer: JsonWriter, value_: WeatherForecast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("degree")
        intAdapter.toJson(writer, value_.degree)
        writer.name("humidity")
        intAdapter.toJson(writer, value_.humidity)
        writer.name("place")
        stringAdapter.toJson(writer, value_.place)
        writer.name("times_of_day")
        stringAdapter.toJson(writer, value_.timesOfDay)
        writer.name("probability_of_precipitation")
        intAdapter.toJson(writer, value_.probabilityOfPrecipitation)
        writer.name("wind")
        intAdapter.toJson(writer, value_.wind)
        writer.name("weather-icon tooltip")
        intAdapter.toJson(writer, value_.weatherIconTooltip)
        writer.endObject()
    }
}
