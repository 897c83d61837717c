/*
 * Converts WalletCheckRequestBodys to and from JSON with Moshi, using one String adapter for the
 * four text properties and a primitive Int adapter for lang_id. toJson writes the five keys in a
 * fixed order. fromJson accepts them in any order, skips unknown keys, and rejects both an
 * explicit null and a missing key, because the class has no nullable or defaulted properties. With
 * no defaults, this adapter needs no mask and no reflective constructor.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletcheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletCheckRequestBodysJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletCheckRequestBodys>() {

    /**
     * The position of each key here is the index that selectName returns, from 0 for msisdn
     * through 4 for device_model.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "msisdn",
        "lang_id",
        "code",
        "device_imei",
        "device_model"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msisdn"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "langId"
    )

    override fun toJson(
        writer: JsonWriter,
        value_: WalletCheckRequestBodys?
    ) {
        if (value_ == null) {
            // Null is refused rather than written, so a caller that needs null output must wrap
            // this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("lang_id")
        intAdapter.toJson(writer, value_.langId)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value_.imei)
        writer.name("device_model")
        stringAdapter.toJson(writer, value_.model)
        writer.endObject()
    }

    /**
     * A capacity of 45 fits a 21-character prefix, the 23-character class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("WalletCheckRequestBodys")
        append(')')
    }

    override fun fromJson(reader: JsonReader): WalletCheckRequestBodys {
        // Each local stays null until its key is read, and if a key repeats, the last value read
        // wins.
        var msisdn: String? = null
        var langId: Int? = null
        var code: String? = null
        var imei: String? = null
        var model: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws unexpectedNull, naming both the Kotlin property and
                    // the JSON key.
                    msisdn = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("msisdn", "msisdn", reader)
                }
                1 -> {
                    langId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("langId", "lang_id", reader)
                }
                2 -> {
                    code = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                }
                3 -> {
                    imei = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("imei", "device_imei", reader)
                }
                4 -> {
                    model = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("model", "device_model", reader)
                }
            }
        }
        reader.endObject()

        // A key that was never seen leaves its local null and throws missingProperty. The checks
        // run in argument order, so the first absent key, starting from msisdn, is the one
        // reported.
        return WalletCheckRequestBodys(
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            imei = imei ?: throw Util.missingProperty("imei", "device_imei", reader),
            model = model ?: throw Util.missingProperty("model", "device_model", reader)
        )
    }
}
