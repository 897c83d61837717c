/*
 * Reads and writes Remainders as a JSON object with keys mb, min and sms, all through one shared
 * nullable Int adapter. fromJson records in a bit mask which keys appeared. If any key is missing,
 * it calls the Kotlin default-arguments constructor so that the missing counters get their default
 * of 0.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RemaindersJsonAdapter(moshi: Moshi) : JsonAdapter<Remainders>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mb", "min", "sms")
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "mb")

    @Volatile
    private var constructorRef: Constructor<Remainders>? = null

    override fun toJson(writer: JsonWriter, value_: Remainders?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mb")
        intAdapter.toJson(writer, value_.mb)

        writer.name("min")
        intAdapter.toJson(writer, value_.min)

        writer.name("sms")
        intAdapter.toJson(writer, value_.sms)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32 /*GeneratedJsonAdapter(Remainders)*/) {
            append("GeneratedJsonAdapter(Remainders)")
        }
    }

    override fun fromJson(reader: JsonReader): Remainders {
        reader.beginObject()
        // Bits 0, 1 and 2 are cleared for mb, min and sms. A key that is present with JSON null
        // still clears its bit, so that counter stays null instead of defaulting to 0.
        var mask = -1
        var mb: Int? = null
        var min: Int? = null
        var sms: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mb = intAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    min = intAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    sms = intAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with the low three bits cleared, meaning all three keys were present.
        if (mask == -8) {
            return Remainders(mb, min, sms)
        } else {
            // For {"mb":5} the mask is -2, so the constructor gives min and sms their default of 0
            // while mb is 5. The constructor is looked up once and cached.
            val localConstructor: Constructor<Remainders> = constructorRef ?: Remainders::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            ).also {
                constructorRef = it
            }
            val newInstance = localConstructor.newInstance(mb, min, sms, mask, null)
            return newInstance!!
        }
    }
}
