/*
 * Converts DetailmerchantData to and from a JSON object with the keys ResultCode,
 * ResultDescription and Service, handing the nested object to the adapter that moshi supplies for
 * Service. fromJson tracks the keys it has seen in a three-bit mask. It calls the primary
 * constructor when all three keys appear, and otherwise a cached default-argument constructor that
 * fills in the missing values. toJson always writes all three keys, and a null value, or an
 * explicit JSON null for any key, throws.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailmerchantDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DetailmerchantData>() {
    /**
     * Positions 0, 1 and 2 match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ResultCode", "ResultDescription", "Service")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "resultCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resultDescription")

    /**
     * How the nested Service object is read and written is decided entirely by this adapter
     * obtained from moshi.
     */
    private val serviceAdapter: JsonAdapter<Service> =
        moshi.adapter(Service::class.java, emptySet(), "service")

    @Volatile
    private var constructorRef: Constructor<DetailmerchantData>? = null

    override fun fromJson(reader: JsonReader): DetailmerchantData {
        reader.beginObject()
        // Starts at 0, not null, because a missing ResultCode still reaches newInstance, which
        // unboxes it into a primitive int parameter.
        var resultCode: Int? = 0
        var resultDescription: String? = null
        var service: Service? = null
        // Bits 0 to 2 stand for ResultCode, ResultDescription and Service; -1 means all three are
        // still missing.
        var mask = -1
        // A cleared bit in mask marks a property read from JSON; set bits take the constructor default.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    resultCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                    mask = mask and -2
                }
                1 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    mask = mask and -3
                }
                2 -> {
                    // An explicit JSON null for Service throws instead of falling back to
                    // Service().
                    service = serviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("service", "Service", reader)
                    mask = mask and -5
                }
                -1 -> {
                    // Unknown keys are skipped along with their values; the order of branches in
                    // the when does not matter, since selectName returns a single index.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val returnValue: DetailmerchantData
        // -8 has exactly the low three bits cleared, so this branch is reached only when all three
        // keys appeared; a repeated key just overwrites the earlier value.
        if (mask == -8) {
            returnValue = DetailmerchantData(
                resultCode = resultCode as Int,
                resultDescription = resultDescription as String,
                service = service as Service
            )
        } else {
            // Example: with no Service key, the mask is -1 and -2 and -3 = -4, bit 2 stays set,
            // and the default-argument constructor builds Service() in its place.
            val constructor: Constructor<DetailmerchantData> = this.constructorRef
                ?: DetailmerchantData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Service::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that the default-argument constructor
            // requires.
            returnValue = constructor.newInstance(resultCode, resultDescription, service, mask, null)
        }
        return returnValue
    }

    override fun toJson(writer: JsonWriter, value: DetailmerchantData?) {
        if (value == null) {
            // Callers that hold a nullable DetailmerchantData must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("ResultCode")
            intAdapter.toJson(writer, value.resultCode)
            writer.name("ResultDescription")
            stringAdapter.toJson(writer, value.resultDescription)
            writer.name("Service")
            serviceAdapter.toJson(writer, value.service)
            writer.endObject()
        }
    }

    /**
     * Returns a fixed label naming the target type.
     */
    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(DetailmerchantData)")
        val sb2 = sb.toString()
        return sb2
    }
}
