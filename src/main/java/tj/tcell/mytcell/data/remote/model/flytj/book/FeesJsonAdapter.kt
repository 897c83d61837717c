/*
 * Converts Fees objects to and from JSON objects keyed RUB, TJS and USD. Each recognised key is
 * read as a nullable Double and clears its bit in a mask that starts at -1; unrecognised keys are
 * skipped. A full set of keys goes to the plain constructor. A partial set goes through a
 * reflective constructor, looked up once and cached, that uses the mask to put 0.0 in each missing
 * property. toJson throws on a null Fees and otherwise writes all three keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeesJsonAdapter(moshi: Moshi) : JsonAdapter<Fees>() {
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

    /**
     * The boxed type lets each property be null, and the constructor lookup below names the same
     * boxed type.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "rUB")

        /**
         * Null until the first object with a missing key arrives; set once found and reused
         * afterwards.
         */
        @Volatile
    private var constructorRef: Constructor<Fees>? = null

    override fun toString(): String {
        return buildString(26) { append("GeneratedJsonAdapter(Fees)") }
    }

    override fun fromJson(reader: JsonReader): Fees {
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
        // -8 is -1 with bits 0 to 2 cleared; {"RUB": 1.5, "USD": 0.02} clears bits 0 and 2, giving
        // -6, so the reflective constructor fills TJS with 0.0.
        if (mask == -8) {
            return Fees(
                rUB = rUB,
                tJS = tJS,
                uSD = uSD,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Fees> = this.constructorRef ?:
                Fees::class.java.getDeclaredConstructor(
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

    override fun toJson(writer: JsonWriter, value_: Fees?) {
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
