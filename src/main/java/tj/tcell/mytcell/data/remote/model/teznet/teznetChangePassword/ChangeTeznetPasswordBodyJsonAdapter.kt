/*
 * Reads and writes ChangeTeznetPasswordBody as a JSON object with the single key new_password.
 * fromJson reads the value through a non-null String adapter and clears bit 0 of a mask when the
 * key appears. If the key was read it calls the constructor directly; if it was missing it calls
 * Kotlin's defaults constructor, found by reflection and cached. toJson writes the key and its
 * value.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetChangePassword

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [ChangeTeznetPasswordBody] with Moshi.
 */
public class ChangeTeznetPasswordBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChangeTeznetPasswordBody>() {
    @Volatile
    private var constructorRef: Constructor<ChangeTeznetPasswordBody>? = null

    private val options: Options = Options.of("new_password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "newPassword")

    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ChangeTeznetPasswordBody").append(')')
    }

    public override fun fromJson(reader: JsonReader): ChangeTeznetPasswordBody {
        var newPassword: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here is rejected with the error from Util.unexpectedNull
                // rather than replaced by the default, since the property is not nullable.
                0 -> {
                    newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
                        "new_password", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the key was read. If it never appeared the mask stays -1, bit 0 tells
        // the defaults constructor to use the empty string, and the null passed in its place is
        // ignored.
        return if (mask0 == 0xfffffffe.toInt()) {
            // Every property was present, so the primary constructor can be called directly.
            ChangeTeznetPasswordBody(
                newPassword = newPassword as String,
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<ChangeTeznetPasswordBody> = this.constructorRef ?:
            ChangeTeznetPasswordBody::class.java.getDeclaredConstructor(java.lang.String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Kept so later bodies without new_password reuse the constructor instead of
                // looking it up again.
                this.constructorRef = it
            }
            localConstructor.newInstance(
                newPassword,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, `value`: ChangeTeznetPasswordBody?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("new_password")
        stringAdapter.toJson(writer, `value`.newPassword)
        writer.endObject()
    }
}
