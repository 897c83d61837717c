/*
 * Converts Data to and from a JSON object of five arrays. Each array is handed whole to a list
 * adapter that Moshi builds for List of the element type, and that adapter in turn uses the
 * element's own adapter. One list adapter is shared by the four MtrxPriceMb arrays, so they parse
 * identically.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JSON adapter for Data.
 */
class DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Data>() {

    /**
     * Positions 0 to 4 match the when branches in fromJson and must stay in step with them.
     */
    private val options = JsonReader.Options.of(
        "available_services",
        "mtrx_price_mb",
        "mtrx_price_min",
        "mtrx_price_minrt",
        "mtrx_price_sms",
    )

    /**
     * Types.newParameterizedType builds the runtime type List<AvailableService>, because a plain
     * class literal would lose the element type.
     */
    private val nullableListOfNullableAvailableServiceAdapter = moshi.adapter<List<AvailableService?>?>(
        Types.newParameterizedType(
            List::class.java,
            AvailableService::class.java,
        ),
        emptySet(),
        "availableServices",
    )

    /**
     * Reused for mtrx_price_mb, mtrx_price_min, mtrx_price_minrt and mtrx_price_sms, since all
     * four declare the same element type.
     */
    private val nullableListOfNullableMtrxPriceMbAdapter = moshi.adapter<List<MtrxPriceMb?>?>(
        Types.newParameterizedType(
            List::class.java,
            MtrxPriceMb::class.java,
        ),
        emptySet(),
        "mtrxPriceMb",
    )

    /**
     * Capacity 26 is 21 for the prefix, 4 for "Data" and 1 for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(26)
            .append("GeneratedJsonAdapter(")
            .append("Data")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Data {
        var availableServices: List<AvailableService?>? = null
        var mtrxPriceMb: List<MtrxPriceMb?>? = null
        var mtrxPriceMin: List<MtrxPriceMb?>? = null
        var mtrxPriceMinrt: List<MtrxPriceMb?>? = null
        var mtrxPriceSms: List<MtrxPriceMb?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 1 to 4 call the same adapter and differ only in which local receives the
            // list.
            when (reader.selectName(options)) {
                0 -> availableServices = nullableListOfNullableAvailableServiceAdapter.fromJson(reader)
                1 -> mtrxPriceMb = nullableListOfNullableMtrxPriceMbAdapter.fromJson(reader)
                2 -> mtrxPriceMin = nullableListOfNullableMtrxPriceMbAdapter.fromJson(reader)
                3 -> mtrxPriceMinrt = nullableListOfNullableMtrxPriceMbAdapter.fromJson(reader)
                4 -> mtrxPriceSms = nullableListOfNullableMtrxPriceMbAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Data(
            availableServices = availableServices,
            mtrxPriceMb = mtrxPriceMb,
            mtrxPriceMin = mtrxPriceMin,
            mtrxPriceMinrt = mtrxPriceMinrt,
            mtrxPriceSms = mtrxPriceSms,
        )
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order whether or not each list is null.
        writer.beginObject()
        writer.name("available_services")
        nullableListOfNullableAvailableServiceAdapter.toJson(writer, value.availableServices)
        writer.name("mtrx_price_mb")
        nullableListOfNullableMtrxPriceMbAdapter.toJson(writer, value.mtrxPriceMb)
        writer.name("mtrx_price_min")
        nullableListOfNullableMtrxPriceMbAdapter.toJson(writer, value.mtrxPriceMin)
        writer.name("mtrx_price_minrt")
        nullableListOfNullableMtrxPriceMbAdapter.toJson(writer, value.mtrxPriceMinrt)
        writer.name("mtrx_price_sms")
        nullableListOfNullableMtrxPriceMbAdapter.toJson(writer, value.mtrxPriceSms)
        writer.endObject()
    }
}
