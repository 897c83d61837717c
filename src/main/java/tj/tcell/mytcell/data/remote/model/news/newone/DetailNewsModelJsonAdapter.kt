/*
 * Reads and writes DetailNewsModel as JSON through Moshi. fromJson matches keys against a fixed
 * name table and reads each value with a shared String or Int adapter. While reading, it tracks in
 * a bit mask which of the seven properties appeared. toJson writes all seven back under the same
 * keys. A full read calls the constructor directly; a partial read goes through a cached
 * reflective constructor so absent properties keep their defaults.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailNewsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailNewsModel>() {
    /**
     * The index in this table is what selectName returns, so this order must match the when
     * branches: 0 is created_at, 6 is title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created_at", "description", "id", "image_mobile", "link", "short_description",
        "title"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "createdAt"
    )

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "id"
    )

    /**
     * Set on the first partial read and reused after that; volatile so other threads see the
     * stored constructor instead of looking it up again.
     */
    @Volatile
    private var constructorRef: Constructor<DetailNewsModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DetailNewsModel)"

    override fun fromJson(reader: JsonReader): DetailNewsModel {
        var createdAt: String? = null
        var description: String? = null
        var id: Int? = null
        var imageMobile: String? = null
        var link: String? = null
        var shortDescription: String? = null
        var title: String? = null
        // Each cleared bit marks a property read from JSON; bits left set take the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and its entire
                    // value are both skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the adapter returns null for a JSON null, that null is kept and the bit
                    // is still cleared, so no default replaces it. A repeated key overwrites the
                    // earlier value.
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    imageMobile = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    link = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    shortDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 to 6 cleared, meaning all seven keys were seen. If only id
        // was absent, bit 2 stays set, mask0 is 0xffffff84 and the else branch runs.
        return if (mask0 == 0xffffff80.toInt()) {
            DetailNewsModel(
                createdAt = createdAt,
                description = description,
                id = id,
                imageMobile = imageMobile,
                link = link,
                shortDescription = shortDescription,
                title = title)
        } else {
            // The parameters are the seven properties in constructor order, then the Int mask and
            // the marker Kotlin adds to default-argument constructors. Any mismatch with
            // DetailNewsModel makes getDeclaredConstructor throw.
            val localConstructor: Constructor<DetailNewsModel> = this.constructorRef ?:
            DetailNewsModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Each bit still set tells the constructor to ignore that argument and use its
            // default; the trailing null fills the marker slot.
            localConstructor.newInstance(
                createdAt,
                description,
                id,
                imageMobile,
                link,
                shortDescription,
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DetailNewsModel?) {
        // A null value is rejected here; nullable values need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("image_mobile")
        stringAdapter.toJson(writer, value.imageMobile)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("short_description")
        stringAdapter.toJson(writer, value.shortDescription)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
