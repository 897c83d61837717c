/*
 * Converts AddCardData to and from JSON objects with the five capitalized keys in options.
 * fromJson skips unknown keys, rejects JSON null for every property, and clears one mask bit per
 * key read. With all five keys present it calls the primary constructor; otherwise the cached
 * default-argument constructor receives the mask and fills absent properties with "" or 0. toJson
 * writes all five keys back in the same order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.addCard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddCardDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddCardData>() {
    @Volatile
    var constructorRef: Constructor<AddCardData>? = null

    /**
     * Branch numbers and mask bits follow this order, from ConfirmUrl at branch 0 with bit 0x1 to
     * ResultDescription at branch 4 with bit 0x10.
     */
    val options: Options = Options.of("ConfirmUrl", "OperationDate", "OperationId", "ResultCode", "ResultDescription")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "confirmUrl"
    )
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "operationId")

    override fun fromJson(reader: JsonReader): AddCardData {
        var confirmUrl: String? = null
        var operationDate: String? = null
        var operationId: Int? = 0
        // Starts at operationId's value, 0, which only fills the slot. An absent ResultCode keeps
        // bit 0x8 set, so the constructor uses the declared default.
        var resultCode: Int? = operationId
        var resultDescription: String? = null

        reader.beginObject()
        // Each property read clears its bit
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    confirmUrl = stringAdapter.fromJson(reader)
                    // A JSON null for any of the five keys throws with the property and key named,
                    // rather than taking the default.
                    if (confirmUrl == null) {
                        throw Util.unexpectedNull("confirmUrl", "ConfirmUrl", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    operationDate = stringAdapter.fromJson(reader)
                    if (operationDate == null) {
                        throw Util.unexpectedNull("operationDate", "OperationDate", reader)
                    }
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    operationId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationId", "OperationId", reader)
                    mask = mask and 0x4.inv()
                }
                3 ->{
                    resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                    if (resultDescription == null) {
                        throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    }
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning all keys were read. Example:
        // {"OperationId":7,"ResultCode":0} gives -1 & ~0x4 & ~0x8 = -13, so the else branch yields
        // operationId 7, resultCode 0 and three empty strings.
        return if (mask == -32) {
            AddCardData(
                confirmUrl = confirmUrl as String,
                operationDate = operationDate as String,
                operationId = operationId as Int,
                resultCode = resultCode as Int,
                resultDescription = resultDescription as String
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor: Constructor<AddCardData> = this.constructorRef
                ?: AddCardData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The argument order must match the getDeclaredConstructor list above: five
            // properties, the Int mask whose set bits select defaults, then null for the marker
            // parameter.
            localConstructor.newInstance(
                confirmUrl,
                operationDate,
                operationId,
                resultCode,
                resultDescription,
                mask,
                null
            )
        }
    }

    /**
     * Throws on a null object rather than writing JSON null; wrap the adapter with nullSafe() to
     * allow it.
     */
    override fun toJson(writer: JsonWriter, value: AddCardData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ConfirmUrl")
        stringAdapter.toJson(writer, value.confirmUrl)
        writer.name("OperationDate")
        stringAdapter.toJson(writer, value.operationDate)
        writer.name("OperationId")
        intAdapter.toJson(writer, (value.operationId))
        writer.name("ResultCode")
        intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    /**
     * 33 equals the length of the appended text.
     */
    override fun toString(): String {
        return buildString(33) { append("GeneratedJsonAdapter(AddCardData)") }
    }
}
