/*
 * Converts PinCodeResponse to and from a JSON object with five keys. fromJson tracks which keys
 * were present in a bitmask and picks either the primary constructor or a cached reflective
 * defaults constructor. Every property is nullable, so no value is checked for null. An explicit
 * null is stored and counts as present, which means it replaces the default. toJson writes all
 * five keys, null values included.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PinCodeResponse>() {
    /**
     * Indices returned by selectName follow this order and must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "err_code",
        "err_msg",
        "exit_location_id",
        "responce_id",
        "stat_id"
    )

    /**
     * The boxed Double type lets Moshi's standard adapter yield null for a JSON null instead of
     * failing.
     */
    private val errCodeAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "errCode"
    )

    private val errMsgAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errMsg"
    )

    /**
     * One boxed Int adapter serves all three integer properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "exitLocationId"
    )

    /**
     * Holds the defaults constructor after the first partial object is read; volatile publishes it
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<PinCodeResponse>? = null

    override fun fromJson(reader: JsonReader): PinCodeResponse {
        var errCode: Double? = null
        var errMsg: String? = null
        var exitLocationId: Int? = null
        var responseId: Int? = null
        var statId: Int? = null
        // One bit per property; a bit is cleared once that property has been read
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null sets errCode to null and still clears bit 0, so the null
                    // replaces the 0.0 default.
                    errCode = errCodeAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    errMsg = errMsgAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    exitLocationId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    responseId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    statId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All five properties present: call the primary constructor, otherwise the defaults constructor
        val result: PinCodeResponse = if (mask == -32) {
            PinCodeResponse(
                errCode = errCode,
                errMsg = errMsg,
                exitLocationId = exitLocationId,
                responseId = responseId,
                statId = statId
            )
        } else {
            // The property slots use boxed types to match the nullable parameters, while the mask
            // slot is a primitive int.
            val constructor =
                constructorRef ?: PinCodeResponse::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }

            // The constructor ignores the values of absent properties because their bits remain
            // set; null fills the marker slot.
            constructor.newInstance(errCode, errMsg, exitLocationId, responseId, statId, mask, null)
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: PinCodeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("err_code")
        errCodeAdapter.toJson(writer, value.errCode)
        writer.name("err_msg")
        errMsgAdapter.toJson(writer, value.errMsg)
        writer.name("exit_location_id")
        nullableIntAdapter.toJson(writer, value.exitLocationId)
        writer.name("responce_id")
        nullableIntAdapter.toJson(writer, value.responseId)
        writer.name("stat_id")
        nullableIntAdapter.toJson(writer, value.statId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(
            capacity = 37
        ) {
            append("GeneratedJsonAdapter(PinCodeResponse)"
            )
        }
}
