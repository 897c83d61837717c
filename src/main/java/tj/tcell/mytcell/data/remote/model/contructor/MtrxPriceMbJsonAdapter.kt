/*
 * Converts MtrxPriceMb to and from a JSON object through Moshi's streaming reader and writer. The
 * options list fixes an index for each key name, and the branches in fromJson depend on that
 * order. The three value adapters are looked up once from the Moshi instance when the adapter is
 * built, and both directions share them. fromJson collects values in locals as keys arrive and
 * then builds the object; toJson writes all eight keys in one fixed order.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MtrxPriceMbJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MtrxPriceMb>() {
    /**
     * selectName returns a name's position in this list, so inserting or reordering names shifts
     * every branch in fromJson; for example "unit_id" is index 5.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "curr_def",
        "curr_id",
        "curr_short",
        "price_$",
        "total_price_$",
        "unit_id",
        "unit_name",
        "val"
    )
    /**
     * One String adapter serves curr_def, curr_short and unit_name, even though the label passed
     * last names only currDef.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "currDef"
    )
    /**
     * javaObjectType requests boxed Integer, whose Moshi adapter reads and writes JSON null as
     * null; shared by curr_id, unit_id and val.
     */
    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "currId"
    )
    /**
     * Boxed Double adapter, shared by price_$ and total_price_$, so a null price round-trips as
     * null rather than failing.
     */
    val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(),
        "price"
    )

    /**
     * The capacity 33 is exactly the length of the label text.
     */
    override fun toString(): String {
        return buildString(33) { append("GeneratedJsonAdapter(MtrxPriceMb)") }
    }

    /**
     * The reader must be positioned at the start of an object, or beginObject throws. If a key
     * appears twice, the last value wins: {"val":3,"val":5} gives valX = 5.
     */
    override fun fromJson(reader: JsonReader): MtrxPriceMb? {
        reader.beginObject()
        var currDef: String? = null
        var currId: Int? = null
        var currShort: String? = null
        var price: Double? = null
        var totalPrice: Double? = null
        var unitId: Int? = null
        var unitName: String? = null
        var valX: Int? = null
        while (reader.hasNext()) {
            // -1 means the key is not in options; skipName and skipValue drop it together with any
            // nested value, so unknown keys are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    currDef = stringAdapter.fromJson(reader)
                }
                1 -> {
                    currId = integerAdapter.fromJson(reader)
                }
                2 -> {
                    currShort = stringAdapter.fromJson(reader)
                }
                3 -> {
                    price = doubleAdapter.fromJson(reader)
                }
                4 -> {
                    totalPrice = doubleAdapter.fromJson(reader)
                }
                5 -> {
                    unitId = integerAdapter.fromJson(reader)
                }
                6 -> {
                    unitName = stringAdapter.fromJson(reader)
                }
                7 -> {
                    valX = integerAdapter.fromJson(reader)
                }
            }
        }
        // Consumes the closing brace so that the reader is left just after this object for the
        // caller.
        reader.endObject()
        // Built even when no known key was present: {} yields an instance with all eight fields
        // null, so this path never returns null.
        return MtrxPriceMb(
            currDef = currDef,
            currId = currId,
            currShort = currShort,
            price = price,
            totalPrice = totalPrice,
            unitId = unitId,
            unitName = unitName,
            valX = valX
        )
    }

    /**
     * A null value throws, so callers that may pass null must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: MtrxPriceMb?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields go through nullValue, so whether they appear as JSON null or are dropped
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("curr_def")
        stringAdapter.toJson(writer, value.currDef)
        writer.name("curr_id")
        integerAdapter.toJson(writer, value.currId)
        writer.name("curr_short")
        stringAdapter.toJson(writer, value.currShort)
        writer.name("price_$")
        doubleAdapter.toJson(writer, value.price)
        writer.name("total_price_$")
        doubleAdapter.toJson(writer, value.totalPrice)
        writer.name("unit_id")
        integerAdapter.toJson(writer, value.unitId)
        writer.name("unit_name")
        stringAdapter.toJson(writer, value.unitName)
        writer.name("val")
        integerAdapter.toJson(writer, value.valX)
        writer.endObject()
    }
}
