/*
 * Converts WalletInfoModel to and from a JSON object with keys Customer, Limit, ResultCode and
 * ResultDescription, handing each value to a Moshi adapter built once in the constructor. fromJson
 * accepts keys in any order, skips unknown ones and tracks which keys it saw in a bitmask. That
 * mask decides between the primary constructor and a cached reflective one.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [WalletInfoModel].
 */
class WalletInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<WalletInfoModel>() {

    /**
     * selectName returns an index into this list, so its order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Customer", "Limit", "ResultCode", "ResultDescription"
    )

    private val customerAdapter: JsonAdapter<Customer> =
        moshi.adapter(Customer::class.java, emptySet(), "customer")

    /**
     * Built through Types so the List keeps its Limit element type.
     */
    private val limitsAdapter: JsonAdapter<List<Limit>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Limit::class.java),
            emptySet(),
            "limit",
        )

    private val resultCodeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "resultCode")

    private val resultDescriptionAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resultDescription")

    @Volatile
    private var constructorRef: Constructor<WalletInfoModel>? = null

    /**
     * A null value throws; wrap the adapter in nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: WalletInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Customer")
        customerAdapter.toJson(writer, value.customer)
        writer.name("Limit")
        limitsAdapter.toJson(writer, value.limit)
        writer.name("ResultCode")
        resultCodeAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        resultDescriptionAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WalletInfoModel)"

    override fun fromJson(reader: JsonReader): WalletInfoModel {
        // Starts at 0, not null, because it reaches a primitive int parameter of the reflective
        // constructor even when ResultCode is absent.
        var resultCode: Int? = 0
        reader.beginObject()
        var customer: Customer? = null
        var limit: List<Limit>? = null
        var resultDescription: String? = null
        // One bit per property, cleared once its key has been read; a bit still
        // set makes the synthetic constructor use that property's default value.
        var missingBits = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here; only an absent key falls back to a default.
                    customer = customerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customer", "Customer", reader)
                    missingBits = missingBits and 1.inv()
                }
                1 -> {
                    limit = limitsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limit", "Limit", reader)
                    missingBits = missingBits and 2.inv()
                }
                2 -> {
                    resultCode = resultCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                    missingBits = missingBits and 4.inv()
                }
                3 -> {
                    resultDescription = resultDescriptionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    missingBits = missingBits and 8.inv()
                }
                -1 -> {
                    // For an unknown key, both its name and its value are skipped, so the next
                    // hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16: all four property bits cleared, so every value was present.
        return if (missingBits == -16) {
            // With all bits cleared, each local was assigned a non-null value, so these casts
            // hold.
            WalletInfoModel(
                customer = customer as Customer,
                limit = limit as List<Limit>,
                resultCode = resultCode!!,
                resultDescription = resultDescription as String,
            )
        } else {
            // Example: if only ResultCode is absent, bits 0, 1 and 3 are cleared, leaving mask
            // -12. This constructor then receives resultCode 0 with bit 2 still set and applies
            // that property's default.
            val ctor = constructorRef ?: WalletInfoModel::class.java.getDeclaredConstructor(
                Customer::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            ctor.newInstance(customer, limit, resultCode, resultDescription, missingBits, null)
        }
    }
}
