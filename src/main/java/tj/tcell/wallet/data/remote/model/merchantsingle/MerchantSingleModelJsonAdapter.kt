/*
 * Turns a JSON object with the keys ResultCode, ResultDescription and Service into a
 * MerchantSingleModel and back, handing each value to a nested adapter taken from the supplied
 * Moshi instance. fromJson clears one bit of a mask for each key it meets. If all three keys were
 * met, it calls the primary constructor. Otherwise it calls a constructor that also takes the
 * mask, which is found by reflection once and kept in constructorRef. toJson always writes all
 * three keys, in the same order.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MerchantSingleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MerchantSingleModel>() {
    /**
     * The position of each name is the index selectName returns below: 0 for ResultCode, 1 for
     * ResultDescription, 2 for Service, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ResultCode",
            "ResultDescription", "Service")

    /**
     * Requested for the boxed Integer type so that resultCode can hold null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "resultCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "resultDescription")

    private val serviceAdapter: JsonAdapter<Service?> = moshi.adapter(Service::class.java,
            emptySet(), "service")

    /**
     * Volatile so that a constructor found on one thread is seen by others; two threads that race
     * here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MerchantSingleModel>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MerchantSingleModel").append(')')
    }

    override fun fromJson(reader: JsonReader): MerchantSingleModel {
        var resultCode: Int? = null
        var resultDescription: String? = null
        var service: Service? = null
        // All bits start set, and bits 0, 1 and 2 are cleared for ResultCode, ResultDescription
        // and Service. For example, with only ResultCode and Service present, -1 and not 1 and not
        // 4 gives -6, which leaves bit 1 set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    resultCode = intAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as present.
                    mask0 = mask0 and (0x1).inv()
                }

                1 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }

                2 -> {
                    service = serviceAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4).inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: the primary constructor can be used directly
        if (mask0 == (0x7).inv()) {
            @Suppress("UNCHECKED_CAST")
            return MerchantSingleModel(
                    resultCode = resultCode,
                    resultDescription = resultDescription,
                    service = service
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = MerchantSingleModel::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, String::class.java,
                        Service::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // The mask tells the constructor which arguments were never read, and the trailing
            // null fills the marker parameter.
            return constructorRef.newInstance(
                    resultCode,
                    resultDescription,
                    service,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, model: MerchantSingleModel?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResultCode")
        intAdapter.toJson(writer, model.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, model.resultDescription)
        writer.name("Service")
        serviceAdapter.toJson(writer, model.service)
        writer.endObject()
    }
}
