/*
 * Converts Included to and from a JSON object with five keys, each handled by its own adapter from
 * Moshi: Aircraft, Airport, City, Country or Supplier. fromJson reads the object once, storing
 * each known value and clearing its mask bit, and skips unknown keys. If all five keys appeared,
 * the primary constructor is used. Otherwise Kotlin's defaults constructor supplies a new default
 * object for each missing key. toJson writes the five keys in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IncludedJsonAdapter(moshi: Moshi) : JsonAdapter<Included>() {
    /**
     * Positions 0 to 4 here line up with the when branches and with mask bits 0x1 to 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aircraft", "airport", "city", "country", "supplier")
    private val aircraftAdapter: JsonAdapter<Aircraft?> = moshi.adapter(Aircraft::class.java, setOf<Annotation>(), "aircraft")
    private val airportAdapter: JsonAdapter<Airport?> = moshi.adapter(Airport::class.java, setOf<Annotation>(), "airport")
    private val cityAdapter: JsonAdapter<City?> = moshi.adapter(City::class.java, setOf<Annotation>(), "city")
    private val countryAdapter: JsonAdapter<Country?> = moshi.adapter(Country::class.java, setOf<Annotation>(), "country")
    private val supplierAdapter: JsonAdapter<Supplier?> = moshi.adapter(Supplier::class.java, setOf<Annotation>(), "supplier")
    @Volatile
    private var constructorRef: Constructor<Included>? = null
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(Included)") }
    override fun fromJson(reader: JsonReader): Included {
        var aircraft: Aircraft? = null
        var airport: Airport? = null
        var city: City? = null
        var country: Country? = null
        var supplier: Supplier? = null
        // Each bit still set in the mask tells the defaults constructor to use the declared
        // default for that parameter.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    aircraft = aircraftAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    airport = airportAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    city = cityAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    country = countryAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    supplier = supplierAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 means the low five bits are all clear. Example: {"city": {...}, "supplier": {...}}
        // clears 0x4 and 0x10, giving a mask of -21. Then aircraft, airport and country become
        // Aircraft(), Airport() and Country().
        if (mask == -32) {
            return Included(aircraft, airport, city, country, supplier)
        } else {
            // Found once and cached. The listed types must match Included's parameter order
            // exactly, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = constructorRef ?: Included::class.java.getDeclaredConstructor(Aircraft::class.java, Airport::class.java, City::class.java, Country::class.java, Supplier::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(aircraft, airport, city, country, supplier, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Included?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("aircraft")
            aircraftAdapter.toJson(writer, value_.aircraft)
            writer.name("airport")
            airportAdapter.toJson(writer, value_.airport)
            writer.name("city")
            cityAdapter.toJson(writer, value_.city)
            writer.name("country")
            countryAdapter.toJson(writer, value_.country)
            writer.name("supplier")
            supplierAdapter.toJson(writer, value_.supplier)
            writer.endObject()
        }
    }
}
