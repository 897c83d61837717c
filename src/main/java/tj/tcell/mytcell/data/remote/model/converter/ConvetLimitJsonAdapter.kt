/*
 * Converts ConvetLimit to and from a JSON object with six nullable integer keys, sharing one
 * integerAdapter for every value. fromJson records which keys it saw in a bit mask. It then either
 * calls the constructor directly or goes through a reflected default-argument constructor cached
 * in constructorRef. toJson writes all six keys in options order.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvetLimitJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConvetLimit>() {

    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * when branches in fromJson: index 0 is max_mb and 5 is sms.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "max_mb", "max_min", "max_sms", "mb", "min", "sms"
    )

    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "maxMb"
    )

    /**
     * Looked up lazily on the first read that lacks a key, then reused by later reads.
     */
    @Volatile
    var constructorRef: Constructor<ConvetLimit>? = null

    /**
     * 33 is exactly the length of the appended text.
     */
    override fun toString(): String =
        buildString(33) { append("GeneratedJsonAdapter(ConvetLimit)") }

    override fun fromJson(reader: JsonReader): ConvetLimit {
        reader.beginObject()

        var mb: Int? = null
        var min: Int? = null
        var sms: Int? = null
        var mb2: Int? = null
        var min2: Int? = null
        var sms2: Int? = null
        // Bit n is cleared when the key at options index n is read, even when its value is null,
        // so an explicit JSON null stays null. A repeated key overwrites the earlier value.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mb = integerAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    min = integerAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    sms = integerAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    mb2 = integerAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    min2 = integerAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    sms2 = integerAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }

        reader.endObject()

        // -64 is -1 with its low six bits cleared, which is reached only when all six keys
        // appeared. An object holding just max_mb and mb gives -1 & ~1 & ~8 = -10, so the else
        // branch runs.
        return if (mask == -64) {
            ConvetLimit(
                maxMb = mb,
                maxMin = min,
                maxSms = sms,
                mb = mb2,
                min = min2,
                sms = sms2
            )
        } else {
            val localConstructor = constructorRef ?: run {
                val ctor = ConvetLimit::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                ctor
            }

            // Each set bit in mask makes Kotlin use that parameter's declared default, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                mb, min, sms, mb2, min2, sms2, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConvetLimit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("max_mb")
        integerAdapter.toJson(writer, value_.maxMb)

        writer.name("max_min")
        integerAdapter.toJson(writer, value_.maxMin)

        writer.name("max_sms")
        integerAdapter.toJson(writer, value_.maxSms)

        writer.name("mb")
        integerAdapter.toJson(writer, value_.mb)

        writer.name("min")
        integerAdapter.toJson(writer, value_.min)

        writer.name("sms")
        integerAdapter.toJson(writer, value_.sms)

        writer.endObject()
    }
}
