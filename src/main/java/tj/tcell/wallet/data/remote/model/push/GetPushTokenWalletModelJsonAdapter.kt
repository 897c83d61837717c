/*
 * Reads and writes GetPushTokenWalletModel JSON with Moshi. fromJson clears one mask bit for each
 * key it meets. When any key is missing, it builds the object through a cached reflective
 * constructor that applies the declared defaults. toJson writes all three keys in order.
 */
package tj.tcell.wallet.data.remote.model.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetPushTokenWalletModelJsonAdapter(moshi: Moshi) : JsonAdapter<GetPushTokenWalletModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "msisdn", "push_token")

    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "id"
    )

    /**
     * Also reads and writes push_token, because both string fields are nullable String.
     */
    private val msisdnAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "msisdn"
    )

    @Volatile
    private var constructorRef: Constructor<GetPushTokenWalletModel>? = null

    override fun fromJson(reader: JsonReader): GetPushTokenWalletModel {
        // Bits 0, 1 and 2 track id, msisdn and push_token; a bit left set makes the constructor
        // use that field's default.
        var mask0 = -1
        var id: Int? = null
        var msisdn: String? = null
        var pushToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    msisdn = msisdnAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    pushToken = msisdnAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // 0x7 covers all three fields. For example, a body with only id and msisdn keeps bit 2
        // set, fails this check and gets push_token defaulted to an empty string.
        return if (mask0 == 0x00000007.inv()) {
            GetPushTokenWalletModel(id, msisdn, pushToken)
        } else {
            // The constructor takes the three values, the mask as an int and a marker argument,
            // and is cached after the first lookup.
            val localConstructor: Constructor<GetPushTokenWalletModel> =
                this.constructorRef
                    ?: GetPushTokenWalletModel::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(id, msisdn, pushToken, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GetPushTokenWalletModel?) {
        // A null object is rejected; callers that need null must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.idAlias)

        writer.name("msisdn")
        msisdnAdapter.toJson(writer, value.msisdnAlias)

        writer.name("push_token")
        msisdnAdapter.toJson(writer, value.pushTokenAlias)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetPushTokenWalletModel)"
    }
}
