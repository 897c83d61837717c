/*
 * Converts Departure objects to and from JSON objects keyed airport, city, terminal and time.
 * fromJson walks the keys once, fills four locals and records in a bit mask which keys appeared;
 * toJson writes all four keys in a fixed order. When every key was present the plain constructor
 * is called. Otherwise a Departure constructor that also takes the mask and a marker is found by
 * reflection, cached in constructorRef, and fills the missing properties with their declared
 * defaults.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DepartureJsonAdapter(moshi: Moshi) : JsonAdapter<Departure>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches and the mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("airport", "city", "terminal", "time")

    /**
     * One adapter serves all four nullable string properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "airport")

        /**
         * Cached after the first reflective lookup; volatile so a reference stored by one thread
         * is seen by others, and a race at worst repeats the lookup.
         */
        @Volatile

    private var constructorRef: Constructor<Departure>? = null

    override fun toString(): String {
        return buildString(31) { append("GeneratedJsonAdapter(Departure)") }
    }

    override fun fromJson(reader: JsonReader): Departure {
        var airport: String? = null
        var city: String? = null
        var terminal: String? = null
        var time: String? = null
        reader.beginObject()
        // A set bit marks a field not read from the JSON, left to its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped together with their values, so
                    // unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    airport = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    city = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    terminal = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    time = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were read; JSON with only
        // "city" leaves the mask at -3, and the reflective path runs.
        if (mask == -16) {
            return Departure(
                airport = airport,
                city = city,
                terminal = terminal,
                time = time,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Departure> = this.constructorRef ?:
                Departure::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                airport,
                city,
                terminal,
                time,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Departure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airport")
        stringAdapter.toJson(writer, value_.airport)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("terminal")
        stringAdapter.toJson(writer, value_.terminal)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
