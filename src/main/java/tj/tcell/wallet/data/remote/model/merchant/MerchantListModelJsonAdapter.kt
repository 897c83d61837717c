/*
 * Reads and writes MerchantListModel, whose three properties are all nullable and have default
 * values. While reading, it records in a bit mask which keys appeared. Absent keys then get the
 * class defaults, while keys present with JSON null stay null. When all three keys appear it calls
 * the normal constructor. Otherwise it finds by reflection the constructor Kotlin emits for
 * default arguments, caches it, and passes the mask to it.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MerchantListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MerchantListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ResultCode", "ResultDescription", "Service")

    /**
     * javaObjectType gives the boxed Integer adapter, so a JSON null reads as a null resultCode
     * instead of failing.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "resultCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resultDescription")

    private val listOfServiceAdapter: JsonAdapter<List<Service>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Service::class.java), emptySet(), "service")

    @Volatile
    private var constructorRef: Constructor<MerchantListModel>? = null

    override fun fromJson(reader: JsonReader): MerchantListModel {
        var resultCode: Int? = null
        var resultDescription: String? = null
        reader.beginObject()
        // Starts with all bits set. Bits 0, 1 and 2 are cleared when ResultCode, ResultDescription
        // and Service are read, so a bit still set means use the default.
        var mask0 = -1
        var service: List<Service>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resultCode = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    service = listOfServiceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys were present: -1 with bits 0, 1 and 2 cleared is -8, so no default is
        // needed.
        if (mask0 == -8) {
            @Suppress("UNCHECKED_CAST")
            return MerchantListModel(resultCode, resultDescription, service)
        } else {
            // The parameters are the three properties, an int mask and the marker type.
            val constructor = this.constructorRef ?: MerchantListModel::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask is passed as it stands. For example, if only ResultCode was present the
            // mask is -2, so ResultDescription becomes "" and Service an empty list. The trailing
            // null fills the marker parameter.
            return constructor.newInstance(resultCode, resultDescription, service, mask0, null)
        }
    }

    /**
     * Nullable properties are handed to their adapters unchanged, so a null field goes to the
     * writer as a null value.
     */
    override fun toJson(writer: JsonWriter, value: MerchantListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("ResultCode")
            this.intAdapter.toJson(writer, value.resultCode)
            writer.name("ResultDescription")
            this.stringAdapter.toJson(writer, value.resultDescription)
            writer.name("Service")
            this.listOfServiceAdapter.toJson(writer, value.service)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MerchantListModel)"
    }
}
