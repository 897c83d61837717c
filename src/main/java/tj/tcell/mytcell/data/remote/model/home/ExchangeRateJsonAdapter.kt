/*
 * Converts ExchangeRate to and from a JSON object with the keys date, EUR, RUB and USD. fromJson
 * reads the object in one pass, routing the date through a string adapter and the three rates
 * through a boxed Double adapter, and clears one mask0 bit for each known key it meets; anything
 * else is skipped. After the object closes, the mask decides whether the plain constructor is
 * enough or the cached defaults constructor must fill missing rates and the date. toJson always
 * emits all four keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeRateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeRate>() {
    /**
     * Index order here (date 0, EUR 1, RUB 2, USD 3) is the order the when branches and mask bits
     * rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "EUR", "RUB", "USD")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * Boxed Double so a JSON null can be read into the nullable rate fields.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "eUR")

    /**
     * Cached after the first reflective lookup; Volatile publishes it to other threads, and two
     * threads racing here just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeRate>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeRate)"

    override fun fromJson(reader: JsonReader): ExchangeRate {
        var date: String? = null
        var eUR: Double? = null
        var rUB: Double? = null
        var uSD: Double? = null

        // A cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    eUR = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    rUB = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    uSD = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing properties are filled with defaults through the synthetic constructor
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            ExchangeRate(
                date = date,
                eUR = eUR,
                rUB = rUB,
                uSD = uSD
            )
        } else {
            // The parameter types must match the defaults constructor exactly, hence the boxed
            // Double types. Example: JSON {"USD": 10.5} gives mask0 = 0xFFFFFFF7, so date becomes
            // "" and EUR and RUB become 0.0.
            val localConstructor = this.constructorRef ?: ExchangeRate::class.java.getDeclaredConstructor(String::class.java, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(date, eUR, rUB, uSD, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ExchangeRate?) {
        if (value == null) {
            // Null input is rejected here rather than written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("EUR")
        doubleAdapter.toJson(writer, value.eUR)
        writer.name("RUB")
        doubleAdapter.toJson(writer, value.rUB)
        writer.name("USD")
        doubleAdapter.toJson(writer, value.uSD)
        writer.endObject()
    }
}
