/*
 * Reads and writes Menu as a JSON object with five keys. fromJson scans the keys, keeps each known
 * value in a local, and clears that key's bit in a mask. Once the object ends, the mask decides
 * whether Menu is built directly or through a cached reflective constructor that gives absent keys
 * Menu's defaults. toJson writes all five keys in a fixed order. Both directions share the two
 * value adapters built in the constructor.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MenuJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Menu>() {
    /**
     * selectName returns a key's index in this list. The order here therefore fixes the when
     * branches and the mask bits: index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("m_img_url", "m_title",
            "m_type_id", "m_url", "priority")

    /**
     * One adapter serves all three String? fields. The name passed is only the first property that
     * uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "mImgUrl")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "mTypeId")

    @Volatile
    private var constructorRef: Constructor<Menu>? = null

    public override fun fromJson(reader: JsonReader): Menu {
        var mImgUrl: String? = null
        var mTitle: String? = null
        var mTypeId: Int? = null
        var mUrl: String? = null
        var priority: Int? = null
        // Starts with every bit set. A key that is present clears its bit even when its value is
        // JSON null, so an explicit null gives null rather than the default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mImgUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    mTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    mTypeId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    mUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // 0xffffffe0 means the low five bits are clear, so every key appeared. Example: with only
        // m_img_url, m_title and m_type_id present, the mask is 0xfffffff8, and m_url and priority
        // take their defaults.
        return if (mask == 0xffffffe0.toInt()) {
            Menu(
                    mImgUrl = mImgUrl,
                    mTitle = mTitle,
                    mTypeId = mTypeId,
                    mUrl = mUrl,
                    priority = priority
            )
        } else {
            // This constructor takes the five values, the mask and a marker. Each set bit makes it
            // use that parameter's declared default.
            val localConstructor: Constructor<Menu> = this.constructorRef ?:
                Menu::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(mImgUrl, mTitle, mTypeId, mUrl, priority, mask, null)
        }
    }

    /**
     * A null Menu throws. A null field is written as null or left out, depending on the writer's
     * serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: Menu?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("m_img_url")
        nullableStringAdapter.toJson(writer, value_.mImgUrl)
        writer.name("m_title")
        nullableStringAdapter.toJson(writer, value_.mTitle)
        writer.name("m_type_id")
        nullableIntAdapter.toJson(writer, value_.mTypeId)
        writer.name("m_url")
        nullableStringAdapter.toJson(writer, value_.mUrl)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.endObject()
    }

    /**
     * Fixed label; the capacity 26 equals its length.
     */
    public override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Menu)") }
}
