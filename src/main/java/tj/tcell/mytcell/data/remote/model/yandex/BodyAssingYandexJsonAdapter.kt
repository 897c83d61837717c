/*
 * Reads and writes BodyAssingYandex as a JSON object with one key, yandexToken. fromJson ignores
 * other keys and clears bit 0 of mask when the token is seen. The mask then picks either the plain
 * constructor or the reflected one that fills in the declared empty default.
 */
package tj.tcell.mytcell.data.remote.model.yandex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BodyAssingYandexJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BodyAssingYandex>() {
    /**
     * selectName returns 0 for yandexToken and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("yandexToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "oauth")

    @Volatile
    private var constructorRef: Constructor<BodyAssingYandex>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BodyAssingYandex {
        reader.beginObject()

        var oauth: String? = null
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    oauth = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -2 is -1 with bit 0 cleared, meaning the key was present, even if its value was null.
        if (mask == -2) {
            return BodyAssingYandex(
                oauth = oauth
            )
        }

        // The signature is the field type, an int mask and the marker; it is looked up only while
        // constructorRef is null and then cached there.
        val ctor = constructorRef ?: BodyAssingYandex::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        return ctor.newInstance(oauth, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: BodyAssingYandex?) {
        val nonNullValue = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("yandexToken")
        stringAdapter.toJson(writer, nonNullValue.oauth)
        writer.endObject()
    }

    /**
     * 38 is 21 prefix characters, plus 16 for the class name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("BodyAssingYandex")
        append(')')
    }
}
