/*
 * Converts Destination objects to and from JSON with two keys: a flights array, decoded element by
 * element through the Flight adapter that Moshi supplies, and a from string. fromJson clears one
 * mask bit per key found. If both keys are present, the direct constructor is used. Otherwise it
 * calls, by reflection, the constructor that also takes the mask, and caches that constructor in
 * constructorRef, so the defaults declared in Destination fill the gaps. toJson always writes both
 * keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DestinationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Destination>() {

    /**
     * Index 0 selects flights and clears bit 0; index 1 selects from and clears bit 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "flights",
        "from"
    )

    /**
     * Built for the full List<Flight> type, so each array element is decoded as a Flight.
     */
    private val flightsAdapter: JsonAdapter<List<Flight>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Flight::class.java),
        emptySet(),
        "flights"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "from"
    )

    @Volatile private var constructorRef: Constructor<Destination>? = null

    override fun fromJson(reader: JsonReader): Destination {
        var flights: List<Flight>? = null
        var from: String? = null
        // Starts with all bits set, and each key found clears its bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    flights = flightsAdapter.fromJson(reader)
                    if (flights == null) {
                        // A JSON null for flights throws; an absent flights key instead falls back
                        // to the emptyList() default.
                        throw Util.unexpectedNull("flights", "flights", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    from = stringAdapter.fromJson(reader)
                    if (from == null) {
                        throw Util.unexpectedNull("from", "from", reader)
                    }
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown names are skipped together with their whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: with both keys present, -1 loses bits 0 and 1 and becomes -4. If only
        // "flights" arrives, the mask is -2, so the reflective branch builds the object with from
        // set to its default "".
        return if (mask == -4) {
            // 0xFFFF_FFFC (-4) is the mask when all 2 fields were found
            Destination(
                flights as List<Flight>,
                from as String
            )
        } else {
            // Not all fields were set, invoke the synthetic defaults constructor reflectively
            val constructor = constructorRef ?: Destination::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            // A missing field is passed as null, and the mask lets the constructor replace it with
            // Destination's declared default; the trailing null fills the marker parameter.
            constructor.newInstance(
                flights,
                from,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Destination?) {
        // Null is refused here; use nullSafe() to write a nullable Destination.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Both keys are written on every call, even when flights is empty or from is "".
        writer.beginObject()
        writer.name("flights")
        flightsAdapter.toJson(writer, value_.flights)
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact length of "GeneratedJsonAdapter(Destination)".
        return buildString(33) { append("GeneratedJsonAdapter(").append("Destination").append(')') }
    }
}
