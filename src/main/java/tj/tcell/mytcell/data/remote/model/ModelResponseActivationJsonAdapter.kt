/*
 * Converts ModelResponseActivation to and from a JSON object with the keys err_code and err_msg.
 * fromJson accepts the keys in any order, skips unknown ones, and records in a bit mask which of
 * the two appeared. That mask decides between the primary constructor and a reflective one that
 * fills in defaults, which is cached in constructorRef after its first lookup. toJson writes both
 * keys in a fixed order through the same per-field adapters.
 */
package tj.tcell.mytcell.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ModelResponseActivationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelResponseActivation>() {

    /**
     * Position in this list fixes what selectName returns in fromJson: 0 for err_code, 1 for
     * err_msg and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg")

    private val errCodeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "errCode")

    private val errMsgAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errMsg")

    override fun toString(): String = buildAdapterName("GeneratedJsonAdapter(ModelResponseActivation)")

    @Volatile
    private var constructorRef: Constructor<ModelResponseActivation>? = null

    override fun fromJson(reader: JsonReader): ModelResponseActivation {
        reader.beginObject()

        var errCode: Int? = null
        var errMsg: String? = null
        // All bits start set, and each key seen clears its own bit. An explicit JSON null still
        // clears the bit, so the null is kept instead of the default.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errCode = errCodeAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    errMsg = errMsgAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // 0xFFFFFFFC means both low bits are cleared. If only err_code arrives, the mask stays
        // 0xFFFFFFFE, and the set bit 1 tells the constructor below to use errMsg's default.
        if (mask == 0xFFFFFFFC.toInt()) {
            return ModelResponseActivation(
                errCode = errCode,
                errMsg = errMsg,
            )
        } else {
            val ctor = constructorRef
                ?: ModelResponseActivation::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            return ctor.newInstance(errCode, errMsg, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelResponseActivation?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("err_code")
        errCodeAdapter.toJson(writer, value_.errCode)
        writer.name("err_msg")
        errMsgAdapter.toJson(writer, value_.errMsg)
        writer.endObject()
    }

    private inline fun buildAdapterName(title: String): String {
        val capacityForTitle: Int = 45
        val builder = StringBuilder(capacityForTitle)
        val builderAction: StringBuilder.() -> Unit = {
            append(title)
        }
        builder.builderAction()

        return builder.toString()
    }
}
