/*
 * Converts SetLanguageBody to and from a JSON object with the single key langId. fromJson records
 * whether langId was present in a one-bit mask. It then picks either the primary constructor or a
 * cached reflective default-arguments constructor, so an absent key yields the declared default of
 * 0. An explicit JSON null is kept as null. toJson always writes langId.
 */
package tj.tcell.mytcell.data.remote.model.language

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetLanguageBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SetLanguageBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("langId")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "langId")

    override fun toString(): String = "GeneratedJsonAdapter(SetLanguageBody)"

    @Volatile
    private var constructor: Constructor<SetLanguageBody>? = null

    override fun fromJson(reader: JsonReader): SetLanguageBody {
        var langId: Int? = null
        reader.beginObject()
        // Bit 1 is cleared when langId is read; any other key is skipped.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {

                0 -> {
                    langId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means langId was present, even as null, so the parsed value is passed straight
        // through.
        return if (mask == -2) {
            SetLanguageBody(langId)
        } else {
            // Fields missing from the JSON keep their defaults via the synthetic default-args constructor
            val localConstructor: Constructor<SetLanguageBody> = this.constructor
                ?: SetLanguageBody::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructor = it }
            // With mask still -1, the constructor ignores the null langId and applies the default.
            localConstructor.newInstance(langId, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SetLanguageBody?
    ) {
        // Only a non-null instance can be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("langId")
        this.nullableIntAdapter.toJson(writer, value.langId)
        writer.endObject()
    }
}
