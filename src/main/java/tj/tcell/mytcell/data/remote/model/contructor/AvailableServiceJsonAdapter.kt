/*
 * Converts AvailableService to and from a flat JSON object without reflection. fromJson streams
 * the object's keys, sends each recognised key through one of two shared adapters into a local
 * variable, and builds the instance only after the object closes. toJson writes all ten keys in a
 * fixed order. Both adapters are obtained once from the Moshi passed to the constructor and reused
 * on every call.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for AvailableService.
 */
class AvailableServiceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvailableService>() {

    /**
     * Index order here is a contract with the when branches in fromJson: "available" is 0 and
     * "serv_type_id" is 9. Adding or reordering a key means renumbering those branches to match.
     */
    private val options = JsonReader.Options.of(
        "available",
        "icon_serv",
        "inv_cur",
        "new_serv",
        "period",
        "price",
        "priority",
        "serv_id",
        "serv_name",
        "serv_type_id",
    )

    /**
     * One boxed Int adapter serves all five Int properties, so JSON null can map to null. The
     * third argument only labels lookup errors, which is why it names just the first property.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "available",
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "iconServ",
    )

    /**
     * Capacity 38 is exact: 21 characters of prefix, 16 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        StringBuilder(38)
            .append("GeneratedJsonAdapter(")
            .append("AvailableService")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): AvailableService {
        var available: Int? = null
        var iconServ: String? = null
        var invCur: String? = null
        var newServ: Int? = null
        var period: String? = null
        var price: String? = null
        var priority: Int? = null
        var servId: Int? = null
        var servName: String? = null
        var servTypeId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed. A
            // repeated key overwrites the earlier value, and a key never seen leaves its local
            // null.
            when (reader.selectName(options)) {
                0 -> available = intAdapter.fromJson(reader)
                1 -> iconServ = stringAdapter.fromJson(reader)
                2 -> invCur = stringAdapter.fromJson(reader)
                3 -> newServ = intAdapter.fromJson(reader)
                4 -> period = stringAdapter.fromJson(reader)
                5 -> price = stringAdapter.fromJson(reader)
                6 -> priority = intAdapter.fromJson(reader)
                7 -> servId = intAdapter.fromJson(reader)
                8 -> servName = stringAdapter.fromJson(reader)
                9 -> servTypeId = intAdapter.fromJson(reader)
                -1 -> {
                    // Both name and value of an unknown key are consumed, so extra fields in the
                    // JSON are ignored instead of raising an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AvailableService(
            available = available,
            iconServ = iconServ,
            invCur = invCur,
            newServ = newServ,
            period = period,
            price = price,
            priority = priority,
            servId = servId,
            servName = servName,
            servTypeId = servTypeId,
        )
    }

    override fun toJson(writer: JsonWriter, value: AvailableService?) {
        if (value == null) {
            // Only a null top-level value is refused; null properties inside it are still handed
            // to their adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null.
        writer.beginObject()
        writer.name("available")
        intAdapter.toJson(writer, value.available)
        writer.name("icon_serv")
        stringAdapter.toJson(writer, value.iconServ)
        writer.name("inv_cur")
        stringAdapter.toJson(writer, value.invCur)
        writer.name("new_serv")
        intAdapter.toJson(writer, value.newServ)
        writer.name("period")
        stringAdapter.toJson(writer, value.period)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("serv_id")
        intAdapter.toJson(writer, value.servId)
        writer.name("serv_name")
        stringAdapter.toJson(writer, value.servName)
        writer.name("serv_type_id")
        intAdapter.toJson(writer, value.servTypeId)
        writer.endObject()
    }
}
