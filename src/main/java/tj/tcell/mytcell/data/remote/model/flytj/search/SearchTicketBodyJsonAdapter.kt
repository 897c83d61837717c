/*
 * Converts SearchTicketBody to and from a JSON object with six snake_case keys. fromJson reads the
 * keys in any order through selectName and records in an int mask which of the six were present.
 * It then builds the object either directly or through Kotlin's synthetic defaults constructor, so
 * absent keys keep their declared defaults. toJson writes the six keys in a fixed order. The
 * per-type adapters are obtained from Moshi once, at construction, and are shared by both
 * directions.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SearchTicketBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchTicketBody>() {

    @Volatile
    private var cachedConstructor: Constructor<SearchTicketBody>? = null

    /**
     * The positions in this list are the indices that selectName returns, so cases 0 to 5 in
     * fromJson must stay in this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cabin",
        "company_req_id",
        "flight_type",
        "language",
        "passengers",
        "routes"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cabin")

    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "companyReqId")

    private val passengersAdapter: JsonAdapter<Passengers> =
        moshi.adapter(Passengers::class.java, emptySet(), "passengers")

    private val routesAdapter: JsonAdapter<List<Route>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Route::class.java),
            emptySet(),
            "routes"
        )

    override fun fromJson(reader: JsonReader): SearchTicketBody {
        var cabin: String? = null
        var companyReqId: Int? = null
        var flightType: String? = null
        var language: String? = null
        var passengers: Passengers? = null
        var routes: List<Route>? = null
        // All bits start set, and each key read clears its bit, from cabin on bit 0 to routes on
        // bit 5. The bits still set later tell the defaults constructor which parameters to fill
        // in. A key given as JSON null still clears its bit, so that field becomes null rather
        // than its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { cabin = stringAdapter.fromJson(reader); mask = mask and (1).inv() }
                1 -> { companyReqId = integerAdapter.fromJson(reader); mask = mask and (2).inv() }
                2 -> { flightType = stringAdapter.fromJson(reader); mask = mask and (4).inv() }
                3 -> { language = stringAdapter.fromJson(reader); mask = mask and (8).inv() }
                4 -> { passengers = passengersAdapter.fromJson(reader); mask = mask and (16).inv() }
                5 -> { routes = routesAdapter.fromJson(reader); mask = mask and (32).inv() }
            }
        }
        reader.endObject()

        // When all six keys were seen, -1 with bits 0 to 5 cleared equals -64. For example, if
        // only cabin and routes are present, the mask is -1 & ~1 & ~32 = -34. The else branch then
        // runs, and bits 1 to 4 select defaults for companyReqId, flightType, language and
        // passengers.
        return if (mask == -64) {
            SearchTicketBody(
                cabin,
                companyReqId,
                flightType,
                language,
                passengers,
                routes
            )
        } else {
            val ctor = cachedConstructor ?: (SearchTicketBody::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Passengers::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { cachedConstructor = it })

            ctor.newInstance(
                cabin,
                companyReqId,
                flightType,
                language,
                passengers,
                routes,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchTicketBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cabin"); stringAdapter.toJson(writer, value_.cabin)
        writer.name("company_req_id"); integerAdapter.toJson(writer, value_.companyReqId)
        writer.name("flight_type"); stringAdapter.toJson(writer, value_.flightType)
        writer.name("language"); stringAdapter.toJson(writer, value_.language)
        writer.name("passengers"); passengersAdapter.toJson(writer, value_.passengers)
        writer.name("routes"); routesAdapter.toJson(writer, value_.routes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchTicketBody)"
}
