/*
 * Converts ModelChangeLanguage to and from a JSON object with the keys err_code, err_msg,
 * o_exit_location_id and o_responce_id. Unlike the other adapters here, every field is optional.
 * Nullable boxed adapters let JSON null through, missing keys leave their locals null, and no
 * missing-property check runs. Unknown keys are skipped. toJson writes all four names in a fixed
 * order, and whether null values appear depends on the writer's serializeNulls setting.
 */
package tj.tcell.mytcell.presentation.home.profileuser.language.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelChangeLanguageJsonAdapter(moshi: Moshi) : JsonAdapter<ModelChangeLanguage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg", "o_exit_location_id", "o_responce_id")

    /**
     * javaObjectType asks for java.lang.Integer, whose adapter reads and writes null instead of
     * failing.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "errCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errMsg")

    /**
     * o_responce_id is read as a Double, so a whole number such as 7 comes back as 7.0.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "oResponceId")

    override fun toJson(writer: JsonWriter, value: ModelChangeLanguage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("err_code")
        integerAdapter.toJson(writer, value.errCode)
        writer.name("err_msg")
        stringAdapter.toJson(writer, value.errMsg)
        writer.name("o_exit_location_id")
        // The same String adapter serves both err_msg and o_exit_location_id.
        stringAdapter.toJson(writer, value.oExitLocationId)
        writer.name("o_responce_id")
        doubleAdapter.toJson(writer, value.oResponceId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ModelChangeLanguage {
        var errCode: Int? = null
        var errMsg: String? = null
        var oExitLocationId: String? = null
        var oResponceId: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null just stores null here, and a repeated key overwrites the earlier
                // value.
                0 -> errCode = integerAdapter.fromJson(reader)

                1 -> errMsg = stringAdapter.fromJson(reader)

                2 -> oExitLocationId = stringAdapter.fromJson(reader)

                3 -> oResponceId = doubleAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"err_code":0} the result has errCode = 0 and the other three fields null.
        return ModelChangeLanguage(
                errCode = errCode,
                errMsg = errMsg,
                oExitLocationId = oExitLocationId,
                oResponceId = oResponceId
        )
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ModelChangeLanguage")
        append(')')
    }
}
