/*
 * Converts Fare objects to and from JSON objects whose keys are the currency codes RUB, TJS and
 * USD. fromJson reads each matching value as a nullable Double and clears that key's bit in a
 * mask. After the object ends, it calls the plain constructor if all three keys were seen.
 * Otherwise it calls a cached reflective constructor that receives the mask and puts 0.0 in each
 * missing property. An explicit JSON null is still read, clears its bit and stays null. toJson
 * writes the three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FareJsonAdapter(moshi: Moshi) : JsonAdapter<Fare>() {
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

    /**
     * Boxed Double so a property can hold null; the same boxed type appears in the constructor
     * lookup below, because getDeclaredConstructor matches parameter types exactly.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "rUB")

        @Volatile
    private var constructorRef: Constructor<Fare>? = null

    override fun toString(): String {
        return buildString(26) { append("GeneratedJsonAdapter(Fare)") }
    }

    override fun fromJson(reader: JsonReader): Fare {
        var rUB: Double? = null
        var tJS: Double? = null
        var uSD: Double? = null
        reader.beginObject()
        // A set bit marks a field not read from the JSON, left to its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rUB = doubleAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    tJS = doubleAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    uSD = doubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared; a body of only {"TJS": 5.0} gives -3, so RUB and USD
        // take 0.0 through the reflective constructor.
        if (mask == -8) {
            return Fare(
                rUB = rUB,
                tJS = tJS,
                uSD = uSD,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Fare> = this.constructorRef ?:
                Fare::class.java.getDeclaredConstructor(
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                rUB,
                tJS,
                uSD,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Fare?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RUB")
        doubleAdapter.toJson(writer, value_.rUB)
        writer.name("TJS")
        doubleAdapter.toJson(writer, value_.tJS)
        writer.name("USD")
        doubleAdapter.toJson(writer, value_.uSD)
        writer.endObject()
    }
}
