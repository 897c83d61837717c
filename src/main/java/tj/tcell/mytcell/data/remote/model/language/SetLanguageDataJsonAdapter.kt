/*
 * Converts SetLanguageData to and from a JSON object with the key langID. Unlike the body adapter,
 * it uses a non-null Int adapter, so a JSON null for langID throws through Util.unexpectedNull. If
 * the key is absent, a one-bit mask sends construction through a cached reflective
 * default-arguments constructor, which supplies 0. toJson always writes langID.
 */
package tj.tcell.mytcell.data.remote.model.language

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetLanguageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetLanguageData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("langID")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(),
        "langID")

    override fun toString(): String = "GeneratedJsonAdapter(SetLanguageData)"

    @Volatile
    private var constructor: Constructor<SetLanguageData>? = null

    override fun fromJson(reader: JsonReader): SetLanguageData {
        // The 0 here only matters on the default path, where the mask makes the constructor ignore
        // it.
        var langID: Int? = 0
        reader.beginObject()
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {

                0 -> {
                    // A null value fails the parse here instead of reaching the non-null property.
                    langID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langID", "langID", reader)
                    mask = mask and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == -2) {
            // On this branch langID was assigned a non-null value, so the !! holds.
            SetLanguageData(langID!!)
        } else {
            // Fields missing from the JSON keep their defaults via the synthetic default-args constructor
            val localConstructor: Constructor<SetLanguageData> = this.constructor
                ?: SetLanguageData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructor = it }
            // Bit 1 is still set, so the constructor replaces the passed 0 with the declared
            // default.
            localConstructor.newInstance(langID, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SetLanguageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("langID")
        this.intAdapter.toJson(writer, value.langID)
        writer.endObject()
    }
}
