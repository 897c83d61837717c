/*
 * Decodes one JSON object into MinutesSimple and writes it back under the same nine snake_case
 * keys. fromJson matches each key against options and hands its value to the delegate adapter for
 * that slot. It keeps the results in local nullables and builds the instance only after endObject,
 * so key order in the JSON does not matter. A required field fails with unexpectedNull on an
 * explicit JSON null and with missingProperty when its key is absent. Unknown keys are skipped,
 * and a repeated key keeps its last value.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class MinutesSimpleJsonAdapter(moshi: Moshi) : JsonAdapter<MinutesSimple>() {
    /**
     * Each name's position is the index selectName returns, and the when branches in fromJson
     * depend on it, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fee_date_txt", "id", "ratio",
        "remainders", "serv_name", "serv_type", "sstat_id", "total_prov", "traffic_txt")

    private val feeDateTxtAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "feeDateTxt")

    /**
     * Shared by id, ratio, serv_type and sstat_id, and each call site adds its own null check
     * naming the field.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Looked up for the boxed Integer type, and its results are stored without a null check, so
     * remainders and totalProv may be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "remainders")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "servName")

    override fun fromJson(reader: JsonReader): MinutesSimple {
        var feeDateTxt: String? = null
        var id: Int? = null
        var ratio: Int? = null
        var remainders: Int? = null
        var servName: String? = null
        var servType: Int? = null
        var sstatId: Int? = null
        var totalProv: Int? = null
        var trafficTxt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Not null-checked here or at construction, so a null and an absent fee_date_txt
                // both give a null feeDateTxt.
                0 -> feeDateTxt = feeDateTxtAdapter.fromJson(reader)
                1 -> id = intAdapter.fromJson(reader)?: throw Util.unexpectedNull("id", "id", reader)
                2 -> ratio = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ratio", "ratio", reader)
                3 -> remainders = nullableIntAdapter.fromJson(reader)
                4 -> servName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("servName", "serv_name", reader)
                5 -> servType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("servType", "serv_type", reader)
                6 -> sstatId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sstatId", "sstat_id", reader)
                7 -> totalProv = nullableIntAdapter.fromJson(reader)
                8 -> trafficTxt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trafficTxt", "traffic_txt", reader)
            }
        }
        reader.endObject()
        // A required local that is still null here means its key never appeared, since explicit
        // nulls already threw in the loop; JSON lacking sstat_id, for example, throws
        // missingProperty naming sstatId and sstat_id.
        return MinutesSimple(
            feeDateTxt = feeDateTxt,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            ratio = ratio ?: throw Util.missingProperty("ratio", "ratio", reader),
            remainders = remainders,
            servName = servName ?: throw Util.missingProperty("servName", "serv_name", reader),
            servType = servType ?: throw Util.missingProperty("servType", "serv_type", reader),
            sstatId = sstatId ?: throw Util.missingProperty("sstatId", "sstat_id", reader),
            totalProv = totalProv,
            trafficTxt = trafficTxt
                    ?: throw Util.missingProperty("trafficTxt", "traffic_txt", reader)
        )
    }

    /**
     * Writes all nine keys in this fixed order whenever the value is not null; a null
     * MinutesSimple is refused, so nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MinutesSimple?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fee_date_txt")
        feeDateTxtAdapter.toJson(writer, value_.feeDateTxt)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("ratio")
        intAdapter.toJson(writer, value_.ratio)
        writer.name("remainders")
        nullableIntAdapter.toJson(writer, value_.remainders)
        writer.name("serv_name")
        stringAdapter.toJson(writer, value_.servName)
        writer.name("serv_type")
        intAdapter.toJson(writer, value_.servType)
        writer.name("sstat_id")
        intAdapter.toJson(writer, value_.sstatId)
        writer.name("total_prov")
        nullableIntAdapter.toJson(writer, value_.totalProv)
        writer.name("traffic_txt")
        stringAdapter.toJson(writer, value_.trafficTxt)
        writer.endObject()
    }

    /**
     * 35 is the exact result length: 21 for the prefix, 13 for MinutesSimple and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("MinutesSimple").append(')') }
}
