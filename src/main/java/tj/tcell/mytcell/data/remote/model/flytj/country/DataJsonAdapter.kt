/*
 * Converts Data to and from a JSON object with five keys. Lists, nested Country and Item objects
 * and strings each go to an adapter taken from the Moshi instance. No key rejects null: an
 * explicit null is stored as null. A missing key leaves its bit set in a mask, so the reflective
 * defaulting constructor substitutes Data's default. A read that finds all five keys skips
 * reflection, and writing emits the five keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * Indices 0 to 4 follow this order and map to the mask bits 1, 2, 4, 8 and 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("airports", "country", "country_code", "item", "item_code")
    private val nullableListOfAirportAdapter: JsonAdapter<List<Airport>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Airport::class.java),
        emptySet(),
        "airports"
    )
    private val nullableCountryAdapter: JsonAdapter<Country> = moshi.adapter(
        Country::class.java,
        emptySet(),
        "country"
    )
    /**
     * This one String adapter serves both country_code and item_code.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "countryCode"
    )
    private val nullableItemAdapter: JsonAdapter<Item> = moshi.adapter(
        Item::class.java,
        emptySet(),
        "item"
    )

    /**
     * The reflective constructor is cached after the first read that lacks a key; volatile makes
     * it visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Data)") }

    override fun fromJson(reader: JsonReader): Data {
        reader.beginObject()
        var airports: List<Airport>? = null
        var country: Country? = null
        var countryCode: String? = null
        var item: Item? = null
        var itemCode: String? = null
        // Five bits are tracked, so a read that finds every key gives -1 & ~31 = -32.
        var seen0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    airports = nullableListOfAirportAdapter.fromJson(reader)
                    seen0 = seen0 and (
                            1.inv()
                            )
                }

                1 -> {
                    // An explicit null here stays null instead of becoming Country().
                    country = nullableCountryAdapter.fromJson(reader)
                    seen0 = seen0 and (
                            2.inv()
                            )
                }

                2 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 and (
                            4.inv()
                            )
                }

                3 -> {
                    item = nullableItemAdapter.fromJson(reader)
                    seen0 = seen0 and (
                            8.inv()
                            )
                }

                4 -> {
                    itemCode = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 and (
                            16.inv()
                            )
                }

            }
        }
        reader.endObject()
        // Every field was present: call the constructor directly
        if (seen0 == -32) {
            return Data(
                airports = airports,
                country = country,
                countryCode = countryCode,
                item = item,
                itemCode = itemCode
            )
        }

        // Some fields missing: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<Data> = this.constructorRef
            ?: Data::class.java.getDeclaredConstructor(
                List::class.java,
                Country::class.java,
                String::class.java,
                Item::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: {"country_code": "x"} gives seen0 = -1 & ~4 = -5, so airports becomes an empty
        // list, country Country(), item Item() and itemCode an empty string.
        return localConstructor.newInstance(
            airports,
            country,
            countryCode,
            item,
            itemCode,
            seen0,
            null
        )
    }

    /**
     * A null Data throws; nested Country and Item values are written by their own adapters.
     */
    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airports")
        nullableListOfAirportAdapter.toJson(writer, value.airports)
        writer.name("country")
        nullableCountryAdapter.toJson(writer, value.country)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("item")
        nullableItemAdapter.toJson(writer, value.item)
        writer.name("item_code")
        nullableStringAdapter.toJson(writer, value.itemCode)
        writer.endObject()
    }
}
