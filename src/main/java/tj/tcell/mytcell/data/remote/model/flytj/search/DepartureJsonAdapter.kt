/*
 * Reads and writes Departure as a JSON object with four string keys, all through one nullable
 * String adapter. fromJson clears one mask bit per known key it sees and skips unknown keys. With
 * all four present it calls the primary constructor; otherwise it uses the cached defaults
 * constructor, so missing fields become empty strings. toJson always emits all four keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DepartureJsonAdapter(moshi: Moshi) : JsonAdapter<Departure>() {

    /**
     * The index of each name here is the bit it clears in fromJson, so order matters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("airport", "city", "terminal", "time")

    /**
     * One adapter serves all four properties because they share the type String?.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "airport")

    @Volatile
    private var constructorRef: Constructor<Departure>? = null

    override fun fromJson(reader: JsonReader): Departure? {
        reader.beginObject()
        // Each bit still set marks a property missing from the JSON; those take their defaults
        var maskCount = -1
        var airport: String? = null
        var city: String? = null
        var terminal: String? = null
        var time: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null still clears bit 0, leaving airport null instead of the
                // empty-string default.
                0 -> { maskCount = maskCount and 1.inv(); airport = stringAdapter.fromJson(reader) }
                1 -> { maskCount = maskCount and 2.inv(); city = stringAdapter.fromJson(reader) }
                2 -> { maskCount = maskCount and 4.inv(); terminal = stringAdapter.fromJson(reader) }
                3 -> { maskCount = maskCount and 8.inv(); time = stringAdapter.fromJson(reader) }
            }
        }
        reader.endObject()

        // -16 means bits 0 to 3 are all cleared. Example: JSON with only airport and time gives -1
        // and not 1, then and not 8, which is -10. Bits 1 and 2 stay set, so city and terminal
        // take their defaults.
        return if (maskCount == -16) {
            Departure(airport, city, terminal, time)
        } else {
            // Looked up on first need and stored in constructorRef; the Int and the marker are the
            // extra parameters Kotlin adds for default arguments.
            val ctor = constructorRef ?: Departure::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            ctor.newInstance(airport, city, terminal, time, maskCount, null)
        }
    }

    override fun toJson(writer: JsonWriter, v: Departure?) {
        // Null input is refused rather than written; nullSafe wrapping handles that case.
        if (v == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("airport")
        stringAdapter.toJson(writer, v.airport)
        writer.name("city")
        stringAdapter.toJson(writer, v.city)
        writer.name("terminal")
        stringAdapter.toJson(writer, v.terminal)
        writer.name("time")
        stringAdapter.toJson(writer, v.time)
        writer.endObject()
    }

    /**
     * 31 is the length of the returned text.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(Departure)")
    }
}
