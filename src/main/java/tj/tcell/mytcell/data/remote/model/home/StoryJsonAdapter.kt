/*
 * Converts between JSON objects and Story values for Moshi. fromJson reads the three known keys
 * through a shared Options table and records in a bit mask which keys appeared. It then calls
 * either the plain constructor or, by reflection, Kotlin's default-argument constructor, so absent
 * keys get the declared defaults. toJson writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.home

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@StabilityInferred(parameters = 0)
public class StoryJsonAdapter(moshi: Moshi) : JsonAdapter<Story>() {
    /**
     * Index order here (0, 1, 2) must match the when branches in fromJson and the bit that each
     * branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("priority", "url_img",
            "url_stories")

    /**
     * Uses the boxed Integer type to match the nullable priority field.
     */
    private val priorityAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "priority")

    /**
     * One String adapter serves both urlImg and urlStories.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "urlImg")

    @Volatile
    private var constructorRef: Constructor<Story>? = null

    override fun toString(): String = buildString(27) {
                append("GeneratedJsonAdapter(").append("Story").append(')') }

    override fun fromJson(reader: JsonReader): Story {
        var priority: Int? = null
        var urlImg: String? = null
        var urlStories: String? = null
        // Every bit starts set, and reading a key clears its bit, so a bit still set marks a
        // parameter that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    priority = this.priorityAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    urlImg = this.stringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    urlStories = this.stringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys appeared; JSON
        // with only priority leaves mask0 at 0xfffffffe and takes the else branch.
        if (mask0 == 0xfffffff8.toInt()) {
            return Story(
                priority = priority,
                urlImg = urlImg,
                urlStories = urlStories
            )
        } else {
            // The default-argument constructor takes the mask and a DefaultConstructorMarker after
            // the declared parameters, and applies defaults wherever the parameter's bit is still
            // set.
            val localConstructor = this.constructorRef ?: Story::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, // priority: kotlin.Int?
                    String::class.java, // urlImg: kotlin.String?
                    String::class.java, // urlStories: kotlin.String?
            Integer.TYPE, // mask0
                    DefaultConstructorMarker::class.java)
                .also {
                    this.constructorRef = it
                }
            // Null fills the marker slot; with mask0 0xfffffffe, urlImg and urlStories become
            // empty strings while priority keeps its parsed value.
            return localConstructor.newInstance(
                priority,
                urlImg,
                urlStories,
                mask0,
                null
            )
        }
    }

    /**
     * A null Story is rejected instead of being written as JSON null; callers need nullSafe() for
     * that, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: Story?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priority")
        this.priorityAdapter.toJson(writer, value_.priority)
        writer.name("url_img")
        this.stringAdapter.toJson(writer, value_.urlImg)
        writer.name("url_stories")
        this.stringAdapter.toJson(writer, value_.urlStories)
        writer.endObject()
    }
}
