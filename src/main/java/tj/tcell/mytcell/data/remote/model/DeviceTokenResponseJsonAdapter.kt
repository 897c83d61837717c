/*
 * Reads and writes DeviceTokenResponse as a JSON object with five keys, using one Double adapter,
 * one String adapter and one shared Int adapter. toJson emits all five keys in a fixed order and
 * rejects a null value. fromJson matches keys by index, skips unknown keys, rejects JSON nulls and
 * clears one mask bit for each key it sees. A complete object goes straight to the primary
 * constructor. A partial one goes through the cached default-argument constructor, so missing
 * fields keep their declared defaults.
 */
package tj.tcell.mytcell.data.remote.model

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
     * The order of names fixes the index that selectName returns, from err_code at 0 to stat_id at
     * 4, and it must match both the when branches and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("err_code", "err_msg", "exit_location_id", "responce_id", "stat_id")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "errCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errMsg")

    /**
     * One Int adapter is shared by all three integer fields.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "exitLocationId")

    override fun toString(): String = "GeneratedJsonAdapter(${"DeviceTokenResponse"})"

    @Volatile
    private var constructorRef: Constructor<DeviceTokenResponse>? = null

    override fun toJson(writer: JsonWriter, value_: DeviceTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("err_code")
        doubleAdapter.toJson(writer, value_.errCode)
        writer.name("err_msg")
        stringAdapter.toJson(writer, value_.errMsg)
        writer.name("exit_location_id")
        intAdapter.toJson(writer, value_.exitLocationId)
        writer.name("responce_id")
        intAdapter.toJson(writer, value_.responceId)
        writer.name("stat_id")
        intAdapter.toJson(writer, value_.statId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DeviceTokenResponse {
        reader.beginObject()
        // Every local except errMsg starts at the model's default. A local's value only matters
        // when its key is present, because the constructor ignores the argument of any field whose
        // mask bit is still set.
        var errCode: Double? = 0.0
        var errMsg: String? = null
        var exitLocationId: Int? = 0
        var responceId: Int? = 0
        var statId: Int? = 0
        // Each bit that is still set marks a field missing from the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values, so extra fields
            // in the JSON never make decoding fail.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    errCode = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errCode", "err_code", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    errMsg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errMsg", "err_msg", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    exitLocationId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "exitLocationId", "exit_location_id", reader
                        )
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    responceId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("responceId", "responce_id", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    statId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statId", "stat_id", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()

        // -32 means bits 0 through 4 are all cleared, so every key appeared at least once.
        // Example: JSON with only err_code and err_msg leaves mask0 at -4, so decoding falls
        // through with bits 2, 3 and 4 still set.
        if (mask0 == -32) {
            @Suppress("UNCHECKED_CAST")
            return DeviceTokenResponse(
                errCode = errCode!!,
                errMsg = errMsg as String,
                exitLocationId = exitLocationId!!,
                responceId = responceId!!,
                statId = statId!!,
            )
        }

        // Some fields were missing: use the synthetic constructor that fills in the defaults.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        return (this.constructorRef ?: run {
            // The first partial decode looks up the synthetic constructor: the five field types,
            // then the int mask, then the DefaultConstructorMarker, which newInstance fills with
            // mask0 and null. Later calls reuse constructorRef.
            val tmp = DeviceTokenResponse::class.java
            tmp.getDeclaredConstructor(
                Double::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }).newInstance(errCode, errMsg, exitLocationId, responceId, statId, mask0, null)
    }
}
