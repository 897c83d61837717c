/*
 * Reads and writes Element as JSON, mapping five keys to its nullable properties. fromJson decodes
 * each recognized key through a shared string or nullable-int adapter and clears that key's bit in
 * a mask. If all five keys appeared, the data class constructor is called directly. Otherwise a
 * cached reflected constructor fills the absent properties from Element's defaults. toJson writes
 * the five properties in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.onboardingstate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ElementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Element>() {
    val options: JsonReader.Options = JsonReader.Options.of(
        "description",
        "duration",
        "image",
        "position",
        "title"
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so duration and position can
     * hold null, matching their Int? type.
     */
    val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    @Volatile
    var cachedConstructor: Constructor<Element>? = null

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value, so the last
     * occurrence wins.
     */
    override fun fromJson(reader: JsonReader): Element {
        reader.beginObject()
        var description: String? = null
        var duration: Int? = null
        var image: String? = null
        var position: Int? = null
        var title: String? = null
        // Each bit is cleared once its property has been read; bits still set select constructor defaults.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // There is no null check here, so an explicit JSON null is stored and clears
                    // the bit; it then overrides the default "" instead of falling back to it.
                    description = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    duration = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    image = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    position = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means the low five bits are all clear, so every key appeared and no default
        // is needed.
        return if (mask0 == 0xffffffe0.toInt()) {
            Element(
                description,
                duration,
                image,
                position,
                title
            )
        } else {
            // Example: {"title":"Hi"} clears only bit 4, giving mask 0xffffffef, so this path
            // builds Element with description "", duration 0, image "", position 0 and title "Hi".
            // Nullable Int parameters are looked up as boxed Integer, and the mask as primitive
            // int.
            val localConstructor = this.cachedConstructor ?: Element::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.cachedConstructor = it
            }
            // The mask tells the constructor which positions to replace with defaults; the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                description,
                duration,
                image,
                position,
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Element?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * Capacity 29 matches the literal's length.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Element)") }
}
