/*
 * Converts between JSON objects and Slider values through Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options table, hands the value to an Int or String
 * adapter, and clears one bit per key seen in a bitmask; toJson writes all five keys in a fixed
 * order. If every key was seen, the primary constructor is called directly. Otherwise a reflected
 * synthetic constructor receives the mask, so Kotlin fills in the declared defaults. That
 * constructor is looked up once and kept in a volatile field shared by later calls.
 */
package tj.tcell.mytcell.data.remote.model.home.slider

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SliderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Slider>() {

    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the when branches and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "redir_path",
        "redir_type",
        "slider_name",
        "url",
    )

    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id",
    )

    /**
     * Used for all four String properties, not only redirPath.
     */
    private val redirPathAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "redirPath",
    )

    /**
     * Volatile so a constructor found on one thread is visible to others; if two threads race, the
     * only cost is a repeated lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<Slider>? = null

    override fun fromJson(reader: JsonReader): Slider {
        var id: Int? = null
        var redirPath: String? = null
        var redirType: String? = null
        var sliderName: String? = null
        var url: String? = null
        // A set bit marks a property missing from the JSON, which then takes its default value
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned with the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = idAdapter.fromJson(reader)
                    // A key that is present with a JSON null still clears its bit, so that
                    // property stays null rather than taking its default.
                    mask = mask and (0b00000001.inv())
                }

                1 -> {
                    redirPath = redirPathAdapter.fromJson(reader)
                    mask = mask and (0b00000010.inv())
                }

                2 -> {
                    redirType = redirPathAdapter.fromJson(reader)
                    mask = mask and (0b00000100.inv())
                }

                3 -> {
                    sliderName = redirPathAdapter.fromJson(reader)
                    mask = mask and (0b00001000.inv())
                }

                4 -> {
                    url = redirPathAdapter.fromJson(reader)
                    mask = mask and (0b00010000.inv())
                }
            }
        }
        reader.endObject()
        // Example: when all five keys are present, bits 0–4 are cleared from -1, which leaves mask
        // equal to -32 (~0b11111), so no defaults are needed.
        return if (mask == 0b00011111.inv()) {
            Slider(
                id = id,
                redirPath = redirPath,
                redirType = redirType,
                sliderName = sliderName,
                url = url
            )
        } else {
            // The parameter list is the five properties in declaration order, then the int mask
            // and the marker type.
            val localConstructor: Constructor<Slider> = cachedConstructor ?: Slider::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // Example: JSON with only "id" leaves mask at -2, so bits 1–4 are still set and
            // redirPath, redirType, sliderName and url get "" instead of the nulls passed here.
            localConstructor.newInstance(
                id,
                redirPath,
                redirType,
                sliderName,
                url,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Slider?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("redir_path")
        redirPathAdapter.toJson(writer, value_.redirPath)
        writer.name("redir_type")
        redirPathAdapter.toJson(writer, value_.redirType)
        writer.name("slider_name")
        redirPathAdapter.toJson(writer, value_.sliderName)
        writer.name("url")
        redirPathAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Slider").append(')')
    }
}
