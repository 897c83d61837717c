/*
 * Converts PopularDestinations to and from a JSON object with the keys airlines, airports, cities
 * and destinations, passing each value to an adapter supplied by the Moshi instance. While
 * reading, a bit mask records which keys appeared. If all four appeared, the object is built with
 * its primary constructor. Otherwise a reflectively found constructor is used, which applies
 * defaults to the missing properties and is looked up once and then shared by later calls. Writing
 * emits all four keys, in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopularDestinationsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PopularDestinations>() {
    /**
     * The position of each name sets the index that selectName returns in fromJson: airlines is 0
     * and destinations is 3. Reordering these names without also reordering the when branches
     * would send values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "airlines",
            "airports",
            "cities",
            "destinations",
        )

    private val airlinesAdapter: JsonAdapter<Airlines> = moshi.adapter(Airlines::class.java, emptySet(), "airlines")

    private val airportsAdapter: JsonAdapter<Airports> = moshi.adapter(Airports::class.java, emptySet(), "airports")

    private val citiesAdapter: JsonAdapter<Cities> = moshi.adapter(Cities::class.java, emptySet(), "cities")

    private val destinationsAdapter: JsonAdapter<List<Destination>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Destination::class.java),
            emptySet(),
            "destinations",
        )

    @Volatile
    private var constructorRef: Constructor<PopularDestinations>? = null

    override fun fromJson(reader: JsonReader): PopularDestinations {
        // All bits start set. Each key that is read clears its own bit (airlines 0x1, airports
        // 0x2, cities 0x4, destinations 0x8), so a bit still set at the end marks a property that
        // must take its default.
        var constructorMaskRef = -1
        var airlines: Airlines? = null
        var airports: Airports? = null
        var cities: Cities? = null
        var destinations: List<Destination>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched key is consumed together with its whole value, so extra fields
                    // don't disturb parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an exception naming the property. A
                    // missing key is not rejected here.
                    airlines =
                        airlinesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("airlines", "airlines", reader)
                    constructorMaskRef = constructorMaskRef and 0x1.inv()
                }
                1 -> {
                    airports =
                        airportsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("airports", "airports", reader)
                    constructorMaskRef = constructorMaskRef and 0x2.inv()
                }
                2 -> {
                    cities =
                        citiesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cities", "cities", reader)
                    constructorMaskRef = constructorMaskRef and 0x4.inv()
                }
                3 -> {
                    destinations =
                        destinationsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("destinations", "destinations", reader)
                    constructorMaskRef = constructorMaskRef and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used without defaults.
        return if (constructorMaskRef == 0xFFFFFFF0.toInt()) {
            // This branch runs only when the mask is 0xFFFFFFF0, meaning all four bits were
            // cleared. Each bit is cleared only after a non-null assignment, so none of these
            // casts sees null.
            PopularDestinations(
                airlines as Airlines,
                airports as Airports,
                cities as Cities,
                destinations as List<Destination>,
            )
        } else {
            // Example: input holding only airlines and cities leaves the mask at 0xFFFFFFFA. The
            // constructor then gets bits 0x2 and 0x8 set, which marks airports and destinations
            // for defaults. The trailing null fills the marker parameter of Kotlin's defaults
            // constructor.
            val localConstructor: Constructor<PopularDestinations> =
                this.constructorRef ?:
                    PopularDestinations::class.java
                        .getDeclaredConstructor(
                            Airlines::class.java,
                            Airports::class.java,
                            Cities::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            localConstructor.newInstance(
                airlines,
                airports,
                cities,
                destinations,
                constructorMaskRef,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PopularDestinations?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airlines")
        airlinesAdapter.toJson(writer, value.airlines)
        writer.name("airports")
        airportsAdapter.toJson(writer, value.airports)
        writer.name("cities")
        citiesAdapter.toJson(writer, value.cities)
        writer.name("destinations")
        destinationsAdapter.toJson(writer, value.destinations)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the exact length of the label: 21 for the prefix, 19 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("PopularDestinations").append(')') }
}
