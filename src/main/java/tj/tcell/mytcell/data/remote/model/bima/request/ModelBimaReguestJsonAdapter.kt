/*
 * Converts ModelBimaReguest to and from a JSON object with the keys msg_id and status. fromJson
 * clears one mask bit per key found. It calls the plain constructor only when both keys were
 * present, and otherwise calls a cached reflective constructor so the missing property keeps its
 * empty-string default. toJson always emits both keys.
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ModelBimaReguestJsonAdapter(moshi: Moshi): JsonAdapter<ModelBimaReguest>() {
    /**
     * msg_id maps to index 0 and mask bit 0x1, and status maps to index 1 and bit 0x2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msg_id", "status")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msgId")

    @Volatile
    private var constructorRef: Constructor<ModelBimaReguest>? = null

    override fun fromJson(reader: JsonReader): ModelBimaReguest {
        var msgId: String? = null
        var status: String? = null
        // Starting at -1 means every property counts as absent until its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Fields the model does not know are consumed and dropped.
                    reader.skipValue()
                }
                0 -> {
                    msgId = stringAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no default values are needed
        if (mask == 0xfffffffc.toInt()) {
            return ModelBimaReguest(
                msgId = msgId,
                status = status
                )
        } else {
            // The lookup result is stored in the volatile field so later reads reuse it.
            val localConstructor = constructorRef
                ?: ModelBimaReguest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                 }
            // The mask and a null marker are appended to the property values, matching the
            // parameter types passed to getDeclaredConstructor.
            return localConstructor.newInstance(msgId, status, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelBimaReguest?) {
        if (value == null) {
            // Callers that need to write null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msg_id")
        stringAdapter.toJson(writer, value.msgId)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String{
         // The capacity of 38 is 21 characters for the prefix, 16 for the type name and 1 for the
         // parenthesis.
         return StringBuilder(38).apply {
             append("GeneratedJsonAdapter(")
             append("ModelBimaReguest")
            append(')')
        }.toString()
    }
}
