/*
 * Converts Image to and from a JSON object with id and img_url. Reading tracks the two keys in the
 * low two bits of a mask. When both appear it uses the plain constructor; otherwise it uses the
 * defaults constructor found by reflection and cached after the first lookup. Writing emits both
 * keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.converter.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Image>() {
    /**
     * Index 0 is id and index 1 is img_url, matching the branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "img_url")

    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "id")

    private val imgUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "imgUrl")

    @Volatile
    private var cachedConstructor: Constructor<Image>? = null

    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Image").append(')') }

    override fun fromJson(reader: JsonReader): Image {
        var id: Int? = null
        var imgUrl: String? = null
        // -1 has every bit set; the id branch clears bit 0 and the img_url branch clears bit 1.
        var mask: Int = -1
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        id = idAdapter.fromJson(this)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        imgUrl = imgUrlAdapter.fromJson(this)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Both low bits cleared means both keys were present. Example: {"id": 5} leaves
            // 0xfffffffd, with bit 1 still set, so imgUrl takes its default "".
            if (mask == 0xfffffffc.toInt()) {
                return@run Image(
                        id = id, imgUrl = imgUrl)
            } else {
                // java.lang.Integer here names the same boxed type that Int::class.javaObjectType
                // names elsewhere, as a nullable Int parameter needs.
                val localConstructor: Constructor<Image> = this@ImageJsonAdapter.cachedConstructor
                        ?: Image::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                            this@ImageJsonAdapter.cachedConstructor = it }
                return@run localConstructor.newInstance(id, imgUrl, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Image?) {
        // Writing a null Image throws; wrap with nullSafe to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("id")
            idAdapter.toJson(writer, value.id)
            name("img_url")
            imgUrlAdapter.toJson(writer, value.imgUrl)
            endObject()
        }
    }
}
