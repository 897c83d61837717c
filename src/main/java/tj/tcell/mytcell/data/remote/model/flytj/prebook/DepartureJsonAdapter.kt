/*
 * Reads and writes Departure JSON objects through one shared string adapter. fromJson records
 * which of the four keys appeared in a bitmask. It uses the primary constructor when all four
 * appeared, and otherwise a cached reflective defaults constructor that fills in the missing
 * fields.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DepartureJsonAdapter(moshi: Moshi) : JsonAdapter<Departure>() {

    @Volatile
    private var constructorRef: Constructor<Departure>? = null

    /**
     * The index of each name is its bit in mask: airport 0, city 1, terminal 2, time 3.
     */
    private val options = JsonReader.Options.of("airport", "city", "terminal", "time")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "airport")

    override fun fromJson(reader: JsonReader): Departure {
        var airport: String? = null
        var city: String? = null
        var terminal: String? = null
        var time: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { airport = stringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFE.toInt() }
                1 -> { city = stringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { terminal = stringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { time = stringAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // With all four bits cleared, mask is -16. Example: {"airport":"X","city":"Y"} leaves mask
        // at -4, so terminal and time take their "" defaults through the reflective path.
        return if (mask == -16) {
            Departure(airport, city, terminal, time)
        } else {
            // Looked up once and stored in the @Volatile constructorRef. The parameter types must
            // match Departure's four String properties plus the Int mask and the marker.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: Departure::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            constructor.newInstance(airport, city, terminal, time, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Departure?) {
        // A null Departure is rejected; callers that need to write null use nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("airport"); stringAdapter.toJson(writer, value.airport)
        writer.name("city"); stringAdapter.toJson(writer, value.city)
        writer.name("terminal"); stringAdapter.toJson(writer, value.terminal)
        writer.name("time"); stringAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Departure)"
}
