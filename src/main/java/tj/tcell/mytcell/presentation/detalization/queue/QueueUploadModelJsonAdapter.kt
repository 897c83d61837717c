/*
 * Converts QueueUploadModel to and from a two-field JSON object. toJson always writes err_code
 * before err_msg, while fromJson accepts them in any order, skips other names, and requires both
 * to be present and non-null.
 */
package tj.tcell.mytcell.presentation.detalization.queue

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueueUploadModelJsonAdapter(moshi: Moshi) : JsonAdapter<QueueUploadModel>() {
    /**
     * Option order fixes the indexes: 0 is err_code and 1 is err_msg, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errMsg")
    override fun toJson(writer: JsonWriter, model: QueueUploadModel?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code")
        intAdapter.toJson(writer, model.errCode)
        writer.name("err_msg")
        stringAdapter.toJson(writer, model.errMsg)
        writer.endObject()
    }
    override fun fromJson(reader: JsonReader): QueueUploadModel {
        var errCode: Int? = null
        var errMsg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one; a JSON null throws
                // at once instead.
                0 -> errCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errCode", "err_code", reader)
                1 -> errMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errMsg", "err_msg", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are checked only here, after the object closes, so {"err_code":0,"x":1}
        // reads err_code 0, skips x, then fails on the missing err_msg.
        return QueueUploadModel(
            errCode = errCode ?: throw Util.missingProperty("errCode", "err_code", reader),
            errMsg = errMsg ?: throw Util.missingProperty("errMsg", "err_msg", reader)
        )
    }
    override fun toString(): String = "GeneratedJsonAdapter(QueueUploadModel)"
}
