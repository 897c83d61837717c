/*
 * Converts a JSON object to and from Slider, delegating to shared String, Int and WeatherForecast
 * adapters. fromJson reads the keys in any order, skips unknown ones, and records in a mask which
 * of the six were seen. When all six appeared it calls the primary constructor. Otherwise it
 * passes the mask to the cached synthetic constructor, so absent properties take their declared
 * defaults rather than null. toJson writes every property back under its JSON name.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SliderJsonAdapter(moshi: Moshi) : JsonAdapter<Slider>() {

    /**
     * Index order here is the branch number in fromJson, and weatherForecast is matched by its
     * exact property name.
     */
    private val options =
        JsonReader.Options.of("activity_name", "url_img", "priority", "url", "apps_type", "weatherForecast")


    /**
     * A single adapter is shared by the four String properties for both reading and writing.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "activityName")


    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "priority")

    private val weatherForecastAdapter = moshi.adapter<WeatherForecast?>(WeatherForecast::class.java, emptySet(), "weatherForecast")

    override fun toString(): String = "GeneratedJsonAdapter(Slider)"


    @Volatile
    private var constructorRef: Constructor<Slider>? = null

    override fun fromJson(reader: JsonReader): Slider {
        reader.beginObject()
        var localActivityName: String? = null
        var localImgUrl: String? = null
        var localPriority: Int? = null
        var localSlUrl: String? = null
        var localType: String? = null
        var localWeatherForecast: WeatherForecast? = null
        // Each read clears one bit, from 1 through 0x20 for the six options. Example:
        // {"priority":5} leaves -1 and ~4 = -5. The other five bits stay set, so the synthetic
        // constructor gives activityName, imgUrl, slUrl and type their "" defaults and
        // weatherForecast null, while priority is 5.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localActivityName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    localImgUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    localPriority = intAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    localSlUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    localType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    localWeatherForecast = weatherForecastAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: call the primary constructor; otherwise the synthetic one fills in defaults
        return if (mask0 == (-64)) {
            Slider(
                activityName = localActivityName,
                imgUrl = localImgUrl,
                priority = localPriority,
                slUrl = localSlUrl,
                type = localType,
                weatherForecast = localWeatherForecast
            )
        } else {
            // The parameter types must match the Kotlin default-arguments constructor: the six
            // properties, then the mask int and the marker. If they differ, getDeclaredConstructor
            // fails.
            val localConstructor = constructorRef
                ?: Slider::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    WeatherForecast::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(
                localActivityName,
                localImgUrl,
                localPriority,
                localSlUrl,
                localType,
                localWeatherForecast,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws. Each property is written under the same JSON name that options uses for
     * reading.
     */
    override fun toJson(writer: JsonWriter, value_: Slider?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activity_name")
        stringAdapter.toJson(writer, value_.activityName)
        writer.name("url_img")
        stringAdapter.toJson(writer, value_.imgUrl)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("url")
        stringAdapter.toJson(writer, value_.slUrl)
        writer.name("apps_type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("weatherForecast")
        weatherForecastAdapter.toJson(writer, value_.weatherForecast)
        writer.endObject()
    }
}
