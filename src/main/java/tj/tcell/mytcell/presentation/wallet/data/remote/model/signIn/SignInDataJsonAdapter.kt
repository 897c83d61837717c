/*
 * Converts SignInData to and from JSON for Moshi. fromJson walks the object's keys in whatever
 * order they arrive and hands each value to a sub-adapter that is obtained from Moshi when the
 * adapter is built. It clears one bit in a mask for each key it reads. Once the object ends, a
 * fully cleared mask lets it call the primary constructor; otherwise the mask goes to Kotlin's
 * defaults constructor, which is looked up by reflection and cached, so missing keys take the
 * values declared in SignInData. toJson writes all ten keys back in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignInDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignInData>() {
    /**
     * The index of each name here is both the value selectName returns in fromJson and the mask
     * bit that branch clears, so this order must match the when branches. Names are matched
     * exactly, including case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Accounts",
        "CustomerCategory",
        "CustomerId",
        "data",
        "Device",
        "Limit",
        "message",
        "ResultCode",
        "ResultDescription",
        "status"
    )

    /**
     * The element type is passed as a parameterized List type so that Moshi builds a list adapter
     * for Account items.
     */
    private val nullableListOfAccountAdapter: JsonAdapter<List<Account>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Account::class.java),
            emptySet(), "accounts")

    /**
     * One Int adapter serves both CustomerCategory and CustomerId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "customerCategory")

    private val dataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
            "data")

    private val deviceAdapter: JsonAdapter<Device?> = moshi.adapter(Device::class.java,
            emptySet(), "device")

    private val nullableListOfLimitAdapter: JsonAdapter<List<Limit>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Limit::class.java),
            emptySet(), "limit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    /**
     * The boxed Integer type lets ResultCode hold a JSON null, unlike the fields read through
     * intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "resultCode")

    @Volatile
    private var constructorRef: Constructor<SignInData>? = null

    override fun fromJson(jsonReader: JsonReader): SignInData {
        var accounts: List<Account>? = null
        var customerCategory: Int = 0
        var customerId: Int = 0
        var data_: Data? = null
        var device: Device? = null
        var limit: List<Limit>? = null
        var message: String? = null
        var resultCode: Int? = null
        var resultDescription: String? = null
        var status: String? = null
        // All 32 bits start set, and bit i is cleared when key i of options is read. A bit still
        // set tells the defaults constructor to use the declared default for that parameter.
        var mask0: Int = -1
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here still clears the bit, so accounts becomes null
                    // instead of the empty-list default. The same holds for Device, Limit and
                    // ResultCode.
                    accounts = nullableListOfAccountAdapter.fromJson(jsonReader)
                    mask0 = 0xfffffffe.toInt() and mask0
                }

                1 -> {
                    // A JSON null for a non-null Int throws a JsonDataException that names both
                    // the property and the JSON key, rather than falling back to the default.
                    customerCategory = intAdapter.fromJson(jsonReader) ?: throw
                            Util.unexpectedNull("customerCategory", "CustomerCategory", jsonReader)
                    mask0 = 0xfffffffd.toInt() and mask0
                }

                2 -> {
                    customerId = intAdapter.fromJson(jsonReader) ?: throw
                            Util.unexpectedNull("customerId", "CustomerId", jsonReader)
                    mask0 = 0xfffffffb.toInt() and mask0
                }

                3 -> {
                    // data is non-null in SignInData, so a null data object is rejected even
                    // though dataAdapter is typed as nullable.
                    data_ = dataAdapter.fromJson(jsonReader) ?: throw Util.unexpectedNull("data_",
                            "data", jsonReader)
                    mask0 = 0xfffffff7.toInt() and mask0
                }

                4 -> {
                    device = deviceAdapter.fromJson(jsonReader)
                    mask0 = 0xffffffef.toInt() and mask0
                }

                5 -> {
                    limit = nullableListOfLimitAdapter.fromJson(jsonReader)
                    mask0 = 0xffffffdf.toInt() and mask0
                }

                6 -> {
                    message = stringAdapter.fromJson(jsonReader) ?: throw
                            Util.unexpectedNull("message", "message", jsonReader)
                    mask0 = 0xffffffbf.toInt() and mask0
                }

                7 -> {
                    resultCode = nullableIntAdapter.fromJson(jsonReader)
                    mask0 = 0xffffff7f.toInt() and mask0
                }

                8 -> {
                    resultDescription = stringAdapter.fromJson(jsonReader) ?: throw
                            Util.unexpectedNull("resultDescription", "ResultDescription",
                            jsonReader)
                    mask0 = 0xfffffeff.toInt() and mask0
                }

                9 -> {
                    status = stringAdapter.fromJson(jsonReader) ?: throw Util.unexpectedNull(
                            "status", "status", jsonReader)
                    mask0 = 0xfffffdff.toInt() and mask0
                }

                -1 -> {
                    // Unknown name, skip it.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.endObject()
        // With all ten keys read, bits 0 to 9 are cleared and only the upper 22 bits remain set,
        // giving 0xfffffc00. For example, if only Accounts and status arrived, the mask is
        // 0xfffffdfe: bits 1 to 8 stay set, and those eight parameters get their defaults below. A
        // repeated key overwrites the earlier value and leaves the mask unchanged.
        if (mask0 == 0xfffffc00.toInt()) {
            // Every parameter was read, so the constructor can be called directly
            return SignInData(
                    accounts = accounts,
                    customerCategory = customerCategory!!,
                    customerId = customerId!!,
                    data = data_ as Data,
                    device = device,
                    limit = limit,
                    message = message as String,
                    resultCode = resultCode,
                    resultDescription = resultDescription as String,
                    status = status as String
            )
        }
        // Some parameters are missing: use the defaults constructor with the mask
        val localConstructor: Constructor<SignInData> = this.constructorRef ?: SignInData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Data::class.java, Device::class.java, List::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Arguments follow the parameter list given to getDeclaredConstructor: the ten values,
        // then the mask, then null for the marker slot. Values in slots whose bit is set are
        // replaced by defaults, so the null and zero placeholders never reach the object.
        return localConstructor.newInstance(
            accounts,
            customerCategory,
            customerId,
            data_,
            device,
            limit,
            message,
            resultCode,
            resultDescription,
            status,
            mask0,
            null
        )
    }

    /**
     * Emits the ten keys in the same order as options, each through the adapter used to read it. A
     * null root value is rejected with the message shown, which points callers to nullSafe.
     */
    override fun toJson(jsonWriter: JsonWriter, nullableValue: SignInData?) {
        if (nullableValue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("Accounts")
        nullableListOfAccountAdapter.toJson(jsonWriter, nullableValue.accounts)
        jsonWriter.name("CustomerCategory")
        intAdapter.toJson(jsonWriter, nullableValue.customerCategory)
        jsonWriter.name("CustomerId")
        intAdapter.toJson(jsonWriter, nullableValue.customerId)
        jsonWriter.name("data")
        dataAdapter.toJson(jsonWriter, nullableValue.data)
        jsonWriter.name("Device")
        deviceAdapter.toJson(jsonWriter, nullableValue.device)
        jsonWriter.name("Limit")
        nullableListOfLimitAdapter.toJson(jsonWriter, nullableValue.limit)
        jsonWriter.name("message")
        stringAdapter.toJson(jsonWriter, nullableValue.message)
        jsonWriter.name("ResultCode")
        nullableIntAdapter.toJson(jsonWriter, nullableValue.resultCode)
        jsonWriter.name("ResultDescription")
        stringAdapter.toJson(jsonWriter, nullableValue.resultDescription)
        jsonWriter.name("status")
        stringAdapter.toJson(jsonWriter, nullableValue.status)
        jsonWriter.endObject()
    }

    /**
     * Renders as GeneratedJsonAdapter(SignInData).
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter").append('(').append("SignInData").append(')')
    }
}
