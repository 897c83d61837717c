/*
 * Converts PinCheckModel to and from a JSON object with five keys. fromJson reads the keys in any
 * order and records in a bitmask which properties were present. It then calls the primary
 * constructor if all five were seen. Otherwise it uses the Kotlin defaults constructor through
 * reflection, so missing properties take their declared defaults. An explicit JSON null is
 * rejected for every property, and toJson writes all five keys in a fixed order.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinCheckModelJsonAdapter(moshi: Moshi) : JsonAdapter<PinCheckModel>() {
    /**
     * Positions here are the indices selectName returns and must stay aligned with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "err_code",
        "err_msg",
        "exit_location_id",
        "responce_id",
        "stat_id"
    )

    private val errCodeAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "errCode"
    )

    private val errMsgAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errMsg"
    )

    /**
     * One Int adapter serves exit_location_id, responce_id and stat_id alike.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "exitLocationId"
    )

    /**
     * Caches the reflective defaults constructor; volatile makes a published value visible to
     * other threads, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PinCheckModel>? = null

    override fun fromJson(reader: JsonReader): PinCheckModel {
        var errCode = 0.0
        var errMsg: String? = null
        var exitLocationId = 0
        var responseId = 0
        var statId = 0
        // One bit per property; a bit is cleared once that property has been read
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errCode = errCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errCode", "err_code", reader)
                    // Clears bit 0; the other branches clear bits 1 to 4, with the values 2, 4, 8
                    // and 16.
                    mask = mask and 1.inv()
                }

                1 -> {
                    errMsg = errMsgAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errMsg", "err_msg", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    exitLocationId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exitLocationId", "exit_location_id", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    responseId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("responseId", "responce_id", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    statId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statId", "stat_id", reader)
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
        val result: PinCheckModel = if (mask == -32) {
            PinCheckModel(
                errCode = errCode,
                errMsg = errMsg as String,
                exitLocationId = exitLocationId,
                responseId = responseId,
                statId = statId
            )
        } else {
            // The parameter list mirrors the synthetic constructor: the five properties, an int
            // mask and the marker type.
            val constructor =
                constructorRef ?: PinCheckModel::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }

            // errMsg may still be null here; the defaults constructor ignores it when bit 1 is
            // set, and the trailing null fills the marker slot.
            constructor.newInstance(errCode, errMsg, exitLocationId, responseId, statId, mask, null)
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: PinCheckModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("err_code")
        errCodeAdapter.toJson(writer, value.errCode)
        writer.name("err_msg")
        errMsgAdapter.toJson(writer, value.errMsg)
        writer.name("exit_location_id")
        intAdapter.toJson(writer, value.exitLocationId)
        writer.name("responce_id")
        intAdapter.toJson(writer, value.responseId)
        writer.name("stat_id")
        intAdapter.toJson(writer, value.statId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(
            capacity = 35
        ) {
            append("GeneratedJsonAdapter(PinCheckModel)"
            )
        }
}
