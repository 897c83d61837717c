/*
 * Parses and writes NewsBannerModel with Moshi. fromJson reads id, image_mobile, lang_id and title
 * into locals and clears one of four mask bits per key found. A complete object goes straight to
 * the constructor; an incomplete one goes to a cached reflective default-argument constructor.
 * toJson writes the same four keys.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewsBannerModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsBannerModel>() {
    /**
     * Positions 0 to 3 here are the branch numbers handled in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "image_mobile", "lang_id", "title"
    )

    /**
     * Shared by id and langId.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "imageMobile"
    )

    @Volatile
    private var constructorRef: Constructor<NewsBannerModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NewsBannerModel)"

    override fun fromJson(reader: JsonReader): NewsBannerModel {
        var id: Int? = null
        var imageMobile: String? = null
        var langId: Int? = null
        var title: String? = null
        // Each cleared bit marks a property read from JSON; bits left set take the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched key is dropped with its value, and the mask stays unchanged.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imageMobile = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // lang_id reuses the id adapter; both are nullable Int.
                    langId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with the four low bits cleared. If lang_id is missing, bit 2 remains
        // and mask0 is 0xfffffff4. The reflective constructor then gives langId its default of 0
        // and keeps the other values that were read.
        return if (mask0 == 0xfffffff0.toInt()) {
            NewsBannerModel(
                id = id,
                imageMobile = imageMobile,
                langId = langId,
                title = title)
        } else {
            // The signature is Int, String, Int, String for the properties, then the mask Int and
            // the marker type.
            val localConstructor: Constructor<NewsBannerModel> = this.constructorRef ?:
            NewsBannerModel::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java,
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // For each argument, mask0 decides whether the passed value or the default is used.
            localConstructor.newInstance(
                id,
                imageMobile,
                langId,
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NewsBannerModel?) {
        // Null input throws; wrap with nullSafe to accept null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("image_mobile")
        stringAdapter.toJson(writer, value.imageMobile)
        writer.name("lang_id")
        integerAdapter.toJson(writer, value.langId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
