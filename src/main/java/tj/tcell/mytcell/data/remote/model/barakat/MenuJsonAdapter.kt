/*
 * Converts JSON objects with seven known keys to Menu instances and back through Moshi. One
 * nullable String adapter and one nullable Int adapter are resolved once and shared by every
 * matching property. fromJson accepts keys in any order and records in a bitmask which ones it
 * saw. It then calls either the plain Menu constructor or a reflectively found defaults
 * constructor that fills in the missing properties. toJson writes all seven keys in a fixed order,
 * and the cached reflective constructor is the only mutable state.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MenuJsonAdapter(moshi: Moshi) : JsonAdapter<Menu>() {

    /**
     * Indices 0 to 6 follow this order, and fromJson's when branches and mask bits depend on it,
     * so a key added or moved here must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description",
        "icon_url",
        "menu_id",
        "menu_type",
        "priority",
        "title",
        "url"
    )

    /**
     * Shared by all five String properties, even though it is requested under the name
     * description.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description"
    )

    /**
     * javaObjectType gives the boxed Integer, so the adapter can carry null; menu_id and priority
     * share it.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "menuId"
    )

    @Volatile
    private var cachedConstructor: Constructor<Menu>? = null

    override fun fromJson(reader: JsonReader): Menu {
        var description: String? = null
        var iconUrl: String? = null
        var menuId: Int? = null
        var menuType: String? = null
        var priority: Int? = null
        var title: String? = null
        var url: String? = null
        reader.beginObject()
        // Starts with every bit set, and each key read clears its own bit, for example menu_id
        // clears bit 2 through 0xfffffffb.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = stringAdapter.fromJson(reader)
                    // The bit is cleared whatever the adapter returns, so a null it yields
                    // replaces the default. A repeated key overwrites the earlier value and clears
                    // the same bit again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    menuId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    menuType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    priority = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set mark properties that were absent and take their defaults
        return if (mask0 == 0xffffff80.toInt()) {
            Menu(
                description = description,
                iconUrl = iconUrl,
                menuId = menuId,
                menuType = menuType,
                priority = priority,
                title = title,
                url = url
            )
        } else {
            // Looks up Kotlin's defaults constructor, which takes every property, then an int
            // mask, then a marker. For example, JSON with only menu_id and title leaves the mask
            // at 0xffffffdb, so the other five properties take Menu's defaults.
            val localConstructor: Constructor<Menu> = cachedConstructor
                ?: Menu::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            // The trailing null fills the marker slot.
            localConstructor.newInstance(
                description,
                iconUrl,
                menuId,
                menuType,
                priority,
                title,
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Menu?) {
        // Null is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("menu_id")
        integerAdapter.toJson(writer, value_.menuId)
        writer.name("menu_type")
        stringAdapter.toJson(writer, value_.menuType)
        writer.name("priority")
        integerAdapter.toJson(writer, value_.priority)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * The capacity of 26 equals the length of the text built here.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Menu").append(')')
    }
}
