/*
 * Converts NewsDetailedModel to and from JSON with Moshi. fromJson matches each key against a
 * fixed name list, reads its value with a per-type adapter and tracks which properties appeared in
 * a bit mask. When all of them appeared it calls the primary constructor; otherwise it calls a
 * reflected defaults constructor, so absent keys keep their declared defaults. toJson writes all
 * eight keys back.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewsDetailedModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsDetailedModel>() {

    /**
     * selectName returns the position of a key in this list, so this order must match the when
     * branches below, from 0 for category to 7 for updated_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category", "created_at", "description", "id",
        "image_mobile", "image_web", "title", "updated_at"
    )

    /**
     * There is one adapter per value type, shared by every property of that type: stringAdapter
     * serves four fields and anyAdapter serves both image fields.
     */
    private val categoryAdapter = moshi.adapter<CategoryX>(CategoryX::class.java, emptySet(), "category")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "createdAt")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "id")
    private val anyAdapter = moshi.adapter<Any>(Any::class.java, emptySet(), "imageMobile")

    /**
     * Holds the defaults constructor after its first lookup; it is volatile so that a value stored
     * by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<NewsDetailedModel>? = null

    override fun fromJson(reader: JsonReader): NewsDetailedModel {
        var category: CategoryX? = null
        var createdAt: String? = null
        var description: String? = null
        var id: Int? = null
        var imageMobile: Any? = null
        var imageWeb: Any? = null
        var title: String? = null
        var updatedAt: String? = null
        // Starts with every bit set, and each property read clears its own bit, so a bit still set
        // at the end means that property takes its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    category = categoryAdapter.fromJson(reader)
                    // A key that is present clears its bit whatever its adapter returns, so the
                    // returned value replaces the default; a repeated key just overwrites the
                    // earlier value.
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }

                3 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }

                4 -> {
                    imageMobile = anyAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    imageWeb = anyAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()

        // All eight bits cleared means every property was read; otherwise the defaults constructor fills the rest.
        return if (mask == -256) {
            NewsDetailedModel(
                category = category,
                createdAt = createdAt,
                description = description,
                id = id,
                imageMobile = imageMobile,
                imageWeb = imageWeb,
                title = title,
                updatedAt = updatedAt
            )
        } else {
            // The synthetic constructor takes the eight properties, then the int mask and a
            // DefaultConstructorMarker, which receives the trailing null below. Example: if only
            // id and title were read, bits 0x08 and 0x40 are cleared, the mask is -73, and the
            // other six properties take their defaults.
            val ctor = constructorRef ?: NewsDetailedModel::class.java.getDeclaredConstructor(
                CategoryX::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Any::class.java,
                Any::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            ctor.newInstance(
                category, createdAt, description, id,
                imageMobile, imageWeb,
                title, updatedAt, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NewsDetailedModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all eight keys in the options order, using the same adapters that fromJson reads
        // with.
        writer.beginObject()
        writer.name("category"); categoryAdapter.toJson(writer, value.category)
        writer.name("created_at"); stringAdapter.toJson(writer, value.createdAt)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("image_mobile"); anyAdapter.toJson(writer, value.imageMobile)
        writer.name("image_web"); anyAdapter.toJson(writer, value.imageWeb)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("updated_at"); stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    /**
     * A capacity of 39 fits the result exactly: 21 characters of prefix, 17 of the class name and
     * one closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(39).apply { append("GeneratedJsonAdapter(").append("NewsDetailedModel").append(')') }.toString()
}
