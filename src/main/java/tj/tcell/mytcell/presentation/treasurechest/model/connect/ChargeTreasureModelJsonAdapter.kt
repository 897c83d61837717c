/*
 * Converts ChargeTreasureModel to and from a JSON object whose keys err_msg and err_code differ
 * from the Kotlin property names oErrMsg and errCode. fromJson maps each key through options to a
 * String or Int adapter, skips unknown keys, and requires both values once the object closes.
 * toJson writes the JSON names back out.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ChargeTreasureModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChargeTreasureModel>() {
    /**
     * The order here sets the branch numbers: err_msg is 0 and err_code is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("err_msg", "err_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "oErrMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "errCode")

    override fun fromJson(reader: JsonReader): ChargeTreasureModel {
        var oErrMsg: String? = null
        var errCode: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // Errors name both the property and the JSON key, so a null err_msg is
                    // reported as oErrMsg together with err_msg.
                    oErrMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oErrMsg", "err_msg", reader)
                }
                1 -> {
                    errCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errCode", "err_code", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A reply carrying only err_code, such as {"err_code":0}, fails here because err_msg is
        // required too.
        return ChargeTreasureModel(
            oErrMsg = oErrMsg ?: throw Util.missingProperty("oErrMsg", "err_msg", reader),
            errCode = errCode ?: throw Util.missingProperty("errCode", "err_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, vAlue: ChargeTreasureModel?) {
        if (vAlue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writing uses the JSON keys, so the output reads back through fromJson.
        writer.name("err_msg")
        stringAdapter.toJson(writer, vAlue.oErrMsg)
        writer.name("err_code")
        intAdapter.toJson(writer, vAlue.errCode)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ChargeTreasureModel)"
}
