/*
 * Reads and writes the notification Data type as a JSON object with eight keys. fromJson rejects
 * JSON null for every key except msisdn and tracks which keys appeared in a bitmask. The mask then
 * decides whether the plain constructor can be called or the default-arguments constructor must
 * fill missing properties. toJson writes the eight keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {

    /**
     * Name order fixes the indices 0 to 7 used by the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "body", "created_at", "id", "image", "is_multicast",
        "lang_id", "msisdn", "title"
    )
    /**
     * This adapter is shared by body, createdAt, image and title; a null result from it is turned
     * into an error in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "body")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isMulticast")
    /**
     * Moshi's Object adapter yields maps, lists, strings, Doubles, booleans or null, so msisdn's
     * runtime type follows the JSON.
     */
    private val objectAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "msisdn")

    @Volatile
    private var cachedConstructor: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data {
        var body: String? = null
        var createdAt: String? = null
        // id, isMulticast and langId start at 0 and false rather than null. The default-arguments
        // constructor takes primitive parameters for them, and reflection cannot pass null into a
        // primitive; when the key is missing, the seed is ignored in favour of the default.
        var id: Int? = 0
        var image: String? = null
        var isMulticast: Boolean? = false
        var langId: Int? = 0
        var msisdn: Any? = null
        var title: String? = null

        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed whole, name and value, so parsing continues at the
                    // next key.
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws, with a message naming both the Kotlin property and
                    // the JSON key.
                    body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "body", "body", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createdAt", "created_at", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "image", "image", reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    isMulticast = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isMulticast", "is_multicast", reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    langId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "langId", "lang_id", reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    // msisdn is the only property read without a null check.
                    msisdn = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffff00 means all eight low bits were cleared. Each non-null property was then set
        // from JSON, so the casts hold.
        return if (mask0 == 0xffffff00.toInt()) {
            Data(
                body as String,
                createdAt as String,
                id as Int,
                image as String,
                isMulticast as Boolean,
                langId as Int,
                msisdn,
                title as String
            )
        } else {
            // The parameter types mirror the declaration: primitives for id, isMulticast and
            // langId, then the int mask and a marker. For example, if only "id" and "title"
            // appear, the mask is 0xffffff7b, and body, createdAt and image become "", isMulticast
            // false, langId 0 and msisdn null.
            val localConstructor = cachedConstructor ?: Data::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Any::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                body, createdAt, id, image, isMulticast, langId,
                msisdn, title, mask0, null
            )
        }
    }

    /**
     * This writes each key even when it holds the default, so a round trip keeps all eight keys.
     */
    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            // A null top-level value is refused; nullSafe() wraps the adapter to write JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("is_multicast")
        booleanAdapter.toJson(writer, value.isMulticast)
        writer.name("lang_id")
        intAdapter.toJson(writer, value.langId)
        writer.name("msisdn")
        objectAdapter.toJson(writer, value.msisdn)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String {
        // The text is only a label for the adapter.
        return StringBuilder(26).apply {
            append("GeneratedJsonAdapter(").append("Data").append(')')
        }.toString()
    }
}
