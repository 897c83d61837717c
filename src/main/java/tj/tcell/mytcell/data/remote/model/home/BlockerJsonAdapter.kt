/*
 * Converts Blocker to and from a JSON object with seven string-valued keys, all decoded by one
 * shared String adapter. fromJson reads the keys in any order, skips unknown ones and clears one
 * mask bit per key it recognises. With all seven present it builds Blocker directly. Otherwise it
 * uses a cached default-argument constructor, found by reflection, so the missing keys take their
 * empty-string defaults. toJson writes every key back in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BlockerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Blocker>() {
    /**
     * The order here fixes the selectName result and the mask bit for each key, from button_text
     * at bit 0 to whats_news_button_text at bit 6; it must stay aligned with the when branches and
     * the constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "button_text",
        "description",
        "skip",
        "subtitle",
        "title",
        "type",
        "whats_news_button_text"
    )

    /**
     * A single adapter is reused for every property because all seven are Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "buttonText")

    override fun toString() = "GeneratedJsonAdapter(Blocker)"

    /**
     * Caches the reflective constructor after its first use; a race between threads can only
     * repeat the lookup and store the result again.
     */
    @Volatile
    private var constructorCache: Constructor<Blocker>? = null

    override fun fromJson(reader: JsonReader): Blocker {
        reader.beginObject()

        var buttonText: String? = null
        var description: String? = null
        var skip: String? = null
        var subtitle: String? = null
        var title: String? = null
        var type: String? = null
        var whatsNewsButtonText: String? = null

        // A set bit marks a property absent from the JSON; its default is applied by the synthetic constructor.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    buttonText = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    skip = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    subtitle = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    whatsNewsButtonText = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // -128 is the inverse of 127, meaning all seven bits were cleared. Example: JSON holding
        // only title clears bit 4, giving mask -17, so the other six properties take their
        // empty-string defaults.
        return if (mask == -128) {
            Blocker(
                buttonText = buttonText,
                description = description,
                skip = skip,
                subtitle = subtitle,
                title = title,
                type = type,
                whatsNewsButtonText = whatsNewsButtonText,
            )
        } else {
            // The local constructorCach holds either the cached or a newly found constructor. Its
            // parameter types must list Blocker's seven Strings in declaration order, then the Int
            // mask and the marker.
            val constructorCach = constructorCache
                ?: (Blocker::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )).also { constructorCache = it }
            constructorCach.newInstance(
                buttonText, description, skip, subtitle, title, type, whatsNewsButtonText, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Blocker?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written in a fixed order whatever the values are; the writer's
        // serializeNulls setting decides whether null ones appear.
        writer.beginObject()

        writer.name("button_text")
        stringAdapter.toJson(writer, value.buttonText)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("skip")
        stringAdapter.toJson(writer, value.skip)

        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("whats_news_button_text")
        stringAdapter.toJson(writer, value.whatsNewsButtonText)

        writer.endObject()
    }

}
