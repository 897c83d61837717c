/*
 * Converts between a JSON object with the keys Customer, Limit, ResultCode and ResultDescription
 * and a WalletInfoData, using one Moshi adapter per field type. fromJson passes each known key's
 * value to its field adapter and records in a bit mask which of the four fields it saw. When all
 * four were present it calls the constructor directly; otherwise it uses a Kotlin defaults
 * constructor, found by reflection on first need and cached in constructorRef. toJson writes all
 * four keys back in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletInfoDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletInfoData>() {
    /**
     * The position of each name is the index selectName returns and the when branch that handles
     * it. Matching is exact, so a lowercase customer key is skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Customer", "Limit", "ResultCode",
        "ResultDescription")

    private val nullableCustomerAdapter: JsonAdapter<Customer> = moshi.adapter(Customer::class.java,
        emptySet(), "customer")

    private val nullableListOfLimitAdapter: JsonAdapter<List<Limit>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Limit::class.java), emptySet(),
            "limit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "resultCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resultDescription")

    @Volatile
    private var constructorRef: Constructor<WalletInfoData>? = null

    override fun fromJson(reader: JsonReader): WalletInfoData {
        var customer: Customer? = null
        var limit: List<Limit>? = null
        var resultCode: Int? = 0
        var resultDescription: String? = null
        // Starts with every bit set, and each key read clears its own bit: Customer 1, Limit 2,
        // ResultCode 4, ResultDescription 8. A bit still set tells the defaults constructor to use
        // that parameter's default. A repeated key overwrites the value and leaves the mask
        // unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails the whole read with an error naming the field; it
                    // does not fall back to a default.
                    customer = nullableCustomerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customer",
                        "Customer", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    limit = nullableListOfLimitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
                        "Limit", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
                        "ResultCode", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    resultDescription = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultDescription",
                        "ResultDescription", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all four low bits of -1 removes 15, which gives -16. An object that lacks only
        // Limit leaves the mask at -14 and takes the reflective path.
        if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return WalletInfoData(
                customer = customer as Customer,
                limit = limit as List<Limit>,
                resultCode = resultCode as Int,
                resultDescription = resultDescription as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorRef ?:
            WalletInfoData::class.java.getDeclaredConstructor(Customer::class.java,
                List::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Arguments follow the declared parameter order, then the mask, then null for the
            // marker parameter. Absent fields are passed as their placeholders, and the
            // constructor replaces them with defaults because their bits are still set.
            val instance = constructor.newInstance(customer, limit, resultCode, resultDescription, mask0, null)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalletInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Customer")
        nullableCustomerAdapter.toJson(writer, value_.customer)
        writer.name("Limit")
        nullableListOfLimitAdapter.toJson(writer, value_.limit)
        writer.name("ResultCode")
        intAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        nullableStringAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }

    /**
     * 36 is the exact length of GeneratedJsonAdapter(WalletInfoData).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("WalletInfoData").append(')')
    }
}
