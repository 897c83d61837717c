/*
 * Reads and writes Arrival as a JSON object of four string fields, all of which go through one
 * shared String adapter. While parsing, a four-bit mask records which keys were present. If all
 * four were present, the primary constructor is called. If any were missing, a reflectively found
 * constructor is cached and called, and Arrival fills each missing field with an empty string.
 * Writing always emits airport, city, terminal and time, in that order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArrivalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Arrival>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "airport",
            "city",
            "terminal",
            "time",
        )

    /**
     * One adapter serves all four properties because they have the same type and no qualifiers.
     * The name passed here is just the name of the first property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "airport")

    @Volatile
    private var constructorRef: Constructor<Arrival>? = null

    override fun fromJson(reader: JsonReader): Arrival {
        // The bits 0x1, 0x2, 0x4 and 0x8 stand for airport, city, terminal and time. Once all four
        // have been read, the mask is 0xFFFFFFF0.
        var constructorMaskRef = -1
        var airport: String? = null
        var city: String? = null
        var terminal: String? = null
        var time: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key always clears its bit, even when its value is null. So
                    // {"city":null} produces city = null, while leaving city out produces "".
                    airport = stringAdapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x1.inv()
                }
                1 -> {
                    city = stringAdapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x2.inv()
                }
                2 -> {
                    terminal = stringAdapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x4.inv()
                }
                3 -> {
                    time = stringAdapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used without defaults.
        return if (constructorMaskRef == 0xFFFFFFF0.toInt()) {
            Arrival(
                airport,
                city,
                terminal,
                time,
            )
        } else {
            // Example: {"airport":"A","time":"T"} leaves the mask at 0xFFFFFFF6. Bits 0x2 and 0x4
            // stay set, so city and terminal become "" and the trailing null fills the marker
            // parameter.
            val localConstructor: Constructor<Arrival> =
                this.constructorRef ?:
                    Arrival::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            localConstructor.newInstance(
                airport,
                city,
                terminal,
                time,
                constructorMaskRef,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Arrival?,
    ) {
        // A null Arrival is refused before anything is written, so the writer is never left with a
        // half-opened object.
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

    /**
     * The capacity of 29 fits the label exactly: 21 for the prefix, 7 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("Arrival").append(')') }
}
