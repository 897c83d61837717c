/*
 * Converts between Included values and JSON objects with the keys airport, city, country and
 * supplier, handing each key's value to the Moshi adapter for that property's type. fromJson reads
 * the keys in any order and records in a bitmask which ones appeared. It then calls the Included
 * constructor directly, or, when some key was absent, calls the Kotlin default-argument
 * constructor, which is found once by reflection and cached. toJson writes all four keys back in a
 * fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IncludedJsonAdapter(moshi: Moshi): JsonAdapter<Included>() {
  private val options: JsonReader.Options = JsonReader.Options.of("airport", "city", "country",
      "supplier")

  private val airportAdapter: JsonAdapter<Airport?> =
      moshi.adapter(Airport::class.java, emptySet(), "airport")

  private val cityAdapter: JsonAdapter<City?> = moshi.adapter(City::class.java, emptySet(), "city")

  private val countryAdapter: JsonAdapter<Country?> =
      moshi.adapter(Country::class.java, emptySet(), "country")

  private val supplierAdapter: JsonAdapter<Supplier?> =
      moshi.adapter(Supplier::class.java, emptySet(), "supplier")

  @Volatile
  private var cachedConstructor: Constructor<Included>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Included").append(')')
    }

  override fun fromJson(reader: JsonReader): Included {
    var airport: Airport? = null
    var city: City? = null
    var country: Country? = null
    var supplier: Supplier? = null
    // Every bit starts set, meaning absent, and each key read clears its own bit, so with only
    // airport and city present the mask ends as 0xfffffffc.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      0 -> {
          airport = airportAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
      1 -> {
          city = cityAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
      2 -> {
          country = countryAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
      3 -> {
          supplier = supplierAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the low four bits are all clear, so every key appeared, even if with JSON
    // null; an explicit null still counts as present and overrides any default.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters present - invoke the constructor directly.
      Included(
          airport = airport,
          city = city,
          country = country,
          supplier = supplier
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = cachedConstructor ?: Included::class.java.getDeclaredConstructor(
          Airport::class.java,
          City::class.java, Country::class.java, Supplier::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      // The mask tells the constructor which arguments to replace with the class defaults: for
      // each bit still set, the null passed here is ignored.
      localConstructor.newInstance(
          airport,
          city,
          country,
          supplier,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Included?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
