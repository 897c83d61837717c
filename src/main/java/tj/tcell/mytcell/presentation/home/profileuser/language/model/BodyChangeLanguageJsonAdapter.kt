/*
 * Maps BodyChangeLanguage to and from a JSON object whose one key, "lang_id", holds the property
 * langId as a number. The Int adapter is fetched once from Moshi and reused for both directions.
 * Reading skips unrelated keys and rejects an id that is null or missing.
 */
package tj.tcell.mytcell.presentation.home.profileuser.language.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BodyChangeLanguageJsonAdapter(moshi: Moshi) : JsonAdapter<BodyChangeLanguage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("lang_id")

    /**
     * Int::class.java is the primitive int, unlike the javaObjectType used for the nullable fields
     * in ModelChangeLanguageJsonAdapter.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "langId")

    override fun toJson(writer: JsonWriter, value: BodyChangeLanguage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lang_id")
        integerAdapter.toJson(writer, value.langId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BodyChangeLanguage {
        var langId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name the Kotlin property langId together with the JSON key
                // lang_id.
                0 -> langId = integerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("langId", "lang_id", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BodyChangeLanguage(
                langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader)
        )
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("BodyChangeLanguage")
        append(')')
    }
}
