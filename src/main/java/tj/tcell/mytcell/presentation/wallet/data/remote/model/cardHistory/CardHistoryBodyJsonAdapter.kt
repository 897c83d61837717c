/*
 * Converts CardHistoryBody to and from JSON with Moshi, mapping keys such as lang_id and
 * device_imei onto properties. fromJson reads each known key into a nullable local and clears that
 * key's mask bit. If all eleven keys were seen, it calls the plain constructor; otherwise the
 * reflective defaults constructor fills in the missing ones. That constructor is cached in
 * constructorCache for later calls, and toJson writes the eleven keys back in the same order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.cardHistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardHistoryBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CardHistoryBody>() {

    /**
     * The position in this list is the index that selectName returns, which the when branches and
     * bit numbers in fromJson match, so all three must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
            "msisdn", "lang_id", "start_date", "end_date", "token", "device_id", "device_model",
            "device_imei", "customer_id", "account_id")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, which reads a JSON null as
     * null, so code and langId need no null check.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msisdn")

    @Volatile
    private var constructorCache: Constructor<CardHistoryBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CardHistoryBody)"

    override fun fromJson(reader: JsonReader): CardHistoryBody {
        // Locals start as null even for Ints because the defaults constructor takes boxed Integer
        // for code and langId, so null is a valid argument for a missing key.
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
        var accountId: String? = null
        // Each property read from JSON clears its bit; any bit left set means the defaults constructor is needed
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so {"code": null} yields code
                    // null, while an absent code key leaves the bit set and the default 0 applies.
                    code = intAdapter.fromJson(reader)

                    mask = mask and (0x1).inv()
                }
                1 -> {
                    msisdn = stringAdapter.fromJson(reader)

                    mask = mask and (0x2).inv()
                }
                2 -> {
                    langId = intAdapter.fromJson(reader)

                    mask = mask and (0x4).inv()
                }
                3 -> {
                    startDate = stringAdapter.fromJson(reader)

                    mask = mask and (0x8).inv()
                }
                4 -> {
                    endDate = stringAdapter.fromJson(reader)

                    mask = mask and (0x10).inv()
                }
                5 -> {
                    token = stringAdapter.fromJson(reader)

                    mask = mask and (0x20).inv()
                }
                6 -> {
                    deviceId = stringAdapter.fromJson(reader)

                    mask = mask and (0x40).inv()
                }
                7 -> {
                    deviceModel = stringAdapter.fromJson(reader)

                    mask = mask and (0x80).inv()
                }
                8 -> {
                    deviceImei = stringAdapter.fromJson(reader)

                    mask = mask and (0x100).inv()
                }
                9 -> {
                    customerId = stringAdapter.fromJson(reader)

                    mask = mask and (0x200).inv()
                }
                10 -> {
                    accountId = stringAdapter.fromJson(reader)

                    mask = mask and (0x400).inv()
                }
                -1 -> {
                    // Unknown keys get index -1 and are skipped along with their values, so extra
                    // server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with the low 11 bits (0x7FF) cleared, so the plain constructor runs only
        // when all eleven keys appeared; a body missing just account_id leaves 0x400 set, giving
        // -1024 and the else branch.
        return if (mask == -2048) {
            CardHistoryBody(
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
                    accountId = accountId
            )
        } else {
            // The lookup lists the eleven property types, a primitive Int for the mask and the
            // marker class, in the constructor's property order, so adding or reordering
            // properties in CardHistoryBody means updating this list.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CardHistoryBody> = this.constructorCache ?: CardHistoryBody::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it
            }
            // mask fills the Int slot and the final null fills the marker slot; each set bit makes
            // the constructor ignore the matching argument and use that property's default.
            localConstructor.newInstance(code, msisdn, langId, startDate, endDate, token, deviceId,
                    deviceModel, deviceImei, customerId, accountId, mask,
                     null)
        }
    }

    /**
     * Every property is written in options order even when null; with Moshi's default writer
     * settings a null value drops its name, so a body built with msisdn = null omits msisdn
     * entirely rather than sending the default empty string.
     */
    override fun toJson(writer: JsonWriter, value_: CardHistoryBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("lang_id")
        intAdapter.toJson(writer, value_.langId)
        writer.name("start_date")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("device_model")
        stringAdapter.toJson(writer, value_.deviceModel)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value_.deviceImei)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value_.customerId)
        writer.name("account_id")
        stringAdapter.toJson(writer, value_.accountId)
        writer.endObject()
    }
}
