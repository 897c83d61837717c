/*
 * Converts Flight objects to and from JSON objects with the keys air_company_code, arr_airport,
 * days_of_week, dep_airport and id. fromJson reads the keys in any order into locals and records
 * in a bit mask which keys appeared. It then builds a Flight either directly or through a
 * reflected defaults constructor, which is cached across calls. toJson writes all five keys in a
 * fixed order. The String and Int delegate adapters come from the Moshi instance passed in.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FlightJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Flight>() {

    /**
     * selectName returns an index into this list, so the when branches 0..4 must follow the same
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "air_company_code",
        "arr_airport",
        "days_of_week",
        "dep_airport",
        "id"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "airCompanyCode")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    @Volatile
    private var flightConstructor: Constructor<Flight>? = null

    override fun fromJson(reader: JsonReader): Flight {
        // id starts at 0 only because the primitive needs a value. If the key is absent, its mask
        // bit stays set and the constructor ignores this value.
        var id: Int = 0
        var airCompanyCode: String? = null
        var arrAirport: String? = null
        var daysOfWeek: String? = null
        var depAirport: String? = null
        // All 32 bits start set, and reading each key clears its own bit, from 0x1 for
        // air_company_code up to 0x10 for id. The low five bits left set are the keys that were
        // missing.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, including any
                    // nested objects.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here, naming the Kotlin property, the JSON key
                    // and the reader path, instead of storing null.
                    airCompanyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "airCompanyCode", "air_company_code",
                        reader
                    )

                    mask = mask and 0x1.inv()
                }

                1 -> {
                    arrAirport = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "arrAirport", "arr_airport",
                        reader
                    )

                    mask = mask and 0x2.inv()
                }

                2 -> {
                    daysOfWeek = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "daysOfWeek", "days_of_week",
                        reader
                    )

                    mask = mask and 0x4.inv()
                }

                3 -> {
                    depAirport = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "depAirport", "dep_airport",
                        reader
                    )

                    mask = mask and 0x8.inv()
                }

                4 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )

                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()

        // Every property was read, so no default values are needed
        return if (mask == 0xffffffe0.toInt()) {
            // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was seen. The
            // String casts therefore hold, and the primary constructor is called.
            Flight(
                airCompanyCode as String, arrAirport as String, daysOfWeek as String, depAirport as String, id
            )
        } else {
            // Example: JSON with only id and air_company_code leaves the mask at 0xffffffee, with
            // bits 0x2, 0x4 and 0x8 still set. The Kotlin synthetic constructor, which takes the
            // mask and a marker after the five values, then treats those three parameters as
            // defaulted and ignores the nulls passed for them.
            val localConstructor: Constructor<Flight> =
                this.flightConstructor ?: Flight::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    flightConstructor = it
                }
            // The trailing null fills the marker parameter, which only sets this constructor's
            // signature apart.
            localConstructor.newInstance(
                airCompanyCode,
                arrAirport,
                daysOfWeek,
                depAirport,
                id,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Flight?) {
        // Null input is refused here, so callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("air_company_code")
        stringAdapter.toJson(writer, value.airCompanyCode)
        writer.name("arr_airport")
        stringAdapter.toJson(writer, value.arrAirport)
        writer.name("days_of_week")
        stringAdapter.toJson(writer, value.daysOfWeek)
        writer.name("dep_airport")
        stringAdapter.toJson(writer, value.depAirport)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Flight)"
}
