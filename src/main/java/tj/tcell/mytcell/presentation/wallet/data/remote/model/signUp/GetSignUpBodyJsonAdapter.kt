/*
 * Converts GetSignUpBody to and from a JSON object with Moshi, using one string delegate and one
 * boxed-integer delegate shared across all eight fields. Unlike the Device adapter, it never
 * rejects a null: each value read is stored as is, so a JSON null replaces the default. Reading
 * tolerates any key order and skips unknown keys, while writing emits every key in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetSignUpBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetSignUpBody>() {

    /**
     * The indices 0 to 7 returned by selectName follow this order, so the when branches in
     * fromJson must match it.
     */
    private val options: Options = Options.of("password", "code", "device_imei", "device_model", "device_os", "msisdn", "device_id", "software_info")

    /**
     * One String adapter serves all six string fields, and it returns null for a JSON null
     * instead of throwing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "password")

    /**
     * javaObjectType asks for the boxed Integer adapter, which can yield null, matching the Int?
     * fields code and deviceOs.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "code")

    @Suppress("NullableProblems")
    override fun fromJson(reader: JsonReader): GetSignUpBody {
        reader.beginObject()
        // These start values equal the constructor defaults, so a missing key gives "" or 0, while
        // {"code": null} gives code = null.
        var password: String? = ""
        var code: Int? = 0
        var deviceImei: String? = ""
        var deviceModel: String? = ""
        var deviceOs: Int? = 0
        var msisdn: String? = ""
        var deviceId: String? = ""
        var softwareInfo: String? = ""
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> password = stringAdapter.fromJson(reader)
                1 -> code = nullableIntAdapter.fromJson(reader)
                2 -> deviceImei = stringAdapter.fromJson(reader)
                3 -> deviceModel = stringAdapter.fromJson(reader)
                4 -> deviceOs = nullableIntAdapter.fromJson(reader)
                5 -> msisdn = stringAdapter.fromJson(reader)
                6 -> deviceId = stringAdapter.fromJson(reader)
                7 -> softwareInfo = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every argument is passed explicitly, so the constructor's defaults are never relied on
        // here; the locals above supply them.
        return GetSignUpBody(
            password = password,
            code = code,
            deviceImei = deviceImei,
            deviceModel = deviceModel,
            deviceOs = deviceOs,
            msisdn = msisdn,
            deviceId = deviceId,
            softwareInfo = softwareInfo
        )
    }

    @Suppress("NullableProblems")
    override fun toJson(
        writer: JsonWriter,
        value: GetSignUpBody?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written even when a value is null; whether that null appears in the
        // output is left to the writer's null setting.
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value.deviceImei)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("device_os")
        nullableIntAdapter.toJson(writer, value.deviceOs)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("software_info")
        stringAdapter.toJson(writer, value.softwareInfo)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length of GeneratedJsonAdapter(GetSignUpBody): 20 + 1 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter")
        append('(')
        append("GetSignUpBody")
        append(')')
    }
}
