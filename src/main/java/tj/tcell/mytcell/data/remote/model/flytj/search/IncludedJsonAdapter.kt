/*
 * Reads and writes the JSON object that bundles optional aircraft, airport, city and country
 * entries with a supplier map, handing each value to a Moshi adapter built once in the
 * constructor. fromJson walks the object's keys through a fixed name table and records in a bit
 * mask which keys it saw. It then picks between the plain constructor and Kotlin's
 * default-argument constructor, which it looks up by reflection and caches. toJson writes all five
 * keys back in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Адаптер объекта Included с полями:
 * - aircraft: Aircraft? - информация о воздушном судне
 * - airport: Airport? - информация об аэропорте
 * - city: City? - информация о городе
 * - country: Country? - информация о стране
 * - supplier: Map<String, SZ> - поставщики
 */
class IncludedJsonAdapter(moshi: Moshi) : JsonAdapter<Included>() {
    /**
     * The position of each name is the case number selectName returns in fromJson, and it also
     * fixes which mask bit that key clears (index 0 clears 1, index 4 clears 16). Reordering the
     * names therefore means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aircraft",
        "airport",
        "city",
        "country",
        "supplier",
    )

    private val aircraftAdapter: JsonAdapter<Aircraft> = moshi.adapter(Aircraft::class.java, emptySet(), "aircraft")
    private val airportAdapter: JsonAdapter<Airport> = moshi.adapter(Airport::class.java, emptySet(), "airport")
    private val cityAdapter: JsonAdapter<City> = moshi.adapter(City::class.java, emptySet(), "city")
    private val countryAdapter: JsonAdapter<Country> = moshi.adapter(Country::class.java, emptySet(), "country")
    /**
     * The supplier map is requested as a parameterized Map<String, SZ> type, so Moshi resolves a
     * map adapter that delegates each value to the adapter for SZ.
     */
    private val supplierAdapter: JsonAdapter<Map<String, SZ>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            SZ::class.java,
        ),
        kotlin.collections.emptySet(),
        "supplier",
    )

    @Volatile
    private var constructorCache: Constructor<Included>? = null

    /**
     * Преобразование JSON объекта включённых данных в объект Included с парсингом всех вложенных сущностей.
     *
     * @param reader источник JSON данных для парсинга
     * @return объект Included с распарсенными вложенными данными
     */
    override fun fromJson(reader: JsonReader): Included? {
        var aircraft: Aircraft? = null
        var airport: Airport? = null
        var city: City? = null
        var country: Country? = null
        var supplier: Map<String, SZ>? = null

        // Каждое прочитанное поле сбрасывает свой бит; оставшиеся биты означают значения по умолчанию
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A name outside the table yields -1; a key that appears twice is read again, so the
            // later value wins and its bit simply stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    aircraft = aircraftAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    airport = airportAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    city = cityAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    country = countryAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    // Unlike the four nullable fields, an explicit JSON null for supplier is
                    // rejected through Util.unexpectedNull, which names the key and the reader's
                    // path.
                    supplier =
                        supplierAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supplier", "supplier", reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -32 is -1 with the five low bits cleared, so every key was present and the direct
        // constructor applies; supplier is non-null here because its bit is cleared only after a
        // non-null read. Example: a body with only aircraft and supplier leaves mask = -1 and ~1
        // and ~16 = -18, which takes the else branch.
        return if (mask == -32) {
            Included(
                aircraft = aircraft,
                airport = airport,
                city = city,
                country = country,
                supplier = supplier as Map<String, SZ>,
            )
        } else {
            // Kotlin's synthetic constructor takes the mask and a marker after the real
            // parameters; each bit still set makes that parameter take its declared default
            // instead of the null passed in.
            val localConstructor = constructorCache ?: Included::class.java
                .getDeclaredConstructor(
                    Aircraft::class.java,
                    Airport::class.java,
                    City::class.java,
                    Country::class.java,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorCache = it }
            localConstructor.newInstance(
                aircraft,
                airport,
                city,
                country,
                supplier,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Included?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in " +
                ".nullSafe() to write nullable values.",
        )

        // All five keys are written even when a field is null, and how a null is encoded is left
        // to each field's adapter.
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

    override fun toString(): String = "GeneratedJsonAdapter(Included)"
}
