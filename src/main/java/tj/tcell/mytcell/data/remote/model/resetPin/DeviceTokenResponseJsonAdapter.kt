/*
 * Maps DeviceTokenResponse to and from a five-key JSON object using Moshi's streaming API.
 * fromJson walks the keys and converts each value with the double, string or int adapter. Each
 * field it reads clears one mask bit, and a bit left set means that parameter keeps its Kotlin
 * default. With all five bits cleared the normal constructor is used; otherwise the reflectively
 * found constructor, cached in constructorRef, receives the read values plus the mask. toJson
 * writes all five keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceTokenResponse>() {

    /**
     * Indexes 0 to 4 match the when branches and mask bits 0 to 4; responce_id is matched exactly
     * as spelled.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "err_code",
        "err_msg",
        "exit_location_id",
        "responce_id",
        "stat_id",
    )

    /**
     * err_code is read as a Double, so both whole and fractional JSON numbers are accepted.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "errCode",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errMsg",
    )

    /**
     * This single int adapter serves exit_location_id, responce_id and stat_id alike.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "exitLocationId",
    )

    @Volatile
    private var constructorRef: Constructor<DeviceTokenResponse>? = null

    override fun fromJson(reader: JsonReader): DeviceTokenResponse? {
        // Primitive-typed locals start at 0 so the reflective call never gets null for a primitive
        // parameter; errMsg may stay null because its set bit makes the default replace it.
        var errCode: Double? = 0.0
        var errMsg: String? = null
        var exitLocationId: Int? = 0
        var responceId: Int? = 0
        var statId: Int? = 0
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // None of these fields is nullable, so an explicit null for any key throws a
                    // JsonDataException.
                    errCode = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "errCode",
                        "err_code",
                        reader,
                    )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    errMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "errMsg",
                        "err_msg",
                        reader,
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    exitLocationId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "exitLocationId",
                        "exit_location_id",
                        reader,
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    responceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "responceId",
                        "responce_id",
                        reader,
                    )
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    statId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statId",
                        "stat_id",
                        reader,
                    )
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped, so extra response fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When all parameters are explicitly present,
        // we can create the object directly without reflection.
        return if (mask == 0xffffffe0.toInt()) {
            // Reached only when mask equals 0xffffffe0, meaning bits 0 to 4 are all cleared, so
            // every cast below has a read value behind it.
            DeviceTokenResponse(
                errCode = errCode as Double,
                errMsg = errMsg as String,
                exitLocationId = exitLocationId as Int,
                responceId = responceId as Int,
                statId = statId as Int,
            )
        } else {
            // Fall back to the synthetic defaults constructor if any parameters were absent.
            val localConstructorRef = constructorRef
                ?: DeviceTokenResponse::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

            // Example: {"err_code":1,"err_msg":"x"} clears bits 0 and 1, giving mask 0xfffffffc;
            // bits 2 to 4 stay set, so all three ids default to 0.
            localConstructorRef.newInstance(
                errCode,
                errMsg, // Pass the potentially null value
                exitLocationId,
                responceId,
                statId,
                mask, // Bitmask for default values
                null, // DefaultConstructorMarker
            )
        }
    }

    /**
     * Writes every field, including zero and empty values; a null object throws.
     */
    override fun toJson(writer: JsonWriter, value: DeviceTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code")
        doubleAdapter.toJson(writer, value.errCode)
        writer.name("err_msg")
        stringAdapter.toJson(writer, value.errMsg)
        writer.name("exit_location_id")
        intAdapter.toJson(writer, value.exitLocationId)
        writer.name("responce_id")
        intAdapter.toJson(writer, value.responceId)
        writer.name("stat_id")
        intAdapter.toJson(writer, value.statId)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(DeviceTokenResponse)") }
}
