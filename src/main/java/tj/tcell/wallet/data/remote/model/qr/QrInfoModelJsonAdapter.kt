/*
 * Reads and writes QrInfoModel as a JSON object with the keys MerchantInfo, ResultCode and
 * ResultDescription, each through its own nullable Moshi adapter. fromJson records in a bit mask
 * which keys appeared, then picks a constructor from that mask. When all three keys were present
 * it calls the primary constructor. Otherwise it calls a reflective constructor that applies
 * Kotlin defaults for the absent keys; that constructor is looked up once and cached in
 * constructorRef. toJson always writes all three keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.qr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class QrInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<QrInfoModel>() {
    /**
     * selectName returns 0, 1 or 2 in this order, and those numbers must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("MerchantInfo", "ResultCode", "ResultDescription")
    private val merchantInfoAdapter: JsonAdapter<MerchantInfo?> = moshi.adapter(
        MerchantInfo::class.java, emptySet(), "merchantInfo"
    )
    private val resultCodeAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "resultCode"
    )
    private val resultDescriptionAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "resultDescription"
    )

    @Volatile
    private var constructorRef: Constructor<QrInfoModel>? = null
    /**
     * 33 is the exact length of the result: 21 for the prefix, 11 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("QrInfoModel").append(')')
    }

    override fun fromJson(reader: JsonReader): QrInfoModel {
        reader.beginObject()
        var merchantInfo: MerchantInfo? = null
        var resultCode: Int? = null
        var resultDescription: String? = null
        // Starts with all bits set, and each key found clears its own bit. A bit still set means
        // that parameter was absent and should take its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is stored and still clears the bit, so it replaces the
                    // default instead of falling back to it.
                    merchantInfo = merchantInfoAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    resultCode = resultCodeAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    resultDescription = resultDescriptionAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, which means all three keys were seen. For
        // example, a body with only ResultCode gives -1 and not 2 = -3, which leaves bits 1 and 4
        // set and takes the else branch.
        return if (mask == -8) {
            // All parameters have Kotlin defaults; invoke the primary constructor directly
            QrInfoModel(
                merchantInfo,
                resultCode,
                resultDescription
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: QrInfoModel::class.java.getDeclaredConstructor(
                MerchantInfo::class.java, Int::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with their
            // defaults, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                merchantInfo,
                resultCode,
                resultDescription,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: QrInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MerchantInfo")
        merchantInfoAdapter.toJson(writer, value_.merchantInfo)
        writer.name("ResultCode")
        resultCodeAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        resultDescriptionAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }
}
