/*
 * Converts SmsSimple to and from JSON with Moshi. fromJson reads the object once, matches each key
 * to an index in a fixed options table, and passes each value to one of four shared delegate
 * adapters. Required fields are checked twice: once when a null value is read and again after the
 * object ends. toJson writes all nine keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SmsSimpleJsonAdapter(moshi: Moshi) : JsonAdapter<SmsSimple>() {

    /**
     * selectName returns an index into this list, and the when branches in fromJson rely on those
     * indices, so adding or reordering keys needs matching branch changes.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "fee_date_txt",
            "id",
            "ratio",
            "remainders",
            "serv_name",
            "serv_type",
            "sstat_id",
            "total_prov",
            "traffic_txt"
        )

    /**
     * One adapter serves every nullable String property, though only feeDateTxt is named here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "feeDateTxt"
    )

    /**
     * javaObjectType gives a boxed Integer, so this delegate can return null; it is reused for id,
     * ratio, remainders and totalProv.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "servName"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "servType"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SmsSimple)"

    override fun fromJson(reader: JsonReader): SmsSimple {
        reader.beginObject()
        // Locals stay null until their key is seen, which lets the constructor step tell a missing
        // required key apart from a present one.
        var feeDateTxt: String? = null
        var id: Int? = null
        var ratio: Int? = null
        var remainders: Int? = null
        var servName: String? = null
        var servType: Int? = null
        var sstatId: Int? = null
        var totalProv: Int? = null
        var trafficTxt: String? = null
        while (reader.hasNext()) {
            // For example, the key "ratio" maps to index 2 and is parsed with nullableIntAdapter;
            // if a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> feeDateTxt = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableIntAdapter.fromJson(reader)
                2 -> ratio = nullableIntAdapter.fromJson(reader)
                3 -> remainders = nullableIntAdapter.fromJson(reader)
                // A serv_name that is present but null fails here with unexpectedNull, which
                // differs from the missingProperty failure raised below.
                4 -> servName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "servName", "serv_name", reader
                )
                5 -> servType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "servType", "serv_type", reader
                )
                6 -> sstatId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sstatId", "sstat_id", reader
                )
                7 -> totalProv = nullableIntAdapter.fromJson(reader)
                8 -> trafficTxt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "trafficTxt", "traffic_txt", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the reader stays aligned for the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nullable fields pass through as read, so an absent fee_date_txt becomes null; a required
        // key that was never seen throws missingProperty.
        return SmsSimple(
            feeDateTxt = feeDateTxt,
            id = id,
            ratio = ratio,
            remainders = remainders,
            servName = servName ?: throw Util.missingProperty(
                "servName", "serv_name", reader
            ),
            servType = servType ?: throw Util.missingProperty(
                "servType", "serv_type", reader
            ),
            sstatId = sstatId ?: throw Util.missingProperty(
                "sstatId", "sstat_id", reader
            ),
            totalProv = totalProv,
            trafficTxt = trafficTxt ?: throw Util.missingProperty(
                "trafficTxt", "traffic_txt", reader
            )
        )
    }

    /**
     * A null input throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SmsSimple?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fee_date_txt")
        // Null values go to the delegate as they are, so whether the key is kept depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.feeDateTxt)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("ratio")
        nullableIntAdapter.toJson(writer, value_.ratio)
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
}
