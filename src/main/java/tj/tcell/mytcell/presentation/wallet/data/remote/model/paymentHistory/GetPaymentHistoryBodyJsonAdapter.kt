/*
 * Moshi adapter that reads and writes GetPaymentHistoryBody under its snake_case keys. fromJson
 * walks the object once, matching each name against options by index and recording in a bit mask
 * which of the ten keys appeared. If every key appeared, it builds the object through the primary
 * constructor; otherwise it uses Kotlin's default-arguments constructor, looked up by reflection
 * and cached in constructorRef. toJson emits all ten keys in a fixed order, and every field of a
 * given type shares one adapter.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentHistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetPaymentHistoryBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetPaymentHistoryBody>() {

    /**
     * The index order here must match both the when branches in fromJson and the bit each branch
     * clears, so reordering these names would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "msisdn",
        "lang_id",
        "start_date",
        "end_date",
        "token",
        "device_id",
        "device_model",
        "device_imei",
        "customer_id",
    )

    /**
     * Shared by code and langId.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "code",
    )

    /**
     * Shared by all eight string fields, not only msisdn.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msisdn",
    )

    /**
     * Caches the reflective constructor. Volatile makes a stored reference visible to other
     * threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetPaymentHistoryBody>? = null

    override fun fromJson(reader: JsonReader): GetPaymentHistoryBody {
        reader.beginObject()
        // Bits 0 to 9 stand for the ten keys in options order. All bits start set, meaning "use
        // the default", and reading a key clears its bit.
        var mask: Int = -1

        var code: Int? = null
        var msisdn: String? = null
        var langId: Int? = null
        var startDate: String? = null
        var endDate: String? = null
        var token: String? = null
        var deviceId: String? = null
        var deviceModel: String? = null
        var deviceImei: String? = null
        var customerId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so the default is
                    // skipped for that field. A repeated key overwrites the earlier value.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    langId = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    startDate = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    endDate = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    token = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    deviceModel = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    deviceImei = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    customerId = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                -1 -> {
                    // Unknown names (index -1) are skipped together with their values, so extra
                    // fields in the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals this value only when the ten low bits are all cleared, meaning every key
        // appeared. For example, with only msisdn and token present the mask is 0xFFFFFFDD, so the
        // else branch runs.
        if (mask == 0xFFFFFC00.toInt()) {
            return GetPaymentHistoryBody(
                code = code,
                msisdn = msisdn,
                langId = langId,
                startDate = startDate,
                endDate = endDate,
                token = token,
                deviceId = deviceId,
                deviceModel = deviceModel,
                deviceImei = deviceImei,
                customerId = customerId,
            )
        } else {
            // This is the signature of the constructor Kotlin generates for default arguments: the
            // ten property types, an int mask whose set bits select defaults, and a marker type
            // that is passed as null below.
            val localConstructor = constructorRef ?: GetPaymentHistoryBody::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,     // code
                String::class.java,            // msisdn
                Int::class.javaObjectType,     // langId
                String::class.java,            // startDate
                String::class.java,            // endDate
                String::class.java,            // token
                String::class.java,            // deviceId
                String::class.java,            // deviceModel
                String::class.java,            // deviceImei
                String::class.java,            // customerId
                Int::class.javaPrimitiveType,  // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // In the 0xFFFFFFDD example, msisdn and token keep the values read, while code becomes
            // 0, langId becomes 1 and the other strings become empty.
            return localConstructor.newInstance(
                code,
                msisdn,
                langId,
                startDate,
                endDate,
                token,
                deviceId,
                deviceModel,
                deviceImei,
                customerId,
                mask,
                null
            )
        }
    }

    /**
     * A null body is rejected here; writing nullable values needs the nullSafe wrapper named in
     * the message.
     */
    override fun toJson(writer: JsonWriter, value: GetPaymentHistoryBody?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Writes all ten keys in options order, each through the shared adapter for its type.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("lang_id")
        intAdapter.toJson(writer, value.langId)
        writer.name("start_date")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("end_date")
        stringAdapter.toJson(writer, value.endDate)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value.deviceImei)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value.customerId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetPaymentHistoryBody)"
    }
}
