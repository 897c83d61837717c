/*
 * Converts GprsSimple objects to and from JSON objects with snake_case keys. Reading walks the
 * object once and matches each key against a fixed option table by index. Each value goes into a
 * nullable local, and the required ones are checked only after the whole object has been consumed.
 * Writing emits all ten keys in one fixed order. The delegate adapters are resolved from the given
 * Moshi once, at construction, and reused: required Ints share idAdapter, nullable Ints share
 * remaindersAdapter, and required Strings share servNameAdapter.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [GprsSimple].
 */
@StabilityInferred(parameters = 0)
class GprsSimpleJsonAdapter(moshi: Moshi)
    : JsonAdapter<GprsSimple>() {

    /**
     * The position in this list is the index that selectName returns, from fee_date_txt as 0 to
     * unlim_speed as 9, so reordering it means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fee_date_txt",
        "id",
        "ratio",
        "remainders",
        "serv_name",
        "serv_type",
        "sstat_id",
        "total_prov",
        "traffic_txt",
        "unlim_speed"
    )

    private val feeDateTxtAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "feeDateTxt")
    /**
     * Shared by the required Int fields: id, ratio, serv_type and sstat_id.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * Uses the boxed Integer type, so a JSON null can be read; shared by remainders and
     * total_prov.
     */
    private val remaindersAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "remainders")
    /**
     * Shared by serv_name and traffic_txt, which fromJson treats as required.
     */
    private val servNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "servName")
    /**
     * Typed as Any, so the value keeps whatever JSON shape arrives, such as a map, list, string,
     * number, boolean or null.
     */
    private val unlimSpeedAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "unlimSpeed")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("GprsSimple").append(')')
    }

    override fun fromJson(reader: JsonReader): GprsSimple {
        var feeDateTxt: String? = null
        var id: Int? = null
        var ratio: Int? = null
        var remainders: Int? = null
        var servName: String? = null
        var servType: Int? = null
        var sstatId: Int? = null
        var totalProv: Int? = null
        var trafficTxt: String? = null
        var unlimSpeed: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> feeDateTxt = feeDateTxtAdapter.fromJson(reader)
                // An explicit JSON null for a required key fails at once, and the error names both
                // the Kotlin property and the JSON key, for example servName and serv_name.
                1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> ratio = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio", "ratio", reader)
                // Optional fields accept null here and stay null when absent. Duplicate keys
                // simply overwrite, so the last one wins.
                3 -> remainders = remaindersAdapter.fromJson(reader)
                4 -> servName = servNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("servName", "serv_name", reader)
                5 -> servType = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("servType", "serv_type", reader)
                6 -> sstatId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sstatId", "sstat_id", reader)
                7 -> totalProv = remaindersAdapter.fromJson(reader)
                8 -> trafficTxt = servNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trafficTxt", "traffic_txt", reader)
                9 -> unlimSpeed = unlimSpeedAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields from the
                    // server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required key that never appeared leaves its local null. That is reported here as a
        // missing property, distinct from the unexpected-null error raised inside the loop.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (ratio == null) throw Util.missingProperty("ratio", "ratio", reader)
        if (servName == null) throw Util.missingProperty("servName", "serv_name", reader)
        if (servType == null) throw Util.missingProperty("servType", "serv_type", reader)
        if (sstatId == null) throw Util.missingProperty("sstatId", "sstat_id", reader)
        if (trafficTxt == null) throw Util.missingProperty("trafficTxt", "traffic_txt", reader)

        return GprsSimple(
            feeDateTxt = feeDateTxt,
            id = id,
            ratio = ratio,
            remainders = remainders,
            servName = servName,
            servType = servType,
            sstatId = sstatId,
            totalProv = totalProv,
            trafficTxt = trafficTxt,
            unlimSpeed = unlimSpeed
        )
    }

    override fun toJson(writer: JsonWriter, value: GprsSimple?) {
        if (value == null) {
            // A null root value is rejected; callers that need nulls must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Nullable fields are handed to their adapters as they are. Whether a null key is actually
        // written depends on the writer's serializeNulls setting.
        writer.name("fee_date_txt").also { feeDateTxtAdapter.toJson(writer, value.feeDateTxt) }
        writer.name("id").also { idAdapter.toJson(writer, value.id) }
        writer.name("ratio").also { idAdapter.toJson(writer, value.ratio) }
        writer.name("remainders").also { remaindersAdapter.toJson(writer, value.remainders) }
        writer.name("serv_name").also { servNameAdapter.toJson(writer, value.servName) }
        writer.name("serv_type").also { idAdapter.toJson(writer, value.servType) }
        writer.name("sstat_id").also { idAdapter.toJson(writer, value.sstatId) }
        writer.name("total_prov").also { remaindersAdapter.toJson(writer, value.totalProv) }
        writer.name("traffic_txt").also { servNameAdapter.toJson(writer, value.trafficTxt) }
        writer.name("unlim_speed").also { unlimSpeedAdapter.toJson(writer, value.unlimSpeed) }
        writer.endObject()
    }
}
