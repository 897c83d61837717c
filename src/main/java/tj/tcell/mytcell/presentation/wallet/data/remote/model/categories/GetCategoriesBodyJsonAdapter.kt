/*
 * Converts GetCategoriesBody to and from a JSON object with eight keys. fromJson reads each known
 * key into a local and clears one mask bit per key. It builds the object directly when all eight
 * keys arrived, and otherwise goes through Kotlin's defaults constructor, which it caches in
 * constructorRef. toJson writes every field in key order. One String adapter and one Int adapter
 * are shared across all string and int fields.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.categories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Кодогенерация
 */
internal class GetCategoriesBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetCategoriesBody>() {
    /**
     * The indexes 0 to 7 that selectName returns follow this order and map to the when branches
     * and to mask bits 1 through 128.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ReferenceType", "code",
            "msisdn", "device_id", "device_model", "device_imei", "customer_id", "lang_id")

    private val referenceTypeAdapter: JsonAdapter<String> = moshi.adapter(
  			String::class.java,
  			emptySet(), "referenceType")
  			

    /**
     * Uses the boxed Int type to match the nullable code and langId fields.
     */
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(
  			Int::class.javaObjectType,
  			emptySet(), "code")
  			

    @Volatile
    private var constructorRef: Constructor<GetCategoriesBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetCategoriesBody)"

    override fun fromJson(reader: JsonReader): GetCategoriesBody {
        reader.beginObject()
        var referenceType1: String? = null
        // Null is a usable placeholder here because every field parameter of the constructor is a
        // boxed or reference type.
        var code1: Int? = null
        var msisdn1: String? = null
        var deviceId1: String? = null
        var deviceModel1: String? = null
        var deviceImei1: String? = null
        var customerId1: String? = null
        var langId1: Int? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here: an explicit JSON null clears the bit and so
                    // yields null, not the empty-text default.
                    referenceType1 = referenceTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    code1 = codeAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    // msisdn and the string fields after it reuse the same String adapter as
                    // referenceType.
                    msisdn1 = referenceTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    deviceId1 = referenceTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    deviceModel1 = referenceTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    deviceImei1 = referenceTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    customerId1 = referenceTypeAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    // langId reuses codeAdapter, the shared boxed Int adapter.
                    langId1 = codeAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
            }
        }
        reader.endObject()
        // -1 with its low eight bits cleared equals -256, so this direct call needs every key to
        // be present.
        return if (mask0 == -256) {
            GetCategoriesBody(
                referenceType = referenceType1,
                code = code1,
                msisdn = msisdn1,
                deviceId = deviceId1,
                deviceModel = deviceModel1,
                deviceImei = deviceImei1,
                customerId = customerId1,
                langId = langId1
            )
            
        } else {
            // Example: a body with only msisdn and lang_id clears bits 4 and 128, turning -1 into
            // -133; the six bits still set tell the constructor to use empty text or 0 for those
            // fields.
            val localConstructor: Constructor<GetCategoriesBody> =
                    this.constructorRef ?:
                    GetCategoriesBody::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java, 
  			String::class.java, String::class.java, String::class.java, 
  			Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                referenceType1,
                code1,
                msisdn1,
                deviceId1,
                deviceModel1,
                deviceImei1,
                customerId1,
                langId1,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eight keys, including fields that are still at their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: GetCategoriesBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ReferenceType")
        referenceTypeAdapter.toJson(writer, value_.referenceType)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("msisdn")
        referenceTypeAdapter.toJson(writer, value_.msisdn)
        writer.name("device_id")
        referenceTypeAdapter.toJson(writer, value_.deviceId)
        writer.name("device_model")
        referenceTypeAdapter.toJson(writer, value_.deviceModel)
        writer.name("device_imei")
        referenceTypeAdapter.toJson(writer, value_.deviceImei)
        writer.name("customer_id")
        referenceTypeAdapter.toJson(writer, value_.customerId)
        writer.name("lang_id")
        codeAdapter.toJson(writer, value_.langId)
        writer.endObject()
    }
}
