/*
 * Converts Fare to and from JSON objects keyed RUB, TJS and USD, with one shared adapter for
 * nullable doubles. fromJson clears one mask bit per key it reads. It then builds Fare directly
 * when all three keys were present, and otherwise through a cached reflective constructor that
 * applies the 0.0 defaults.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FareJsonAdapter(moshi: Moshi) : JsonAdapter<Fare>() {

    @Volatile
    private var constructorRef: Constructor<Fare>? = null

    private val options = JsonReader.Options.of("RUB", "TJS", "USD")

    /**
     * Uses the boxed Double class to match the nullable Double? properties. Serves all three
     * currency keys.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rUB")

    override fun fromJson(reader: JsonReader): Fare {
        var rUB: Double? = null
        var tJS: Double? = null
        var uSD: Double? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { rUB = doubleAdapter.fromJson(reader); mask = mask and 0xFFFFFFFE.toInt() }
                1 -> { tJS = doubleAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { uSD = doubleAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Clearing bits 0 to 2 gives -8. Example: {"USD": 12.5} clears only bit 2, leaving -5, so
        // RUB and TJS fall back to 0.0.
        return if (mask == -8) {
            Fare(rUB, tJS, uSD)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: Fare::class.java.getDeclaredConstructor(
                Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // The constructor parameter types must match Fare's three Double? properties plus the
            // Int mask and the marker, or the lookup throws.
            constructor.newInstance(rUB, tJS, uSD, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Fare?) {
        // A null Fare throws instead of writing JSON null; wrap the adapter with nullSafe() for
        // nullable values.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("RUB"); doubleAdapter.toJson(writer, value.rUB)
        writer.name("TJS"); doubleAdapter.toJson(writer, value.tJS)
        writer.name("USD"); doubleAdapter.toJson(writer, value.uSD)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Fare)"
}
