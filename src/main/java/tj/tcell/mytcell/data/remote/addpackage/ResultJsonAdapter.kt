/*
 * Maps JSON objects to Result values and back. fromJson reads keys in any order via the options
 * index. It requires err_code and o_responce_id and lets err_msg and o_exit_location_id be absent
 * or null. toJson emits all four keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Result>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "err_code",
        "err_msg",
        "o_exit_location_id",
        "o_responce_id"
    )

    /**
     * Shared by err_code and o_responce_id; decoding a non-integer value for either fails in the
     * reader.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "errCode")


    /**
     * Decodes whatever JSON shape arrives, so err_msg may come back as a String, number, Map or
     * List; a JSON null yields null without error.
     */
    private val anyAdapter = moshi.adapter<Any>(Any::class.java, emptySet(), "errMsg")


    override fun toString(): String = "GeneratedJsonAdapter(Result)"

    override fun fromJson(reader: JsonReader): Result {
        reader.beginObject()

        var errCode: Int? = null
        var oResponceId: Int? = null
        var errMsg: Any? = null
        var oExitLocationId: Any? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "errCode", "err_code", reader
                    )
                    continue
                }
                1 -> {
                    // No null check here: unlike the Int fields, these two accept null and keep
                    // null when the key is absent.
                    errMsg = anyAdapter.fromJson(reader)
                    continue
                }
                2 -> {
                    oExitLocationId = anyAdapter.fromJson(reader)
                    continue
                }
                3 -> {
                    oResponceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oResponceId", "o_responce_id", reader
                    )
                    continue
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }

        reader.endObject()


        // Only the two Int fields are checked for absence; e.g. {"err_code":0,"o_responce_id":5}
        // alone produces a Result with both Any fields null.
        return Result(
            errCode = errCode ?: throw Util.missingProperty("errCode", "err_code", reader),
            oResponceId = oResponceId ?: throw Util.missingProperty("oResponceId", "o_responce_id", reader),
            errMsg = errMsg,
            oExitLocationId = oExitLocationId
        )
    }

    override fun toJson(writer: JsonWriter, value: Result?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code")
        intAdapter.toJson(writer, value.errCode)
        writer.name("err_msg")
        anyAdapter.toJson(writer, value.errMsg)
        writer.name("o_exit_location_id")
        anyAdapter.toJson(writer, value.oExitLocationId)
        writer.name("o_responce_id")
        intAdapter.toJson(writer, value.oResponceId)
        writer.endObject()
    }
}
