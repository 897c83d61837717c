/*
 * Converts PopularDestinationData to and from a JSON object whose only recognised key is
 * popularDestinations. The nested object is handled by the adapter that Moshi supplies for
 * PopularDestinations. fromJson skips every other key. If popularDestinations appears, it must be
 * non-null; if it is absent, the reflected defaults constructor builds the object with its default
 * value. toJson always writes the single key.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PopularDestinationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PopularDestinationData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("popularDestinations")

    private val popularDestinationsAdapter: JsonAdapter<PopularDestinations> =
        moshi.adapter(PopularDestinations::class.java, emptySet(), "popularDestinations")

    @Volatile
    private var constructorCache: Constructor<PopularDestinationData>? = null

    override fun fromJson(reader: JsonReader): PopularDestinationData {
        var popularDestinations: PopularDestinations? = null
        // Only bit 0x1 is used, and it is cleared once popularDestinations has been read.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are dropped together with their values, so extra fields in
                    // the response do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null fails here with the property name and the reader path,
                    // instead of falling back to the default.
                    popularDestinations = popularDestinationsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "popularDestinations",
                            "popularDestinations",
                            reader
                        )

                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()

        // Every property was read, so no default values are needed
        return if (mask == 0xfffffffe.toInt()) {
            // 0xfffffffe means the one key was read, so the cast holds.
            PopularDestinationData(
                popularDestinations as PopularDestinations
            )
        } else {
            // Example: {} leaves the mask at -1, so bit 0x1 is set. The constructor, given a null
            // value, the mask and a null marker, then uses the default PopularDestinations().
            val localConstructor: Constructor<PopularDestinationData> =
                this.constructorCache ?: PopularDestinationData::class.java.getDeclaredConstructor(
                    PopularDestinations::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorCache = it
                }
            localConstructor.newInstance(
                popularDestinations,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PopularDestinationData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("popularDestinations")
        popularDestinationsAdapter.toJson(writer, value.popularDestinations)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PopularDestinationData)"
}
