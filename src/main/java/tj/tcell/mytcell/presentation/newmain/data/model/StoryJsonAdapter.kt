/*
 * Converts Story objects to and from JSON objects with nine keys, using one shared string adapter
 * for eight of them and an integer adapter for id. fromJson reads the keys in any order and
 * records in a bit mask which ones were present. When all nine were seen it calls the primary
 * constructor; otherwise it uses a defaults constructor found by reflection and cached after its
 * first lookup. toJson writes the keys in the same order and spelling that fromJson expects, so
 * the key buttonAath carries buttonPath in both directions.
 */
package tj.tcell.mytcell.presentation.newmain.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryJsonAdapter(moshi: Moshi) : JsonAdapter<Story>() {

    /**
     * selectName returns a key's position in this list, so this order fixes the numbers 0 to 8 in
     * fromJson and the bit each branch clears; reordering it without changing the branches would
     * route values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "buttonAath",
        "buttonTitle",
        "id",
        "redirType",
        "storyIconTitle",
        "storyIconUrl",
        "storyRedirDesc",
        "storyRedirTitle",
        "storyUrl"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "buttonPath"
    )

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    /**
     * Filled by the first fromJson call that misses a key; if two threads take that path together,
     * each may do the lookup, and the last one stores the constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Story>? = null

    /**
     * A duplicate key overwrites the earlier value. A present key clears its bit whatever its
     * value decodes to, so that decoded value reaches the constructor instead of the field's
     * default.
     */
    override fun fromJson(reader: JsonReader): Story {
        reader.beginObject()
        var buttonPath: String? = null
        var buttonTitle: String? = null
        var id: Int? = null
        var redirType: String? = null
        var storyIconTitle: String? = null
        var storyIconUrl: String? = null
        var storyRedirDesc: String? = null
        var storyRedirTitle: String? = null
        var storyUrl: String? = null
        // Each read field clears its bit; a set bit tells the synthetic constructor to use the default value.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    buttonPath = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    buttonTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    redirType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    storyIconTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    storyIconUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    storyRedirDesc = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    storyRedirTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    storyUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // An unknown key is consumed along with its value, so the reader is positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The nine keys use bits 0 to 8, so mask0 equals the inverse of 0x1ff only when all were
        // read; if only id is missing, the bit with value 4 stays set and the defaults path is
        // taken.
        if (mask0 == 0x1ff.inv()) {
            return Story(
                buttonPath = buttonPath,
                buttonTitle = buttonTitle,
                id = id,
                redirType = redirType,
                storyIconTitle = storyIconTitle,
                storyIconUrl = storyIconUrl,
                storyRedirDesc = storyRedirDesc,
                storyRedirTitle = storyRedirTitle,
                storyUrl = storyUrl
            )
        } else {
            // Some fields were absent: the synthetic constructor applies their declared defaults.
            val localConstructor: Constructor<Story> = this.constructorRef
                ?: Story::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 is passed as the int after the nine values, and the trailing null fills the
            // DefaultConstructorMarker slot, matching the parameter list looked up above.
            return localConstructor.newInstance(
                buttonPath,
                buttonTitle,
                id,
                redirType,
                storyIconTitle,
                storyIconUrl,
                storyRedirDesc,
                storyRedirTitle,
                storyUrl,
                mask0,
                null
            )
        }
    }

    /**
     * Only a null Story is rejected; its properties, null or not, go through the same adapters
     * that read them back.
     */
    override fun toJson(writer: JsonWriter, value_: Story?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("buttonAath")
        stringAdapter.toJson(writer, value_.buttonPath)
        writer.name("buttonTitle")
        stringAdapter.toJson(writer, value_.buttonTitle)
        writer.name("id")
        integerAdapter.toJson(writer, value_.id)
        writer.name("redirType")
        stringAdapter.toJson(writer, value_.redirType)
        writer.name("storyIconTitle")
        stringAdapter.toJson(writer, value_.storyIconTitle)
        writer.name("storyIconUrl")
        stringAdapter.toJson(writer, value_.storyIconUrl)
        writer.name("storyRedirDesc")
        stringAdapter.toJson(writer, value_.storyRedirDesc)
        writer.name("storyRedirTitle")
        stringAdapter.toJson(writer, value_.storyRedirTitle)
        writer.name("storyUrl")
        stringAdapter.toJson(writer, value_.storyUrl)
        writer.endObject()
    }

    /**
     * The capacity 27 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(Story)") }
}
