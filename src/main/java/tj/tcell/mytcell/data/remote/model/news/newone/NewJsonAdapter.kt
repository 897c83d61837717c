/*
 * Converts JSON to and from New using Moshi. fromJson reads the five keys through one Int and one
 * String adapter and clears one mask bit per key seen. It builds New directly when all five appear
 * and otherwise goes through a cached reflective default-argument constructor. toJson writes the
 * five properties back under their snake_case keys.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<New>() {
    /**
     * These names are not alphabetical. The position of each name here is the selectName result,
     * so icon_url is 2 and must stay paired with the iconUrl branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "image_mobile", "icon_url", "short_description", "title"
    )

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "id"
    )

    /**
     * One instance serves imageMobile, iconUrl, shortDescription and title.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "imageMobile"
    )

    /**
     * Set on the first read that lacks a key; volatile so other threads can reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<New>? = null

    override fun toString(): String = "GeneratedJsonAdapter(New)"

    override fun fromJson(reader: JsonReader): New {
        var id: Int? = null
        var imageMobile: String? = null
        var iconUrl: String? = null
        var shortDescription: String? = null
        var title: String? = null
        // Each cleared bit marks a property read from JSON; bits left set take the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imageMobile = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // If the adapter returns null for a JSON null, the bit is still cleared and
                    // the constructor default is bypassed.
                    iconUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    shortDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with bits 0 to 4 cleared. An object with only id and title clears bits
        // 0 and 4, giving 0xffffffee, so the else branch fills the other three from defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            New(
                id = id,
                imageMobile = imageMobile,
                iconUrl = iconUrl,
                shortDescription = shortDescription,
                title = title)
        } else {
            // The parameters are five property types, the Int mask and Kotlin's
            // default-constructor marker, in that order. This must track New's constructor or the
            // lookup throws.
            val localConstructor: Constructor<New> = this.constructorRef ?:
            New::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The final null occupies the marker slot.
            localConstructor.newInstance(
                id,
                imageMobile,
                iconUrl,
                shortDescription,
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: New?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in table order, each followed by its property value, nulls included.
        writer.beginObject()
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("image_mobile")
        stringAdapter.toJson(writer, value.imageMobile)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("short_description")
        stringAdapter.toJson(writer, value.shortDescription)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
