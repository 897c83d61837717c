/*
 * Reads and writes Category as JSON through Moshi. fromJson matches keys against the options list,
 * reads each value with an Int or String adapter and clears one mask bit per property found. The
 * mask then chooses between the plain constructor and the reflected defaults constructor, which is
 * looked up once and cached. toJson emits all three keys.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Category>() {

    /**
     * Positions in this list are the when branch numbers: 0 for id, 1 for lang_id and 2 for name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "lang_id", "name")

    /**
     * id and lang_id share this Int adapter.
     */
    private val idAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")
    private val nameAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<Category>? = null

    override fun fromJson(reader: JsonReader): Category {
        var id: Int? = null
        var langId: Int? = null
        var name: String? = null
        // Only the low three bits are used; -8 is -1 with bits 0x01, 0x02 and 0x04 all cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = idAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    langId = idAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    name = nameAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
            }
        }
        reader.endObject()

        // All three bits cleared means every property was read; otherwise the defaults constructor fills the rest.
        return if (mask == -8) {
            Category(id, langId, name)
        } else {
            // Example: if only name arrives, the mask is -5, so the constructor fills id and
            // langId with 0; the trailing null in the call fills the marker parameter.
            val ctor = constructorRef ?: Category::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            ctor.newInstance(id, langId, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); idAdapter.toJson(writer, value.id)
        writer.name("lang_id"); idAdapter.toJson(writer, value.langId)
        writer.name("name"); nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Category)"
}
