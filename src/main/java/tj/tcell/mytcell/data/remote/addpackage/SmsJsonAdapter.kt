/*
 * Converts between Sms values and JSON objects carrying the keys add_serv_type, balance_avail,
 * price, serv_id and serv_name. fromJson consumes the keys in whatever order they arrive and
 * decodes each through the shared Int or String adapter into a nullable local. It skips unknown
 * keys and builds the Sms only after the object has been fully read. toJson writes the same five
 * keys in a fixed order and needs a non-null value.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SmsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sms>() {

    /**
     * Positions in this list are the values selectName returns, so the when branches below depend
     * on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "add_serv_type",
        "balance_avail",
        "price",
        "serv_id",
        "serv_name"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "addServType")

    /**
     * A single String adapter covers both price and serv_name.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "price")

    override fun toString(): String = "GeneratedJsonAdapter(Sms)"
    override fun fromJson(reader: JsonReader): Sms {
        reader.beginObject()
        var addServType: Int? = null
        var balanceAvail: Int? = null
        var price: String? = null
        var servId: Int? = null
        var servName: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null value throws here, while an absent key is only caught
                    // after the loop.
                    addServType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "addServType", "add_serv_type", reader
                    )
                    continue
                }
                1 -> {
                    balanceAvail = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "balanceAvail", "balance_avail", reader
                    )
                    continue
                }
                2 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "price", "price", reader
                    )
                    continue
                }
                3 -> {
                    servId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "servId", "serv_id", reader
                    )
                    continue
                }
                4 -> {
                    servName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "servName", "serv_name", reader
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
        // Each missing key throws before construction; e.g. input with add_serv_type, price,
        // serv_id and serv_name but no balance_avail fails on balanceAvail.
        return Sms(
            addServType = addServType ?: throw Util.missingProperty("addServType", "add_serv_type", reader),
            balanceAvail = balanceAvail ?: throw Util.missingProperty("balanceAvail", "balance_avail", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            servId = servId ?: throw Util.missingProperty("servId", "serv_id", reader),
            servName = servName ?: throw Util.missingProperty("servName", "serv_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Sms?) {
        // Writing a null Sms is rejected; callers needing null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add_serv_type")
        intAdapter.toJson(writer, value.addServType)
        writer.name("balance_avail")
        intAdapter.toJson(writer, value.balanceAvail)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("serv_id")
        intAdapter.toJson(writer, value.servId)
        writer.name("serv_name")
        stringAdapter.toJson(writer, value.servName)
        writer.endObject()
    }
}
