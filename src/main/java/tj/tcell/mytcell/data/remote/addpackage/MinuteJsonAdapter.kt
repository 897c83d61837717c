/*
 * Converts between JSON objects and Minute values. fromJson walks the object's keys once and
 * matches each against the options table by position. It decodes each value through the shared Int
 * or String adapter into a nullable local, and builds the Minute only after the object closes and
 * every local has been checked. toJson writes the same five keys in a fixed order. Both directions
 * use the two delegate adapters, which are created once from the supplied Moshi.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MinuteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Minute>() {

    /**
     * Key order here fixes the index selectName returns: 0 is add_serv_type through 4 for
     * serv_name, so reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "add_serv_type",
        "balance_avail",
        "price",
        "serv_id",
        "serv_name"
    )

    /**
     * One Int adapter serves all three integer fields; the last argument only names the property
     * in error messages.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "addServType")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "price")

    override fun toString(): String = "GeneratedJsonAdapter(Minute)"
    override fun fromJson(reader: JsonReader): Minute {
        reader.beginObject()
        // Locals start null so that, after the loop, null means the key never appeared; a key
        // repeated in the input is overwritten by its last value.
        var addServType: Int? = null
        var balanceAvail: Int? = null
        var price: String? = null
        var servId: Int? = null
        var servName: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field throws at once rather than being
                    // treated as missing.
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
        // Any key absent from the input throws here, e.g. an object lacking serv_id fails even if
        // the other four were read.
        return Minute(
            addServType = addServType ?: throw Util.missingProperty("addServType", "add_serv_type", reader),
            balanceAvail = balanceAvail ?: throw Util.missingProperty("balanceAvail", "balance_avail", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            servId = servId ?: throw Util.missingProperty("servId", "serv_id", reader),
            servName = servName ?: throw Util.missingProperty("servName", "serv_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Minute?) {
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
