/*
 * Maps MerchantByCategoryData to and from JSON with the keys ResultCode, ResultDescription and
 * Service. Unlike the request body adapter, a key that is present but null throws here, so every
 * value that arrives is non-null. A three-bit mask records which keys were read and chooses
 * between the plain constructor and the default-argument constructor, which is cached after one
 * reflective lookup. Writing always emits all three keys.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MerchantByCategoryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MerchantByCategoryData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ResultCode",
        "ResultDescription", "Service")
    /**
     * The primitive Int adapter is used because resultCode is a non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "resultCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "resultDescription")
    private val listOfServiceAdapter: JsonAdapter<List<Service>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Service::class.java), emptySet(), "service")
    @Volatile
    private var constructor: Constructor<MerchantByCategoryData>? = null

    override fun fromJson(reader: JsonReader): MerchantByCategoryData {
        reader.beginObject()
        // resultCode starts at 0 and not null because the default-argument constructor takes a
        // primitive int, so a missing code still needs a number to pass; its set mask bit makes
        // the constructor ignore it.
        var resultCode: Int? = 0
        var resultDescription: String? = null
        var service: List<Service>? = null
        // Each bit cleared here marks a property present in the JSON
        var constructorMask = -1
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a present key fails with an error that names both the
                    // property and the JSON key.
                    resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
                        "ResultCode", reader)
                    constructorMask = constructorMask and 1.inv()
                }
                1 -> {
                    resultDescription = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    constructorMask = constructorMask and 2.inv()
                }
                2 -> {
                    service = listOfServiceAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("service", "Service", reader)
                    constructorMask = constructorMask and 4.inv()
                }
            }
        }
        reader.endObject()
        val result: MerchantByCategoryData
        // -8 is -1 with bits 1, 2 and 4 cleared, so all three keys were read and the non-null
        // assertion and casts hold.
        if(constructorMask == -8) {
            result = MerchantByCategoryData(resultCode!!,
                resultDescription as String, service as List<Service>)
        } else {
            // Missing properties are filled with their defaults by the synthetic constructor
            var localConstructor = constructor
            if(localConstructor == null) {
                // Parameters are the three property types followed by the int mask and
                // DefaultConstructorMarker.
                localConstructor = MerchantByCategoryData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructor = localConstructor
            }
            // For input {"ResultCode":1} the mask is -2, so resultCode stays 1 while the null
            // description and service become "" and an empty list.
            result = localConstructor.newInstance(resultCode,
                resultDescription, service, constructorMask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: MerchantByCategoryData?) {
        if(value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list.
        writer.beginObject()
        writer.name("ResultCode")
        intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value.resultDescription)
        writer.name("Service")
        listOfServiceAdapter.toJson(writer, value.service)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(44) { append("GeneratedJsonAdapter(MerchantByCategoryData)") }
    }
}
