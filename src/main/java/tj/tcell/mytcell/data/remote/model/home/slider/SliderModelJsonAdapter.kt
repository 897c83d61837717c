/*
 * Reads and writes SliderModel JSON with a single recognised key, whose value is decoded by a
 * Moshi list adapter built for Slider elements. fromJson records whether that key appeared by
 * clearing bit 0 of a mask. When the key is missing, it uses a cached synthetic constructor so the
 * property gets its declared empty-list default.
 */
package tj.tcell.mytcell.data.remote.model.home.slider

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SliderModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SliderModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "sliders",
    )

    /**
     * Requested as the parameterized type List<Slider>, so this Moshi instance supplies the
     * element adapter for Slider.
     */
    private val slidersAdapter: JsonAdapter<List<Slider>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Slider::class.java,
        ),
        emptySet(),
        "sliders",
    )

    @Volatile
    private var cachedConstructor: Constructor<SliderModel>? = null

    override fun fromJson(reader: JsonReader): SliderModel {
        var sliders: List<Slider>? = null
        // A set bit marks a property missing from the JSON, which then takes its default value
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    sliders = slidersAdapter.fromJson(reader)
                    mask = mask and (0b00000001.inv())
                }
            }
        }
        reader.endObject()
        // Only bit 0 is used: a seen key leaves mask at -2 and the plain constructor runs, while
        // an absent key keeps it at -1.
        return if (mask == 0b00000001.inv()) {
            SliderModel(
                sliders = sliders
            )
        } else {
            val localConstructor: Constructor<SliderModel> = cachedConstructor ?: SliderModel::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // With bit 0 set, the null passed for sliders is replaced by emptyList(); a "sliders"
            // key holding JSON null cleared the bit, so it is not defaulted.
            localConstructor.newInstance(
                sliders,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SliderModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sliders")
        slidersAdapter.toJson(writer, value_.sliders)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SliderModel").append(')')
    }
}
