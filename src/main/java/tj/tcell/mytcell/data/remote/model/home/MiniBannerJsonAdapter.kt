/*
 * Maps MiniBanner to and from a JSON object with the keys priority, url_img and url. fromJson
 * records which keys appeared as cleared bits in a mask. A full set uses the normal constructor,
 * and a partial set goes through a cached reflective constructor that supplies defaults. toJson
 * writes all three keys in order.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MiniBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MiniBanner>() {
    /**
     * The list index of each name is both the when branch and the mask bit that branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("priority", "url_img", "url")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "priority")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "urlImg")

    /**
     * The reflective lookup is done once and stored here for later calls with missing keys.
     */
    @Volatile
    private var constructorRef: Constructor<MiniBanner>? = null

    public override fun fromJson(reader: JsonReader): MiniBanner {
        var priority: Int? = null
        var urlImg: String? = null
        var url: String? = null
        // Every bit starts set. Reading a key clears its bit even if the value is JSON null, which
        // then stays null instead of the default.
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
        // 0xfffffff8 means bits 0 to 2 are clear, so all three keys were present. Example:
        // {"priority":3} leaves 0xfffffffe. Then urlImg and url become "" and priority is 3.
        return if (mask == 0xfffffff8.toInt()) {
            MiniBanner(
                    priority = priority,
                    urlImg = urlImg,
                    url = url
            )
        } else {
            // Matches MiniBanner's three properties, then the int mask and the default-constructor
            // marker.
            val localConstructor: Constructor<MiniBanner> = this.constructorRef ?:
                MiniBanner::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(priority, urlImg, url, mask, null)
        }
    }

    /**
     * A null MiniBanner throws. The writer's serializeNulls decides whether null fields are
     * emitted.
     */
    public override fun toJson(writer: JsonWriter, value_: MiniBanner?) {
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
     * Fixed label; 32 is its exact length.
     */
    public override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(MiniBanner)") }
}
