/*
 * Converts WalletInfoRequestBodys to and from a JSON object whose keys are snake_case forms of its
 * eight properties. toJson writes all eight keys in one fixed order. fromJson reads keys in any
 * order into nullable locals, keyed by their index in the options table. It builds the object only
 * after the whole JSON object is consumed, so a missing key or an explicit JSON null fails with an
 * exception instead of giving a partial value.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class WalletInfoRequestBodysJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletInfoRequestBodys>() {

    /**
     * The position of each name is the index selectName returns, and fromJson's when branches
     * depend on it, e.g. "device_imei" at index 4 goes to deviceImei; reordering this list without
     * the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "msisdn",
        "lang_id",
        "code",
        "token",
        "device_imei",
        "device_model",
        "device_id",
        "customer_id"
    )

    /**
     * One adapter serves all seven String fields, so they are read and written the same way.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msisdn")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "langId")

    override fun toJson(writer: JsonWriter, value_: WalletInfoRequestBodys?) {
        // Moshi's nullSafe() wrapper writes a JSON null itself and never passes null here, so only
        // the unwrapped adapter reaches this throw.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every property is non-null, so each key is always written, in the same order as the
        // options table.
        writer.beginObject()

        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)

        writer.name("lang_id")
        intAdapter.toJson(writer, value_.langId)

        writer.name("code")
        stringAdapter.toJson(writer, value_.code)

        writer.name("token")
        stringAdapter.toJson(writer, value_.token)

        writer.name("device_imei")
        stringAdapter.toJson(writer, value_.deviceImei)

        writer.name("device_model")
        stringAdapter.toJson(writer, value_.deviceModel)

        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)

        writer.name("customer_id")
        stringAdapter.toJson(writer, value_.customerId)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WalletInfoRequestBodys)"
    }

    override fun fromJson(reader: JsonReader): WalletInfoRequestBodys {

        var msisdn: String? = null
        var langId: Int? = null
        var code: String? = null
        var token: String? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options gives -1. A key that appears twice simply overwrites the
            // earlier value.
            when (reader.selectName(options)) {

                // An explicit null such as {"msisdn":null} throws at once, not later as a missing
                // property, and the error names both the Kotlin and JSON names.
                0 -> msisdn = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)

                1 -> langId = intAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("langId", "lang_id", reader)
                }

                2 -> code = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("code", "code", reader)
                }

                3 -> token = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("token", "token", reader)
                }

                4 -> deviceImei = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("deviceImei", "device_imei", reader)
                }

                5 -> deviceModel = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("deviceModel", "device_model", reader)
                }

                6 -> deviceId = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("deviceId", "device_id", reader)
                }

                7 -> customerId = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("customerId", "customer_id", reader)
                }

                -1 -> {
                    // Unknown keys are dropped together with their values, e.g. {"extra":[1,2]} is
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key absent from the input leaves its local null, so construction fails with
        // missingProperty. For example, a body without "token" reports token/token even if every
        // other key is present.
        return WalletInfoRequestBodys(
            msisdn =
                msisdn ?: throw Util.missingProperty(
                    "msisdn",
                    "msisdn",
                    reader
                ),

            langId =
                langId ?: throw Util.missingProperty(
                    "langId",
                    "lang_id",
                    reader
                ),

            code =
                code ?: throw Util.missingProperty(
                    "code",
                    "code",
                    reader
                ),

            token =
                token ?: throw Util.missingProperty(
                    "token",
                    "token",
                    reader
                ),

            deviceImei =
                deviceImei ?: throw Util.missingProperty(
                    "deviceImei",
                    "device_imei",
                    reader
                ),

            deviceModel =
                deviceModel ?: throw Util.missingProperty(
                    "deviceModel",
                    "device_model",
                    reader
                ),

            deviceId =
                deviceId ?: throw Util.missingProperty(
                    "deviceId",
                    "device_id",
                    reader
                ),

            customerId =
                customerId ?: throw Util.missingProperty(
                    "customerId",
                    "customer_id",
                    reader
                )
        )
    }
}
