/*
 * Converts CommissionDetail to and from a JSON object with eight capitalized keys. fromJson starts
 * every local at the model's default, reads names in any order, and routes each value by options
 * index to one of three nullable adapters (Double, Int, String) built once from Moshi; the object
 * is constructed only after endObject. toJson writes the eight keys in declaration order.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommissionDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommissionDetail>() {
    /**
     * Positions 0 to 7 are the indexes selectName returns and the when branches in fromJson test;
     * reordering this list without them misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("FixAmount", "Formula", "Id",
        "MaxAmount", "MinAmount", "Name", "Rate", "Type")

    /**
     * One Double adapter serves FixAmount, MaxAmount, MinAmount and Rate; the Int and String
     * adapters below are likewise shared by two fields each.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "fixAmount")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "formula")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("CommissionDetail").append(')') }

    public override fun fromJson(reader: JsonReader): CommissionDetail {
        // Locals mirror the data class defaults so a key missing from JSON keeps 0, 0.0 or empty
        // text, while JSON null stores null.
        var fixAmount: Double? = 0.0
        var formula: Int? = 0
        var id: Int? = 0
        var maxAmount: Double? = 0.0
        var minAmount: Double? = 0.0
        var name: String? = ""
        var rate: Double? = 0.0
        var type: String? = ""
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"Rate":1.5,"Formula":2} hits index 6 then 1, leaving rate 1.5, formula
                // 2 and every other field at its default.
                0 -> fixAmount = nullableDoubleAdapter.fromJson(reader)
                1 -> formula = nullableIntAdapter.fromJson(reader)
                2 -> id = nullableIntAdapter.fromJson(reader)
                3 -> maxAmount = nullableDoubleAdapter.fromJson(reader)
                4 -> minAmount = nullableDoubleAdapter.fromJson(reader)
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> rate = nullableDoubleAdapter.fromJson(reader)
                7 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommissionDetail(
            fixAmount = fixAmount,
            formula = formula,
            id = id,
            maxAmount = maxAmount,
            minAmount = minAmount,
            name = name,
            rate = rate,
            type = type
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CommissionDetail?) {
        // Null throws rather than writing JSON null; nullSafe() provides that behaviour.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("FixAmount")
        nullableDoubleAdapter.toJson(writer, value_.fixAmount)
        writer.name("Formula")
        nullableIntAdapter.toJson(writer, value_.formula)
        writer.name("Id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("MaxAmount")
        nullableDoubleAdapter.toJson(writer, value_.maxAmount)
        writer.name("MinAmount")
        nullableDoubleAdapter.toJson(writer, value_.minAmount)
        writer.name("Name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("Rate")
        nullableDoubleAdapter.toJson(writer, value_.rate)
        writer.name("Type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
