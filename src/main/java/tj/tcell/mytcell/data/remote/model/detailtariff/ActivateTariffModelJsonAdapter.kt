/*
 * Parses and writes ActivateTariffModel, choosing between two construction paths so that absent
 * keys get the data class defaults. fromJson records in a bit mask which defaulted parameters were
 * present. It calls the primary constructor when all four were present and the cached synthetic
 * default-arguments constructor otherwise. toJson writes the six keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivateTariffModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivateTariffModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg", "exit_location_id", "is_gprs_reset", "responce_id", "stat_id")

    /**
     * Boxed Int type, so a JSON null reads as null instead of failing; err_code and stat_id share
     * it.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "errCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errMsg")

    /**
     * Reads any JSON value in Moshi's generic form (maps, lists, strings, Doubles, booleans or
     * null); both untyped fields use it.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "exitLocationId")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isGprsReset")

    @Volatile
    private var constructorRef: Constructor<ActivateTariffModel>? = null

    override fun fromJson(reader: JsonReader): ActivateTariffModel {
        var errCode: Int? = null
        var errMsg: String? = null
        var exitLocationId: Any? = null
        var isGprsReset: Boolean? = null
        var responceId: Any? = null
        var statId: Int? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still clears the bit, so "err_code": null yields null
                    // rather than the default 0.
                    errCode = integerAdapter.fromJson(reader)
                    // Bit positions follow parameter order: err_code is bit 0 (1), err_msg bit 1
                    // (2), is_gprs_reset bit 3 (8), stat_id bit 5 (0x20).
                    mask = mask and 1.inv()
                }
                1 -> {
                    errMsg = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                // Parameters 2 and 4 have no default, so their bits are never cleared, and a
                // missing key just leaves null.
                2 -> exitLocationId = anyAdapter.fromJson(reader)
                3 -> {
                    isGprsReset = booleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> responceId = anyAdapter.fromJson(reader)
                5 -> {
                    statId = integerAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -44 is -1 with the values 1, 2, 8 and 32 cleared (-1 - 43), meaning every defaulted key
        // was present, so the plain constructor receives exactly the parsed values.
        return if (mask == -44) {
            ActivateTariffModel(
                errCode = errCode,
                errMsg = errMsg,
                exitLocationId = exitLocationId,
                isGprsReset = isGprsReset,
                responceId = responceId,
                statId = statId
            )
        } else {
            // The synthetic constructor takes the six values, the mask and a null marker, and
            // substitutes the default for each defaulted parameter whose bit is still set; for
            // example JSON with only stat_id gives errCode 0, errMsg "" and isGprsReset false.
            val localConstructor: Constructor<ActivateTariffModel> = constructorRef ?: ActivateTariffModel::class.java.getDeclaredConstructor(Int::class.javaObjectType!!, String::class.java, Any::class.java, Boolean::class.javaObjectType!!, Any::class.java, Int::class.javaObjectType!!, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                errCode,
                errMsg,
                exitLocationId,
                isGprsReset,
                responceId,
                statId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActivateTariffModel?) {
        // A null value is rejected rather than written; nullSafe() is needed to emit JSON null.
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("err_code")
        integerAdapter.toJson(writer, value_.errCode)
        writer.name("err_msg")
        stringAdapter.toJson(writer, value_.errMsg)
        writer.name("exit_location_id")
        anyAdapter.toJson(writer, value_.exitLocationId)
        writer.name("is_gprs_reset")
        booleanAdapter.toJson(writer, value_.isGprsReset)
        writer.name("responce_id")
        anyAdapter.toJson(writer, value_.responceId)
        writer.name("stat_id")
        integerAdapter.toJson(writer, value_.statId)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("ActivateTariffModel").append(')') }
}
