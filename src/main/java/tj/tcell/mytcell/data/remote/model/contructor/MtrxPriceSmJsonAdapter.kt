/*
 * Converts MtrxPriceSm to and from JSON by hand. fromJson reads the object's keys in any order
 * into local variables and builds the data class at the end, while toJson writes all eight keys in
 * a fixed order. Both directions share the three per-type adapters created once from the Moshi
 * instance. The key strings in options must stay in the same order as the when branches in
 * fromJson.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MtrxPriceSmJsonAdapter(moshi: Moshi) : JsonAdapter<MtrxPriceSm>() {

    /**
     * selectName returns the position of a key in this list, so 0 means curr_def and 7 means val;
     * reordering this list without reordering the when branches would put values into the wrong
     * fields.
     */
    private val options = JsonReader.Options.of("curr_def", "curr_id", "curr_short", "price_$", 
        "total_price_$", "unit_id", "unit_name", "val")

    /**
     * Each adapter is shared by every field of its type. The last argument is only a field name
     * Moshi uses in error messages; for example, stringAdapter also reads curr_short and
     * unit_name.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "currDef")
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "currId")
    private val doubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "price")

    override fun fromJson(reader: JsonReader): MtrxPriceSm? {
        var currDef: String? = null
        var currId: Int? = null
        var currShort: String? = null
        var price: Double? = null
        var totalPrice: Double? = null
        var unitId: Int? = null
        var unitName: String? = null
        var valX: Int? = null
        reader.beginObject()
        // Each known key overwrites its local variable, so if the same key appears twice the last
        // value wins; keys that never appear leave the variable null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currDef = stringAdapter.fromJson(reader)
                1 -> currId = integerAdapter.fromJson(reader)
                2 -> currShort = stringAdapter.fromJson(reader)
                3 -> price = doubleAdapter.fromJson(reader)
                4 -> totalPrice = doubleAdapter.fromJson(reader)
                5 -> unitId = integerAdapter.fromJson(reader)
                6 -> unitName = stringAdapter.fromJson(reader)
                7 -> valX = integerAdapter.fromJson(reader)
                -1 -> {
                    // A key not in options returns -1, and both its name and its value are skipped
                    // so the reader stays in step for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built even if no key matched, giving an instance whose eight fields are
        // all null.
        return MtrxPriceSm(currDef, currId, currShort, price, totalPrice, unitId, unitName, valX)
    }

    override fun toJson(writer: JsonWriter, value_: MtrxPriceSm?) {
        if (value_ == null) {
            // A null top-level value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("curr_def")
            stringAdapter.toJson(writer, value_.currDef)
            writer.name("curr_id")
            integerAdapter.toJson(writer, value_.currId)
            writer.name("curr_short")
            stringAdapter.toJson(writer, value_.currShort)
            writer.name("price_$")
            doubleAdapter.toJson(writer, value_.price)
            writer.name("total_price_$")
            doubleAdapter.toJson(writer, value_.totalPrice)
            writer.name("unit_id")
            integerAdapter.toJson(writer, value_.unitId)
            writer.name("unit_name")
            stringAdapter.toJson(writer, value_.unitName)
            writer.name("val")
            integerAdapter.toJson(writer, value_.valX)
            writer.endObject()
        }
    }

    /**
     * The capacity 33 is exactly the length of the text: 20 characters for GeneratedJsonAdapter,
     * 11 for MtrxPriceSm and 2 for the parentheses.
     */
    override fun toString(): String =
        StringBuilder(33).append("GeneratedJsonAdapter(MtrxPriceSm)").toString()
}
