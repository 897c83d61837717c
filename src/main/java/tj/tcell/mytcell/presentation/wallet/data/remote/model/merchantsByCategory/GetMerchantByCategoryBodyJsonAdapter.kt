/*
 * Maps a request body between JSON and GetMerchantByCategoryBody with eight optional keys, such as
 * a phone number, a category id, device details and a language id. Reading fills local variables
 * and a bit mask that records which keys arrived. The mask then picks either the plain constructor
 * or the Kotlin default-argument constructor, found once by reflection and kept in a field.
 * Writing always emits all eight keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetMerchantByCategoryBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetMerchantByCategoryBody>() {
    /**
     * Each name's index in this list is the number that selectName returns, so the order must
     * match the when branches in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msisdn", "category_id",
        "device_id", "device_model", "device_imei", "customer_id", "lang_id")
    /**
     * One nullable Int adapter serves both code and lang_id, and one String adapter serves the six
     * text keys, so a JSON null is stored as null here.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "code")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msisdn")
    @Volatile
    private var constructor: Constructor<GetMerchantByCategoryBody>? = null

    override fun fromJson(reader: JsonReader): GetMerchantByCategoryBody {
        // Each bit cleared here marks a property present in the JSON
        var constructorMask =  -1
        var code: Int? = null
        var msisdn: String? = null
        var categoryId: String? = null
        var deviceId: String? = null
        var deviceModel: String? = null
        var deviceImei: String? = null
        var customerId: String? = null
        var langId: Int? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are skipped with their values, so unknown
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // Bit n stands for option index n, so code clears bit 1 and lang_id clears bit
                    // 128; a key that appears as JSON null still clears its bit.
                    constructorMask =  constructorMask and 1.inv()
                }
                1 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    constructorMask =  constructorMask and 2.inv()
                }
                2 -> {
                    categoryId = stringAdapter.fromJson(reader)
                    constructorMask =  constructorMask and 4.inv()
                }
                3 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    constructorMask =  constructorMask and 8.inv()
                }
                4 -> {
                    deviceModel = stringAdapter.fromJson(reader)
                    constructorMask =  constructorMask and 16.inv()
                }
                5 -> {
                    deviceImei = stringAdapter.fromJson(reader)
                    constructorMask =  constructorMask and 32.inv()
                }
                6 -> {
                    customerId = stringAdapter.fromJson(reader)
                    constructorMask =  constructorMask and 64.inv()
                }
                7 -> {
                    langId = intAdapter.fromJson(reader)
                    constructorMask =  constructorMask and 128.inv()
                }
            }
        }
        reader.endObject()
        val result: GetMerchantByCategoryBody
        // All eight keys present clears the low eight bits of -1, leaving -256. If only code and
        // msisdn arrive, the mask is -1 and not 3, which is -4, so the else branch runs.
        if( constructorMask == -256) {
            result = GetMerchantByCategoryBody(
                code,
                msisdn,
                categoryId,
                deviceId,
                deviceModel,
                deviceImei,
                customerId,
                langId
            )
        } else {
            // Missing properties are filled with their defaults by the synthetic constructor
            var localConstructor = constructor
            // The lookup runs only while the cache is empty; parameters are the eight property
            // types, then an int mask and the DefaultConstructorMarker.
            if (localConstructor == null) {
                localConstructor = GetMerchantByCategoryBody::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Integer::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructor = localConstructor
            }
            // Set bits in the mask tell the constructor to use its default for that parameter, so
            // the null placeholders passed for missing keys are not kept; the trailing null fills
            // the marker slot.
            result = localConstructor.newInstance(code, msisdn, categoryId, deviceId, deviceModel, deviceImei, customerId, langId,  constructorMask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetMerchantByCategoryBody?) {
        if(value == null) {
            // A null value is rejected instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names here must match the options list in fromJson for a written object to read
        // back.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("category_id")
        stringAdapter.toJson(writer, value.categoryId)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value.deviceImei)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value.customerId)
        writer.name("lang_id")
        intAdapter.toJson(writer, value.langId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 47 is exactly the length of the appended text.
        return buildString(47) { append("GeneratedJsonAdapter(GetMerchantByCategoryBody)") }
    }
}
