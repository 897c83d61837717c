/*
 * Reads and writes CommissionDetail as a flat JSON object with eight capitalized keys. fromJson
 * walks the object once, matching each name by index against options and decoding it with one of
 * three shared adapters, then fills any key that never appeared with its default; toJson writes
 * all eight keys in a fixed order, defaults included.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CommissionDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommissionDetail>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches 0 to 7
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("FixAmount", "Formula", "Id", "MaxAmount",
            "MinAmount", "Name", "Rate", "Type")

    /**
     * This one adapter serves all four Double fields, and intAdapter and stringAdapter each serve
     * two fields; each property name passed is the name of the first field that uses the adapter.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "fixAmount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "formula")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): CommissionDetail {
        var fixAmount: Double? = null
        var formula: Int? = null
        var id: Int? = null
        var maxAmount: Double? = null
        var minAmount: Double? = null
        var name: String? = null
        var rate: Double? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null throws instead of defaulting, so
                // {"FixAmount": null} fails while a response without FixAmount parses to 0.0.
                0 -> fixAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fixAmount",
                        "FixAmount", reader)

                1 -> formula = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formula", "Formula",
                        reader)

                2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)

                3 -> maxAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxAmount",
                        "MaxAmount", reader)

                4 -> minAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minAmount",
                        "MinAmount", reader)

                5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)

                6 -> rate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rate", "Rate", reader)

                7 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Id": 7, "Name": "x"} returns id 7 and name "x", with every Double 0.0,
        // formula 0 and type "". A key repeated in the object keeps its last value, because each
        // occurrence overwrites the variable.
        return CommissionDetail(
            fixAmount = fixAmount ?: 0.0,
            formula = formula ?: 0,
            id = id ?: 0,
            maxAmount = maxAmount ?: 0.0,
            minAmount = minAmount ?: 0.0,
            name = name ?: "",
            rate = rate ?: 0.0,
            type = type ?: ""
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null; writing nullable values
     * needs the nullSafe wrapper that the message names.
     */
    override fun toJson(writer: JsonWriter, value_: CommissionDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("FixAmount")
        doubleAdapter.toJson(writer, value_.fixAmount)
        writer.name("Formula")
        intAdapter.toJson(writer, value_.formula)
        writer.name("Id")
        intAdapter.toJson(writer, value_.id)
        writer.name("MaxAmount")
        doubleAdapter.toJson(writer, value_.maxAmount)
        writer.name("MinAmount")
        doubleAdapter.toJson(writer, value_.minAmount)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("Rate")
        doubleAdapter.toJson(writer, value_.rate)
        writer.name("Type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("CommissionDetail").append(')')
        }
}
