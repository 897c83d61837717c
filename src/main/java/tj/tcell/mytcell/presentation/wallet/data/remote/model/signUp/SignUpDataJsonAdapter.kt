/*
 * Converts between SignUpData and its JSON object, and hands nested values to adapters that Moshi
 * supplies for List<Account>, List<Limit>, Data and Device. fromJson reads keys in any order and
 * records each property found by clearing one bit of a mask. When all eight keys are present, it
 * calls the constructor directly. When some are missing, it calls a reflective defaults
 * constructor cached in constructorRef, so the absent properties take SignUpData's declared
 * defaults. toJson always writes every key.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignUpDataJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpData>() {

    /**
     * selectName matches these strings exactly, so the key "data" must arrive lowercase. Each
     * key's index here is also its branch number and its bit position in the mask.
     */
    private val options = JsonReader.Options.of(
        "Accounts", "CustomerCategory", "CustomerId", "data", "Device", "Limit", "ResultCode", "ResultDescription"
    )

    /**
     * Types.newParameterizedType carries the element type Account to Moshi, which the erased List
     * class alone would lose; limitsAdapter does the same for Limit.
     */
    private val accountsAdapter = moshi.adapter<List<Account>>(
        Types.newParameterizedType(List::class.java, Account::class.java), emptySet(), "accounts"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "customerCategory")

    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

    private val deviceAdapter: JsonAdapter<Device> = moshi.adapter(Device::class.java, emptySet(), "device")

    private val limitsAdapter = moshi.adapter<List<Limit>>(
        Types.newParameterizedType(List::class.java, Limit::class.java), emptySet(), "limit"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resultDescription")

    @Volatile
    private var constructorRef: Constructor<SignUpData>? = null

    override fun fromJson(reader: JsonReader): SignUpData {
        // Object-typed locals start as null and Int locals start at 0. Both are only placeholders
        // whenever their bit stays set.
        var accounts: List<Account>? = null
        var customerCategory: Int? = 0
        var customerId: Int? = 0
        var data: Data? = null
        var device: Device? = null
        var limit: List<Limit>? = null
        var resultCode: Int? = 0
        var resultDescription: String? = null
        // Each property read from JSON clears its bit; set bits fall back to constructor defaults
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws instead of falling back to the default, while
                    // an empty array is accepted as an empty list.
                    accounts = accountsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accounts", "Accounts", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    customerCategory = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customerCategory", "CustomerCategory", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    customerId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    data = dataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    device = deviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("device", "Device", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    limit = limitsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limit", "Limit", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    resultCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFF00 means bits 0 to 7 were all cleared, so all eight keys were read. For example,
        // a body with only ResultCode and ResultDescription leaves the mask at 0xFFFFFF3F. The
        // reflective branch then gives accounts and limit empty lists, customerCategory and
        // customerId 0, and data and device Data() and Device().
        return if (mask == 0xFFFFFF00.toInt()) {
            SignUpData(
                accounts = accounts!!,
                customerCategory = customerCategory!!,
                customerId = customerId!!,
                data = data!!,
                device = device!!,
                limit = limit!!,
                resultCode = resultCode!!,
                resultDescription = resultDescription!!
            )
        } else {
            // The parameter list is the eight properties in declaration order, then the Int mask,
            // then the marker type. It must match SignUpData's constructor exactly, or
            // getDeclaredConstructor throws.
            val ctor = constructorRef ?: SignUpData::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Data::class.java, Device::class.java, List::class.java,
                Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Nulls passed for unset object properties are replaced by defaults inside the
            // constructor, as the set mask bits direct.
            ctor.newInstance(
                accounts, customerCategory, customerId, data, device, limit,
                resultCode, resultDescription, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SignUpData?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() is what lets null be
        // written.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All eight keys are written on every call, even when a property still holds its default,
        // so output always has the full key set.
        writer.name("Accounts"); accountsAdapter.toJson(writer, value.accounts)
        writer.name("CustomerCategory"); intAdapter.toJson(writer, value.customerCategory)
        writer.name("CustomerId"); intAdapter.toJson(writer, value.customerId)
        writer.name("data"); dataAdapter.toJson(writer, value.data)
        writer.name("Device"); deviceAdapter.toJson(writer, value.device)
        writer.name("Limit"); limitsAdapter.toJson(writer, value.limit)
        writer.name("ResultCode"); intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription"); stringAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignUpData)"
}
