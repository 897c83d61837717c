/*
 * Converts AddCardBody to and from JSON with the snake_case keys in options. fromJson reads known
 * keys, skips others, and clears one mask bit per key seen. With all eight keys present it calls
 * the primary constructor; otherwise it passes the mask to the cached default-argument
 * constructor, so absent keys get the class defaults. JSON null is accepted for the seven nullable
 * properties but rejected for card_type. toJson writes all eight keys in the same order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.addCard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddCardBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddCardBody>() {
    @Volatile
    var constructorRef: Constructor<AddCardBody>? = null

    val options: Options = Options.of("lang_id", "msisdn", "code", "card_type", "device_imei", "device_model", "device_id", "customer_id" )

    /**
     * Boxed Integer adapter, so JSON null reads as null; it is shared by lang_id, msisdn and code.
     */
    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Integer::class.java, emptySet(), "langId"
    )
    /**
     * Primitive adapter used only for card_type, the one non-null property.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "cardType")
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "deviceImei"
    )

    override fun fromJson(reader: JsonReader): AddCardBody {
        var langId: Int? = null
        var msisdn: Int? = null
        var code: Int? = null
        // The 0 only fills the slot. If card_type is absent, bit 0x8 stays set and the constructor
        // uses the class default 1.
        var cardType: Int? = 0
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null
        reader.beginObject()
        // Each property read clears its bit
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit "lang_id": null is stored as null and clears the bit, so the
                    // result holds null rather than 0; only an absent key yields the default 0.
                    langId = integerAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    msisdn = integerAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    code = integerAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // Because cardType is a non-null Int, a JSON null here throws instead of
                    // defaulting.
                    cardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType", "card_type", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    deviceImei = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    deviceModel = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    customerId = stringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"msisdn":5} leaves mask = -1 and not 0x2 = -3. The else branch then builds
        // msisdn 5, langId and code 0, cardType 1, and all four strings as "".
        return if (mask == -256) {
            AddCardBody(
                langId = langId,
                msisdn = msisdn,
                code = code,
                cardType = cardType as Int,
                deviceImei = deviceImei,
                deviceModel = deviceModel,
                deviceId = deviceId,
                customerId = customerId
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor: Constructor<AddCardBody> = this.constructorRef
                ?: AddCardBody::class.java.getDeclaredConstructor(
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The argument order must match the getDeclaredConstructor list: eight properties,
            // then the mask whose set bits select declared defaults, then null for the marker
            // parameter.
            localConstructor.newInstance(
                langId,
                msisdn,
                code,
                cardType,
                deviceImei,
                deviceModel,
                deviceId,
                customerId,
                mask,
                null
            )
        }

    }

    /**
     * Null properties go to the nullable adapters, which write JSON null, or drop the key if the
     * writer does not serialize nulls. A null object itself throws.
     */
    override fun toJson(writer: JsonWriter, value: AddCardBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lang_id")
        this.integerAdapter.toJson(writer, value.langId)
        writer.name("msisdn")
        this.integerAdapter.toJson(writer, value.msisdn)
        writer.name("code")
        this.integerAdapter.toJson(writer, value.code)
        writer.name("card_type")
        this.intAdapter.toJson(writer, (value.cardType))
        writer.name("device_imei")
        this.stringAdapter.toJson(writer, value.deviceImei)
        writer.name("device_model")
        this.stringAdapter.toJson(writer, value.deviceModel)
        writer.name("device_id")
        this.stringAdapter.toJson(writer, value.deviceId)
        writer.name("customer_id")
        this.stringAdapter.toJson(writer, value.customerId)
        writer.endObject()
    }

    /**
     * 33 equals the length of the appended text.
     */
    override fun toString(): String {
        return buildString(33) { append("GeneratedJsonAdapter(AddCardBody)") }
    }
}
