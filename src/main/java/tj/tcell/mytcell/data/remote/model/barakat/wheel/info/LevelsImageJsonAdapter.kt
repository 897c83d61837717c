/*
 * Reads and writes one LevelsImage object for the list adapter that DataJsonAdapter uses. fromJson
 * marks each key it sees in mask0. It then builds the object directly when both keys were present,
 * or through the cached defaults constructor otherwise. toJson writes both keys.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LevelsImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LevelsImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("level", "url")

    /**
     * One String adapter handles both keys.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "level")

    @Volatile
    private var constructorRef: Constructor<LevelsImage>? = null

    override fun fromJson(reader: JsonReader): LevelsImage {
        var level: String? = null
        var url: String? = null
        // Bit 0 stands for "level" and bit 1 for "url"; a bit still set after the loop means that
        // key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    level = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared; with only "url" present, mask0 is 0xfffffffd
        // and level falls back to "".
        return if (mask0 == 0xfffffffc.toInt()) {
            LevelsImage(
                level = level,
                url = url
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Two String properties, then the Int mask and the marker type, matching Kotlin's
                // default-argument constructor.
                localConstructor = LevelsImage::class.java.getDeclaredConstructor(String::class.java,
                     String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            localConstructor.newInstance(
                level,
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LevelsImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("level")
        stringAdapter.toJson(writer, value.level)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is 21 prefix characters plus 11 for "LevelsImage" plus 1.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("LevelsImage").append(')')
        }
    }
}
