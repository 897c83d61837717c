/*
 * Turns Arrival into a JSON object of four string fields and back, using one String adapter for
 * all of them. fromJson walks the object, assigns each recognised key, and clears one mask bit per
 * key seen. The final mask decides whether to call the primary constructor or the reflective
 * default-arguments constructor, which fills absent fields with empty strings. toJson emits
 * airport, city, terminal and time in that order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArrivalJsonAdapter(moshi: Moshi) : JsonAdapter<Arrival>() {

    private val options: JsonReader.Options = JsonReader.Options.of("airport", "city", "terminal", "time")
    /**
     * Shared by all four properties because they have the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "airport"
    )

    @Volatile
    private var constructorRef: Constructor<Arrival>? = null

    override fun fromJson(reader: JsonReader): Arrival {
        var airport: String? = null
        var city: String? = null
        var terminal: String? = null
        var time: String? = null

        // Bits 0 to 3 map to airport, city, terminal and time. A set bit means the key never
        // appeared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    airport = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    city = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    terminal = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    time = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unmatched keys are skipped together with their values, so extra fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When all four keys are read, -1 has its low four bits cleared, giving 0xfffffff0. An
        // object with only "city" and "time" leaves the mask at 0xfffffff5, so airport and
        // terminal become empty strings.
        if (mask0 == 0xfffffff0.toInt()) {
            return Arrival(
                airport,
                city,
                terminal,
                time
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic constructor
            val localConstructor = constructorRef ?: Arrival::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            return localConstructor.newInstance(
                airport,
                city,
                terminal,
                time,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Arrival?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("airport")
        stringAdapter.toJson(writer, value.airport)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("terminal")
        stringAdapter.toJson(writer, value.terminal)
        writer.name("time")
        stringAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Arrival").append(')')
    }
}
