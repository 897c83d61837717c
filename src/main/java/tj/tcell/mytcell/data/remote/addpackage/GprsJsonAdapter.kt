/*
 * Converts Gprs to and from a JSON object with five required keys, three read as integers and two
 * as strings. Each value is decoded into a nullable local. A JSON null fails at its key, and after
 * the object closes any local still null fails as a missing property. Unrecognised keys are
 * skipped, and writing emits all five keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GprsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Gprs>() {
    /**
     * selectName returns 0 to 4 in this order, so add_serv_type is 0 and serv_name is 4; the when
     * branches rely on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
	"add_serv_type",
	"balance_avail",
	"price",
	"serv_id",
	"serv_name"
	)

    /**
     * Int::class.java requests the primitive int adapter, which add_serv_type, balance_avail and
     * serv_id all share.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
	"addServType")

    /**
     * Shared by price and serv_name, so price is read and written as a string, not a number.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "price")

    override fun fromJson(reader: JsonReader): Gprs {
        reader.beginObject()
        var addServType: Int? = null
        var balanceAvail: Int? = null
        var price: String? = null
        var servId: Int? = null
        var servName: String? = null
        while (reader.hasNext()) {
	when (reader.selectName(options)) {
	0 -> addServType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addServType", "add_serv_type", reader)
	1 -> balanceAvail = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balanceAvail", "balance_avail", reader)
	2 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
	3 -> servId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("servId", "serv_id", reader)
	4 -> servName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("servName", "serv_name", reader)
	-1 -> {
	    // Unknown name, skip it.
	    reader.skipName()
	    reader.skipValue()
	}
	}
        }
        reader.endObject()
        // Checks the five locals from left to right. When several keys are missing, the error
        // names the first one, for example addServType before servId.
        return Gprs(
	addServType = addServType ?: throw Util.missingProperty("addServType", "add_serv_type", reader),
	balanceAvail = balanceAvail ?: throw Util.missingProperty("balanceAvail", "balance_avail", reader),
	price = price ?: throw Util.missingProperty("price", "price", reader),
	servId = servId ?: throw Util.missingProperty("servId", "serv_id", reader),
	servName = servName ?: throw Util.missingProperty("servName", "serv_name", reader)
	)
    }

    override fun toJson(writer: JsonWriter, eson: Gprs?) {
        if (eson == null) {
	throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add_serv_type")
        intAdapter.toJson(writer, eson.addServType)
        writer.name("balance_avail")
        intAdapter.toJson(writer, eson.balanceAvail)
        writer.name("price")
        stringAdapter.toJson(writer, eson.price)
        writer.name("serv_id")
        intAdapter.toJson(writer, eson.servId)
        writer.name("serv_name")
        stringAdapter.toJson(writer, eson.servName)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Gprs)") }
}
