/*
 * Reads and writes ModelResponseActivation, whose two fields both accept JSON null. The fromJson
 * mask records which keys appeared, not whether their values were non-null. A key present with
 * null clears its bit and the field stays null. An absent key leaves its bit set, and the
 * synthetic constructor then substitutes 0 or an empty string.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelResponseActivationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelResponseActivation>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "err_code",
        "err_msg",
    )

    /**
     * Requests the boxed Integer type so that a JSON null gives null instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "errCode",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errMsg",
    )

    @Volatile
    private var constructorRef: Constructor<ModelResponseActivation>? = null

    override fun fromJson(reader: JsonReader): ModelResponseActivation? {
        var errCode: Int? = null
        var errMsg: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check here. Example: {"err_code":null} gives errCode null, and
                    // because bit 1 stays set, errMsg takes its empty default.
                    errCode = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    errMsg = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unrecognised keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both keys present, even with null values, means no default applies.
        return if (mask == 0xfffffffc.toInt()) {
            ModelResponseActivation(
                errCode = errCode,
                errMsg = errMsg
            )
        } else {
            // The boxed Integer first parameter matches the nullable errCode, followed by the int
            // mask and the marker.
            val localConstructorRef = constructorRef
                ?: ModelResponseActivation::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            localConstructorRef.newInstance(
                errCode,
                errMsg,
                mask,
                null
            )
        }
    }

    /**
     * Null field values go to the nullable adapters unchanged; only a null object throws.
     */
    override fun toJson(writer: JsonWriter, value: ModelResponseActivation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code")
        nullableIntAdapter.toJson(writer, value.errCode)
        writer.name("err_msg")
        nullableStringAdapter.toJson(writer, value.errMsg)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(ModelResponseActivation)") }
}
