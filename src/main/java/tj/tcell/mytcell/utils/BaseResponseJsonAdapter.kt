/*
 * Converts BaseResponse to and from JSON with Moshi. fromJson reads the four known keys, skips
 * every other key, and records in a bit mask which known keys appeared. toJson writes the four
 * keys in a fixed order. When some keys are absent, the constructor that fills in defaults is
 * looked up by reflection once and then cached.
 */
package tj.tcell.mytcell.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class BaseResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseResponse>() {
    /**
     * A key's index in this list is what selectName returns below: 0 error, 1 resultCode, 2
     * resultMsg, 3 message, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error",
            "resultCode", "resultMsg", "message")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errMsg")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "errCode")

    @Volatile
    private var constructorRef: Constructor<BaseResponse>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("BaseResponse").append(')') }

    override fun fromJson(reader: JsonReader): BaseResponse {
        var errMsg: String? = null
        var errCode: Int? = null
        var message: String? = null
        var flyMessage: String? = null
        // Starts with all bits set. Reading a key clears its bit, from bit 0 for error to bit 3
        // for message. A bit still set later means that property takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra server fields
                    // don't make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    errMsg = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    errCode = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    flyMessage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff0 only when all four keys were read, so the plain constructor
        // takes the values as read, explicit JSON nulls included.
        return if (mask0 == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            BaseResponse(
                errMsg = errMsg,
                errCode = errCode,
                message = message,
                flyMessage = flyMessage
            )
        } else {
            // Example: if only error and resultCode are present, the mask is 0xfffffffc. Bits 2
            // and 3 stay set, so message and flyMessage get their default "" rather than null.
            val localConstructor: Constructor<BaseResponse> = this.constructorRef ?:
            BaseResponse::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that sets this constructor apart from
            // the public one.
            localConstructor.newInstance(errMsg, errCode, message, flyMessage, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BaseResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.errMsg)
        writer.name("resultCode")
        integerAdapter.toJson(writer, value.errCode)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value.message)
        writer.name("message")
        stringAdapter.toJson(writer, value.flyMessage)
        writer.endObject()
    }
}
