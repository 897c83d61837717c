/*
 * Converts MainButton to and from a JSON object keyed activity and text. fromJson reads each known
 * key through the shared string adapter and clears bit 0 or bit 1 of mask0 as it goes, skipping
 * other keys. When both bits are cleared the plain constructor is called; otherwise a cached
 * reflective constructor receives the mask and fills the missing field with its default.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MainButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MainButton>() {
    /**
     * Position 0 is activity and position 1 is text, matching the when branches and mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activity", "text")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "activity")

    /**
     * Resolved once and reused; Volatile lets other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<MainButton>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MainButton)"

    override fun fromJson(reader: JsonReader): MainButton {
        var activity: String? = null
        var text: String? = null

        // A cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activity = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    text = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing properties are filled with defaults through the synthetic constructor
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            // Both keys seen: -1 with bits 0 and 1 cleared is 0xFFFFFFFC.
            MainButton(
                activity = activity,
                text = text
            )
        } else {
            // With only text in the JSON, mask0 is -2, so activity takes its "" default.
            val localConstructor = this.constructorRef ?: MainButton::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(activity, text, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MainButton?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activity")
        stringAdapter.toJson(writer, value.activity)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
