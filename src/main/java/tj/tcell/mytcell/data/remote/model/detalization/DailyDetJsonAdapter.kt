/*
 * Converts DailyDet to and from JSON with Moshi for the keys dialed, event_type, start_time,
 * sum_charge and sum_traffic. fromJson clears one mask bit for each key it reads. If any key was
 * missing, it calls a cached constructor that fills the missing properties with DailyDet's
 * defaults. toJson writes the five keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyDetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DailyDet>() {
    private val options: Options =
        Options.of("dialed", "event_type", "start_time", "sum_charge", "sum_traffic")
    /**
     * One nullable string adapter serves all four string properties.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dialed")
    /**
     * The boxed Integer type lets event_type accept an explicit JSON null.
     */
    private val eventTypeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "eventType")

    // Cached synthetic constructor that applies defaults for fields missing from the JSON
    @Volatile
    private var constructorRef: Constructor<DailyDet>? = null

    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("DailyDet").append(')')
        }

    override fun fromJson(reader: JsonReader): DailyDet {
        var dialed: String? = null
        var eventType: Int? = null
        var startTime: String? = null
        var sumCharge: String? = null
        var sumTraffic: String? = null
        // Bits 0 to 4 of mask follow the order of options. They start set and each is cleared when
        // its key is read, whether its value is null or not.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here is kept as null, unlike a missing key, which yields the
                    // default.
                    dialed = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    eventType = eventTypeAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    startTime = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    sumCharge = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    sumTraffic = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 has all five low bits cleared, which means every key was present.
        return if (mask == 0xFFFFFFE0.toInt()) {
            DailyDet(
                dialed = dialed,
                eventType = eventType,
                startTime = startTime,
                sumCharge = sumCharge,
                sumTraffic = sumTraffic,
            )
        } else {
            // Example: JSON with only dialed and start_time leaves mask at 0xFFFFFFFA. Bits 1, 3
            // and 4 remain set, so eventType becomes 0 and sumCharge and sumTraffic become empty
            // strings. The parameters are the five properties, the int mask and the marker.
            val constructorRef =
                this.constructorRef
                    ?: DailyDet::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            constructorRef.newInstance(dialed, eventType, startTime, sumCharge, sumTraffic, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DailyDet?,
    ) {
        // Null input is refused; writing a null value needs a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dialed")
        stringAdapter.toJson(writer, value_.dialed)
        writer.name("event_type")
        eventTypeAdapter.toJson(writer, value_.eventType)
        writer.name("start_time")
        stringAdapter.toJson(writer, value_.startTime)
        writer.name("sum_charge")
        stringAdapter.toJson(writer, value_.sumCharge)
        writer.name("sum_traffic")
        stringAdapter.toJson(writer, value_.sumTraffic)
        writer.endObject()
    }
}
