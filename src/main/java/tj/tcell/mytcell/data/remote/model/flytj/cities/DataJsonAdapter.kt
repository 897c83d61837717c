/*
 * Converts between JSON objects and Data values, the outer object that ties the others together.
 * fromJson reads five keys in any order and hands each nested value to its own adapter: the list
 * goes to a List of Airport adapter, which in turn uses the Airport adapter, the country object to
 * the Country adapter, and both codes to one String adapter. A mask records which keys were
 * present; a full set uses the public constructor and any gap uses the cached defaults
 * constructor. toJson writes the five keys in a fixed order through the same adapters.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Data>() {
    /**
     * selectName returns the position in this list, which the branches 0 to 4 in fromJson rely on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("airports",
            "country",
            "country_code",
            "item",
            "item_code")

    /**
     * The parameterized type keeps Airport as the element type at runtime, so Moshi supplies an
     * adapter that builds each element as an Airport.
     */
    private val airportsAdapter: JsonAdapter<List<Airport>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Airport::class.java), emptySet(),
        "airports")

    private val countryAdapter: JsonAdapter<Country?> = moshi.adapter(Country::class.java, emptySet(),
        "country")

    /**
     * Serves both "country_code" and "item_code", since both values are nullable Strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "countryCode")

    /**
     * Supplies the adapter for the "item" value, with the same role as the country adapter.
     */
    private val itemAdapter: JsonAdapter<Item?> = moshi.adapter(Item::class.java, emptySet(), "item")

    /**
     * Volatile so that a constructor found on one thread is visible to the others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<Data>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Data)"

    override fun fromJson(reader: JsonReader): Data {
        var airports: List<Airport>? = null
        var country: Country? = null
        var countryCode: String? = null
        var item: Item? = null
        var itemCode: String? = null
        // Five bits are used, bit 0 for airports through bit 4 for item_code; reading a key clears
        // its bit, and an explicit null still counts as read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    airports = airportsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    country = countryAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    item = itemAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    itemCode = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with every key except "item" clears bits 0, 1, 2 and 4, leaving
        // 0xffffffe8, so the defaults constructor runs and item becomes Item(); an empty object
        // gives emptyList(), Country(), "", Item() and "".
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Data(
                    airports = airports,
                    country = country,
                    countryCode = countryCode,
                    item = item,
                    itemCode = itemCode
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Data>? = this.constructorCache
            if (localConstructor == null) {
                // The parameter types must follow the declared property order of Data, followed by
                // the Int mask and the marker.
                localConstructor = Data::class.java.getDeclaredConstructor(List::class.java,
                        Country::class.java, String::class.java, Item::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = localConstructor
            }
            return localConstructor.newInstance(
                airports,
                country,
                countryCode,
                item,
                itemCode,
                mask,
                null)
        }
    }

    /**
     * Null input throws unless the adapter is wrapped with nullSafe(); otherwise the nested values
     * go to their adapters unchanged, including any nulls.
     */
    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airports")
        airportsAdapter.toJson(writer, value.airports)
        writer.name("country")
        countryAdapter.toJson(writer, value.country)
        writer.name("country_code")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("item")
        itemAdapter.toJson(writer, value.item)
        writer.name("item_code")
        stringAdapter.toJson(writer, value.itemCode)
        writer.endObject()
    }
}
