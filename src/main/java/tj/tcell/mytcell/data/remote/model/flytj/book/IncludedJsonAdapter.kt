/*
 * Reads and writes Included as JSON through Moshi, delegating each of its five keys to the adapter
 * for that entity type. fromJson walks the object once, skips unknown keys and clears one mask bit
 * for each known key it reads. The final mask picks the plain constructor when all five were
 * present; otherwise it picks the synthetic defaults constructor, so missing entities become the
 * empty instances that Included declares. toJson emits all five keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IncludedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Included>() {
  /**
   * Indexes 0 to 4 returned by selectName map to the when branches, so reordering this list
   * requires reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aircraft", "airport", "city",
      "country", "supplier")

  private val aircraftAdapter: JsonAdapter<Aircraft> = moshi.adapter(Aircraft::class.java,
      emptySet(), "aircraft")

  private val airportAdapter: JsonAdapter<Airport> = moshi.adapter(Airport::class.java,
      emptySet(), "airport")

  private val cityAdapter: JsonAdapter<City> = moshi.adapter(City::class.java, emptySet(), "city")

  private val countryAdapter: JsonAdapter<Country> = moshi.adapter(Country::class.java, emptySet(),
      "country")

  private val supplierAdapter: JsonAdapter<Supplier> = moshi.adapter(Supplier::class.java,
      emptySet(), "supplier")

  @Volatile
  private var constructorRef: Constructor<Included>? = null

  /**
   * 30 is the exact length of "GeneratedJsonAdapter(Included)".
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Included").append(')')
    }

  override fun fromJson(reader: JsonReader): Included {
    var aircraft: Aircraft? = null
    var airport: Airport? = null
    var city: City? = null
    var country: Country? = null
    var supplier: Supplier? = null
    // Bits 0 to 4 track aircraft, airport, city, country and supplier, with values 1, 2, 4, 8 and
    // 16.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          aircraft = aircraftAdapter.fromJson(reader)
          `mask0` = `mask0` and 1.inv()
        }
        1 -> {
          airport = airportAdapter.fromJson(reader)
          `mask0` = `mask0` and 2.inv()
        }
        2 -> {
          city = cityAdapter.fromJson(reader)
          `mask0` = `mask0` and 4.inv()
        }
        3 -> {
          country = countryAdapter.fromJson(reader)
          `mask0` = `mask0` and 8.inv()
        }
        4 -> {
          supplier = supplierAdapter.fromJson(reader)
          `mask0` = `mask0` and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 means all five low bits are clear. With only airport and supplier present, the mask is
    // -1-2-16 = -19, so aircraft, city and country become Aircraft(), City() and Country().
    if (`mask0` == -32) {
      return Included(
          aircraft = aircraft,
          airport = airport,
          city = city,
          country = country,
          supplier = supplier
      )
    } else {
      // The Class list must mirror Included's parameters in order, followed by the Int mask and
      // the marker type; the result is cached in the volatile field.
      val localConstructor: Constructor<Included> = this.constructorRef ?:
          Included::class.java.getDeclaredConstructor(Aircraft::class.java, Airport::class.java,
          City::class.java, Country::class.java, Supplier::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          aircraft,
          airport,
          city,
          country,
          supplier,
          `mask0`,
          null
      )
    }
  }

  /**
   * A null value throws; nested fields are passed to their adapters as they are, null included.
   */
  override fun toJson(writer: JsonWriter, value: Included?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aircraft")
    aircraftAdapter.toJson(writer, value.aircraft)
    writer.name("airport")
    airportAdapter.toJson(writer, value.airport)
    writer.name("city")
    cityAdapter.toJson(writer, value.city)
    writer.name("country")
    countryAdapter.toJson(writer, value.country)
    writer.name("supplier")
    supplierAdapter.toJson(writer, value.supplier)
    writer.endObject()
  }
}
