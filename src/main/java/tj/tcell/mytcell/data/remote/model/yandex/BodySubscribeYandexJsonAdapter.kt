/*
 * Serialises BodySubscribeYandex to and from a JSON object holding one key, action, through a
 * nullable Integer adapter. During fromJson, mask tracks whether action appeared. If it did, the
 * value, possibly null, goes straight to the constructor. If not, a cached reflected constructor
 * applies the default of 0.
 */
package tj.tcell.mytcell.data.remote.model.yandex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BodySubscribeYandexJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BodySubscribeYandex>() {
    private val options: JsonReader.Options = JsonReader.Options.of("action")

    /**
     * The boxed Integer class matches the nullable Int? field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "action")

    @Volatile
    private var constructorRef: Constructor<BodySubscribeYandex>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BodySubscribeYandex {
        reader.beginObject()

        var action: Int? = null
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    action = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                -1 -> {
                    // Unknown keys are skipped name and value together, so the reader stays
                    // aligned for the next hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        if (mask == -2) {
            return BodySubscribeYandex(action = action)
        }

        val ctor = constructorRef ?: BodySubscribeYandex::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        // If action was absent, mask is still -1, so bit 0 is set and the constructor substitutes
        // 0.
        return ctor.newInstance(action, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: BodySubscribeYandex?) {
        val nonNullValue = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("action")
        nullableIntAdapter.toJson(writer, nonNullValue.action)
        writer.endObject()
    }

    /**
     * 41 is the exact length: 21 prefix characters, plus 19 for the class name, plus 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("BodySubscribeYandex")
        append(')')
    }
}
