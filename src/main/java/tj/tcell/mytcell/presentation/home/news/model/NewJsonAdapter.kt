/*
 * Converts a New news item to and from a JSON object with seven keys, mapping cre_date to creDate
 * and img_avatar to avatar. Six keys must be present and non-null, while img_avatar may be null or
 * absent. fromJson collects values into local nullable variables and records in mask0 whether
 * img_avatar appeared. It then calls the plain constructor, or, when img_avatar was absent, the
 * cached synthetic defaults constructor, so New's default for avatar applies. Missing required
 * keys raise missingProperty, and explicit nulls in them raise unexpectedNull.
 */
package tj.tcell.mytcell.presentation.home.news.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<New>() {

    /**
     * Each name's position here is the index selectName returns, so the when branches below depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("anonce", "author", "cre_date", "fulltext", "img", "img_avatar",
            "tags")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "anonce")
    /**
     * Used only for img_avatar, the one field that accepts a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "avatar")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "tags")
    /**
     * Filled on the first reflective construction and reused afterwards.
     */
    @Volatile private var constructorRef: Constructor<New>? = null

    override fun toJson(writer: JsonWriter, value: New?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("anonce")
        stringAdapter.toJson(writer, value.anonce)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("cre_date")
        stringAdapter.toJson(writer, value.creDate)
        writer.name("fulltext")
        stringAdapter.toJson(writer, value.fulltext)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.name("img_avatar")
        // avatar may be null, so it goes through the nullable adapter. Every other property is
        // passed to a non-null adapter.
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): New {
        reader.beginObject()
        // Bits mirror constructor parameter positions. Only bit 5, for avatar, is ever cleared,
        // which marks that img_avatar was present even if its value was null.
        var mask0 = -1
        var anonce: String? = null
        var author: String? = null
        var creDate: String? = null
        var fulltext: String? = null
        var img: String? = null
        var avatar: String? = null
        var tags: List<String>? = null
        // A key repeated in the input overwrites the earlier value, because each branch assigns
        // unconditionally.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped together with their values, so extra fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    anonce = stringAdapter.fromJson(reader)
                    // A required field that is present but null fails here. An absent one fails
                    // later, in missingProperty.
                    if (anonce == null) {
                        throw Util.unexpectedNull("anonce", "anonce", reader)
                    }
                }
                1 -> {
                    author = stringAdapter.fromJson(reader)
                    if (author == null) {
                        throw Util.unexpectedNull("author", "author", reader)
                    }
                }
                2 -> {
                    creDate = stringAdapter.fromJson(reader)
                    if (creDate == null) {
                        throw Util.unexpectedNull("creDate", "cre_date", reader)
                    }
                }
                3 -> {
                    fulltext = stringAdapter.fromJson(reader)
                    if (fulltext == null) {
                        throw Util.unexpectedNull("fulltext", "fulltext", reader)
                    }
                }
                4 -> {
                    img = stringAdapter.fromJson(reader)
                    if (img == null) {
                        throw Util.unexpectedNull("img", "img", reader)
                    }
                }
                5 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    // 0xffffffdf is -1 with bit 5 (0x20) cleared.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, input with img_avatar set to null clears bit 5, so mask0 equals 0xffffffdf
        // and New receives avatar = null directly. Input without img_avatar keeps mask0 at -1 and
        // goes to the reflective branch.
        if (mask0 == 0xffffffdf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return New(
                anonce = anonce ?: throw Util.missingProperty("anonce", "anonce", reader),
                author = author ?: throw Util.missingProperty("author", "author", reader),
                creDate = creDate ?: throw Util.missingProperty("creDate", "cre_date", reader),
                fulltext = fulltext ?: throw Util.missingProperty("fulltext", "fulltext", reader),
                img = img ?: throw Util.missingProperty("img", "img", reader),
                avatar = avatar,
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
           )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<New> = this.constructorRef ?:
                New::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the parameter types given to getDeclaredConstructor: the seven
            // properties, then mask0, then null for the marker. Required values are still checked
            // before the call.
            return localConstructor.newInstance(
                anonce ?: throw Util.missingProperty("anonce", "anonce", reader),
                author ?: throw Util.missingProperty("author", "author", reader),
                creDate ?: throw Util.missingProperty("creDate", "cre_date", reader),
                fulltext ?: throw Util.missingProperty("fulltext", "fulltext", reader),
                img ?: throw Util.missingProperty("img", "img", reader),
                avatar,
                tags ?: throw Util.missingProperty("tags", "tags", reader),
                mask0,
                null
            )
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "New" + ")"
}
