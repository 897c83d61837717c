/*
 * Converts LevelsImage to and from a JSON object with the keys "level" and "url" for Moshi.
 * fromJson accepts the keys in any order and records in a bitmask which ones appeared. When both
 * appeared, it calls the two-argument constructor. Otherwise it calls a constructor found by
 * reflection that fills the missing values from their defaults, and caches that constructor in
 * constructorRef for later calls. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LevelsImageJsonAdapter(moshi: Moshi) : JsonAdapter<LevelsImage>() {
    /**
     * The key order here fixes the indexes that selectName returns in fromJson, so the when
     * branches and the mask bits must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("level", "url")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "level")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<LevelsImage>? = null

    override fun fromJson(reader: JsonReader): LevelsImage {
        // Each set bit in the mask marks a field not yet seen, and -1 starts with all bits set.
        // Reading "level" clears bit 0 and reading "url" clears bit 1, so both together give
        // 0xFFFFFFFC. Only "url" gives 0xFFFFFFFD, which leaves level to its default. An explicit
        // JSON null still clears the bit, so that field becomes null rather than its default.
        var localMask = -1
        var level: Int? = null
        var url: String? = null
        reader.beginObject()
        while(reader.hasNext())
            when(reader.selectName(options)) {
                0 -> {
                    level = intAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFD.toInt()
                }

                -1 -> {
//                    We need to skip value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        if(localMask == 0xFFFFFFFC.toInt()) return LevelsImage(level, url)
        val localConstructorRef = constructorRef ?:
            LevelsImage::class.java.getDeclaredConstructor(java.lang.Integer::class.java, java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            ?.apply { constructorRef = this }

        return localConstructorRef?.newInstance(level, url, localMask, null) as LevelsImage
    }

    override fun toJson(writer: JsonWriter, value_: LevelsImage?) {
        if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LevelsImage)"
}
