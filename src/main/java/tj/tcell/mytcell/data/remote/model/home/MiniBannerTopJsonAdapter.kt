/*
 * Converts MiniBannerTop to and from a three-key JSON object. Keys found while reading clear bits
 * in a mask. After the object closes, a complete set calls the constructor directly. An incomplete
 * set passes the mask to a cached reflective constructor so that missing properties get their
 * defaults. Writing emits the three keys in table order using the same adapters.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MiniBannerTopJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MiniBannerTop>() {
    /**
     * selectName yields each key's position here, and that position is the bit number cleared
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("priority", "url_img", "url")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "priority")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "urlImg")

    @Volatile
    private var constructorRef: Constructor<MiniBannerTop>? = null

    public override fun fromJson(reader: JsonReader): MiniBannerTop {
        var priority: Int? = null
        var urlImg: String? = null
        var url: String? = null
        // All bits set at first. A present key, even with a null value, clears its bit and so
        // overrides the default with null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    urlImg = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // Only when bits 0 to 2 are all clear is no default needed. Example:
        // {"url_img":"a","url":"b"} yields 0xfffffff9, leaving bit 0 set, so priority becomes 0.
        return if (mask == 0xfffffff8.toInt()) {
            MiniBannerTop(
                    priority = priority,
                    urlImg = urlImg,
                    url = url
            )
        } else {
            // Constructor arguments are the three properties, then the mask as a primitive int,
            // then the marker.
            val localConstructor: Constructor<MiniBannerTop> = this.constructorRef ?:
                MiniBannerTop::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(priority, urlImg, url, mask, null)
        }
    }

    /**
     * Throws on a null MiniBannerTop. Null fields follow the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: MiniBannerTop?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("url_img")
        nullableStringAdapter.toJson(writer, value_.urlImg)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * Fixed label; the capacity 35 equals its length.
     */
    public override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(MiniBannerTop)") }
}
