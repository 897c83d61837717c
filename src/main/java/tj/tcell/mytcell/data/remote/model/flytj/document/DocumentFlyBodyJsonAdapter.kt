/*
 * Maps DocumentFlyBody to a JSON object with keys language, order_id and type, where order_id
 * fills the orderId property. fromJson reads the three nullable strings through one String adapter
 * and clears a mask bit for each key read. It uses the primary constructor only if all three keys
 * appeared; otherwise it uses a cached reflective constructor that applies the "" defaults. toJson
 * writes the keys in that order, and a null value passed to it throws instead of producing JSON
 * null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.document

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentFlyBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DocumentFlyBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("language", "order_id", "type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "language")

    @Volatile
    private var constructorRef: Constructor<DocumentFlyBody>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DocumentFlyBody").append(')')
    }

    override fun fromJson(reader: JsonReader): DocumentFlyBody {
        var language: String? = null
        var orderId: String? = null
        var type: String? = null
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    language = stringAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 0).inv()
                }
                1 -> {
                    orderId = stringAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 1).inv()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 2).inv()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // 0xfffffff8 means bits 0 to 2 are cleared. For example, {"language":"en","type":"x"}
        // leaves the mask at 0xfffffffa with bit 1 set, so orderId falls back to "" while the
        // other two keep the values read.
        return if (localMask == 0xfffffff8.toInt()) {
            DocumentFlyBody(
                language = language,
                orderId = orderId,
                type = type
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<DocumentFlyBody> = constructorRef ?: DocumentFlyBody::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The reflective lookup is cached, so later partial objects skip
                // getDeclaredConstructor.
                constructorRef = it
            }
            // localMask tells the constructor which of the three arguments to replace with
            // defaults; values passed where a bit is clear, including nulls, are kept.
            val instance = localConstructor.newInstance(language, orderId, type, localMask, null)
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: DocumentFlyBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("order_id")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
