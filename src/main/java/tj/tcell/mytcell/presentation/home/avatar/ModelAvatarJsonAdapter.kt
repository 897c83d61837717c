/*
 * Converts ModelAvatar to and from a JSON object with the single key main_avatar. fromJson uses a
 * bit mask to record whether main_avatar was read. If it was, fromJson calls the plain
 * constructor. If it was not, fromJson calls the Kotlin synthetic defaults constructor through
 * reflection, so the property's declared default applies.
 */
package tj.tcell.mytcell.presentation.home.avatar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelAvatarJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelAvatar>() {

    private val options: JsonReader.Options = JsonReader.Options.of("main_avatar")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "mainAvatar")
    @Volatile private var constructorRef: Constructor<ModelAvatar>? = null

    override fun toJson(writer: JsonWriter, value: ModelAvatar?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("main_avatar")
        stringAdapter.toJson(writer, value.mainAvatar)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ModelAvatar {
        reader.beginObject()
        // All bits start set. Bit 0 is cleared once main_avatar is read, and a bit left set tells
        // the synthetic constructor to use that parameter's default.
        var mask0 = -1
        var mainAvatar: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mainAvatar = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here instead of falling back to the
                    // default.
                    if (mainAvatar == null) {
                        throw Util.unexpectedNull("mainAvatar", "main_avatar", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {"main_avatar":"a"} leaves mask0 at 0xfffffffe and takes this branch. The
        // cast holds because bit 0 is cleared only after a non-null read. {} leaves mask0 at -1,
        // takes the reflective branch and yields an empty string.
        return if (mask0 == 0xfffffffe.toInt()) {
            ModelAvatar(
                mainAvatar = mainAvatar as String
            )
        } else {
            val localConstructor: Constructor<ModelAvatar> =
                this.constructorRef ?: ModelAvatar::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                mainAvatar,
                mask0,
                null
            )
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ModelAvatar" + ")"
}
