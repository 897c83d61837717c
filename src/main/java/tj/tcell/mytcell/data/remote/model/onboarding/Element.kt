/*
 * Defines one onboarding element, with text, image, position and duration, and its Moshi adapter.
 * fromJson reads the five keys in any order, clears one mask bit per key found and rejects
 * explicit nulls. When every key was present it calls the primary constructor. Otherwise the
 * reflected defaults constructor, cached in constructorRef, fills the gaps with the empty-string
 * and zero defaults declared on Element. toJson always writes all five keys.
 */
package tj.tcell.mytcell.data.remote.model.onboarding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * This is a single piece info for onboarding to describe the content, duration.
 *
 * @property image image of the piece
 * @property position number of the piece
 * @property title title to show up
 * @property description description
 * @property duration duration
 */
@JsonClass(generateAdapter = true)
data class Element(
    @Json(name = "description")
    val description: String = "",
    @Json(name = "duration")
    val duration: Int = 0,
    @Json(name = "image")
    val image: String = "",
    @Json(name = "position")
    val position: Int = 0,
    @Json(name = "title")
    val title: String = ""
)


/**
 * Moshi JsonAdapter for converting JSON data to and from [Element] objects.
 * This adapter handles the serialization and deserialization of onboarding elements,
 * mapping JSON fields to properties in the [Element] class.
 */
class ElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Element>() {
    /**
     * selectName returns these indices 0 to 4, which match the when branches and the mask bits 1,
     * 2, 4, 8 and 16 below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("description", "duration", "image", "position", "title")
    /**
     * One adapter serves description, image and title; intAdapter likewise serves both duration
     * and position.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "description")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "duration"
    )

    /**
     * Written only after a reflective lookup; later payloads with missing keys reuse it.
     */
    @Volatile
    @Suppress("Variable")
    private var constructorRef: Constructor<Element>? = null

    override fun fromJson(reader: JsonReader): Element {
        var mask = -1

        // These nulls and zeros are never used for a missing key, since its mask bit stays set and
        // the constructor applies the declared default.
        var description: String? = null
        var duration: Int? = 0
        var image: String? = null
        var position: Int? = 0
        var title: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null throws JsonDataException instead of taking the default empty
                    // string, because the property is non-nullable.
                    description = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader
                        )

                    mask = mask and 1.inv()
                }

                1 -> {
                    duration = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)

                    mask = mask and 2.inv()
                }

                2 -> {
                    image = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)

                    mask = mask and 4.inv()
                }

                3 -> {
                    position = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("position", "position", reader)

                    mask = mask and 8.inv()
                }

                4 -> {
                    title = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)

                    mask = mask and 16.inv()
                }

                -1 -> {
                    // Extra keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were present: call the primary constructor directly
        if (mask == 31.inv()) {
            // 31.inv() is -32, meaning the five low bits are cleared; so every key was read and
            // the casts and assertions cannot fail.
            return Element(
                description as String,
                duration!!,
                image as String,
                position!!,
                title as String
            )
        }
        // This is the signature of Kotlin's synthetic defaults constructor: the five properties,
        // an int bitmask, and the marker type.
        val localConstructor: Constructor<Element> =
            this.constructorRef
                ?: Element::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
        // Example: reading only title "Hi" and position 2 gives mask -1 and ~8 and ~16, that is
        // 0xFFFFFFE7. Bits 0 to 2 stay set, so description, duration and image default, giving
        // Element("", 0, "", 2, "Hi").
        return localConstructor.newInstance(
            description,
            duration,
            image,
            position,
            title,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Element?) {
        // Null input is refused; wrap the adapter with nullSafe to write a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("duration")
        this.intAdapter.toJson(writer, value_.duration)
        writer.name("image")
        this.stringAdapter.toJson(writer, value_.image)
        writer.name("position")
        this.intAdapter.toJson(writer, value_.position)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * This is the label returned when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Element)"
}
