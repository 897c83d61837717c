/*
 * Reads and writes WalletInfoModel JSON with Moshi, delegating each of the four keys to its own
 * adapter, obtained from the Moshi instance at construction. fromJson records which keys appeared
 * in a four-bit mask. When all four are present it builds the model through the primary
 * constructor; otherwise it uses a cached reflective constructor that supplies the model's
 * defaults. toJson writes all four keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletInfoModel>() {
    /**
     * Positions 0 to 3 select both the when branch and the mask bit, so reordering these names
     * requires changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Customer",
        "Limit",
        "ResultCode",
        "ResultDescription"
    )

    private val customerAdapter: JsonAdapter<Customer> =
        moshi.adapter(Customer::class.java, emptySet(), "customer")

    /**
     * Requested as a parameterized List<Limit> type, so Moshi hands each element to whatever
     * adapter it has registered for Limit.
     */
    private val limitAdapter: JsonAdapter<List<Limit>> =
        moshi.adapter(
            Types.newParameterizedType(
                java.util.List::class.java, Limit::class.java
            ), emptySet(), "limit"
        )

    private val resultCodeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "resultCode")

    private val resultDescriptionAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resultDescription")

    @Volatile
    private var constructorRef: Constructor<WalletInfoModel>? = null

    override fun fromJson(reader: JsonReader): WalletInfoModel {
        // Each cleared bit marks a property read from the JSON; set bits keep their defaults
        var mask = -1
        // The nullable holders start empty; any still null after the loop belongs to a key whose
        // mask bit is still set, so a default replaces it.
        var customer: Customer? = null
        var limit: List<Limit>? = null
        var resultCode = 0
        var resultDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    customer = customerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customer", "Customer", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    // A JSON null list is an error rather than an empty list; only an absent key
                    // yields the emptyList default.
                    limit = limitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "Limit", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    resultCode = resultCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    resultDescription = resultDescriptionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // All four properties present: call the primary constructor directly
        if (mask == -16) {
            // The !! assertions hold because mask -16 (0xFFFFFFF0) means all four branches ran,
            // and each branch rejects null.
            return WalletInfoModel(
                customer!!,
                limit!!,
                resultCode,
                resultDescription!!
            )
        } else {
            // Example: a response with only ResultCode leaves mask -5, so customer, limit and
            // resultDescription are passed as null and replaced by Customer(), emptyList() and the
            // empty string.
            val constructor = constructorRef ?: WalletInfoModel::class.java.getDeclaredConstructor(
                Customer::class.java,
                java.util.List::class.java,
                Integer.TYPE,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // resultCode is boxed for the reflective call, and the mask precedes the null marker
            // argument as the constructor signature requires.
            return constructor.newInstance(
                customer,
                limit,
                resultCode,
                resultDescription,
                Integer.valueOf(mask),
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WalletInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The nested Customer and list values are written by their own adapters, so their JSON
        // layout depends on those adapters.
        writer.beginObject()
        writer.name("Customer")
        customerAdapter.toJson(writer, value.customer)
        writer.name("Limit")
        limitAdapter.toJson(writer, value.limit)
        writer.name("ResultCode")
        resultCodeAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        resultDescriptionAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WalletInfoModel)"
    }
}
