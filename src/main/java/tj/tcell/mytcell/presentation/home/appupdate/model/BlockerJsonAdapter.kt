/*
 * Converts Blocker to and from a JSON object with seven string keys, using one shared String
 * adapter for every value. fromJson matches each key to its index in options, stores the value in
 * a local and clears that index's bit in mask; unknown keys are skipped with their values. After
 * the object ends, mask picks either the plain constructor or a cached reflective one that
 * supplies "" for each key not seen. toJson writes all seven keys in options order.
 */
package tj.tcell.mytcell.presentation.home.appupdate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class BlockerJsonAdapter(moshi: Moshi) : JsonAdapter<Blocker>() {

    /**
     * Order matters: the index selectName returns picks the when branch below, and branch n clears
     * bit 1 shl n in mask.
     */
    private val options = JsonReader.Options.of(
        "button_text",
        "description",
        "skip",
        "subtitle",
        "title",
        "type",
        "whats_news_button_text"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "buttonText")

    @Volatile
    private var constructorRef: Constructor<Blocker>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Blocker").append(')')
    }

    override fun fromJson(reader: JsonReader): Blocker {
        var buttonText: String? = null
        var description: String? = null
        var skip: String? = null
        var subtitle: String? = null
        var title: String? = null
        var type: String? = null
        var whatsNewsButtonText: String? = null
        // A cleared bit marks a property read from JSON; properties left set take their defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options; a key seen twice overwrites the
            // earlier value, and clearing its bit again changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws an exception built from the property name, JSON key and
                    // reader, instead of falling back to the empty-string default.
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buttonText",
                        "button_text",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "description",
                        reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    skip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "skip",
                        "skip",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subtitle",
                        "subtitle",
                        reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    whatsNewsButtonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "whatsNewsButtonText",
                        "whats_news_button_text",
                        reader
                    )
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with the low seven bits cleared, meaning every key was read, so each local is
        // non-null and the casts hold. For example, JSON with only title and type gives -1 & ~0x10
        // & ~0x20 = -49, taking the else path.
        return if (mask == -128) {
            Blocker(
                buttonText as String,
                description as String,
                skip as String,
                subtitle as String,
                title as String,
                type as String,
                whatsNewsButtonText as String
            )
        } else {
            val localConstructorRef = constructorRef
            val constructor = if (localConstructorRef == null) {
                // The parameters are the seven values, then an Int mask whose set bits choose the
                // declared default for that position, then a DefaultConstructorMarker, passed as
                // null below.
                val newConstructor = Blocker::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    DefaultConstructorMarker::class.java
                )
                constructorRef = newConstructor
                newConstructor
            } else {
                localConstructorRef
            }
            // Unread locals are still null, but their bits in mask are set, so the constructor
            // puts "" in their place instead of null.
            constructor.newInstance(
                buttonText,
                description,
                skip,
                subtitle,
                title,
                type,
                whatsNewsButtonText,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Blocker?) {
        // Callers that need null output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when empty, so this output read back by fromJson clears all
        // seven bits and takes the direct-constructor path.
        writer.beginObject()
        writer.name("button_text")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("skip")
        stringAdapter.toJson(writer, value_.skip)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("whats_news_button_text")
        stringAdapter.toJson(writer, value_.whatsNewsButtonText)
        writer.endObject()
    }
}
