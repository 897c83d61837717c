/*
 * Maps DeviceTokenResponse to and from JSON with five fixed keys, which must match the wire names
 * exactly, including responce_id. fromJson reads each known key into a local, skips unknown ones,
 * and marks each field it sees by clearing a bit in mask0. When all five keys appear it uses the
 * primary constructor; otherwise it passes the mask to the cached synthetic constructor so missing
 * fields take their declared defaults. toJson writes all five keys every time.
 */
package tj.tcell.auth.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [DeviceTokenResponse].
 */
@Suppress("DEPRECATION")
class DeviceTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceTokenResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "err_code", "err_msg", "exit_location_id", "responce_id", "stat_id"
    )

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "errCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errMsg")

    /**
     * One Int adapter serves exit_location_id, responce_id and stat_id alike.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "exitLocationId")

    // Cached synthetic constructor that fills in default values
    @Volatile
    private var constructorRef: Constructor<DeviceTokenResponse>? = null

    override fun fromJson(reader: JsonReader): DeviceTokenResponse {
        var errCode       = 0.0
        var statId        = 0
        reader.beginObject()
        var exitLocationId = 0
        var responceId    = 0
        var errMsg: String? = null
        // Bits 0 to 4 (values 1, 2, 4, 8, 16) follow option indices 0 to 4; a bit that is still
        // set marks a field left for its default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Moshi's double reading also accepts an integral JSON number, so an err_code
                    // of 3 becomes 3.0; a JSON null ends in an exception instead of the default.
                    errCode = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errCode", "err_code", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    errMsg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errMsg", "err_msg", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    exitLocationId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exitLocationId", "exit_location_id", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    responceId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("responceId", "responce_id", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    statId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statId", "stat_id", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -1 with the low five bits cleared is -32. For {"err_code":1,"err_msg":"x"} the mask is
        // -4, so the three ids fall back to 0 through the synthetic constructor.
        if (mask0 == -32) {
            return DeviceTokenResponse(
                errCode        = errCode,
                errMsg         = errMsg as String,
                exitLocationId = exitLocationId,
                responceId     = responceId,
                statId         = statId,
            )
        } else {
            // The parameter types must mirror the constructor exactly: the five fields, then the
            // int mask, then the marker, or else the lookup throws NoSuchMethodException.
            val localConstructor: Constructor<DeviceTokenResponse> = this.constructorRef
                ?: DeviceTokenResponse::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                errCode,
                errMsg,
                exitLocationId,
                responceId,
                statId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeviceTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code"); doubleAdapter.toJson(writer, value.errCode)
        writer.name("err_msg");  stringAdapter.toJson(writer, value.errMsg)
        writer.name("exit_location_id"); intAdapter.toJson(writer, value.exitLocationId)
        writer.name("responce_id"); intAdapter.toJson(writer, value.responceId)
        writer.name("stat_id"); intAdapter.toJson(writer, value.statId)
        writer.endObject()
    }

    /**
     * The capacity 41 equals the length of the appended text.
     */
    override fun toString(): String =
        StringBuilder(41).append("GeneratedJsonAdapter(DeviceTokenResponse)").toString()
}
