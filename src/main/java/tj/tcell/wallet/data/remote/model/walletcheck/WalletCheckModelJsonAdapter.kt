/*
 * Converts WalletCheckModel objects to and from JSON objects with the keys Accounts, CustomerId,
 * Device, ResultCode and ResultDescription. Moshi supplies the nested adapters when the adapter is
 * built. fromJson reads the keys in any order and records in a bitmask which ones appeared. It
 * then builds the model with the plain constructor when all five appeared, or otherwise with a
 * cached constructor that fills in defaults. toJson writes all five keys back in a fixed order,
 * and the two Int fields share one adapter.
 */
package tj.tcell.wallet.data.remote.model.walletcheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi adapter for [WalletCheckModel].
 */
class WalletCheckModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletCheckModel>() {
    /**
     * The position of each name here is the index that selectName returns and that the branches in
     * fromJson match on, so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Accounts", "CustomerId", "Device", "ResultCode", "ResultDescription")

    private val accountsAdapter: JsonAdapter<List<Account>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Account::class.java), emptySet(), "accounts")

    private val customerIdAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "customerId")

    private val deviceAdapter: JsonAdapter<Device?> =
        moshi.adapter(Device::class.java, emptySet(), "device")

    private val resultDescriptionAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resultDescription")

    @Volatile
    private var constructorRef: Constructor<WalletCheckModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WalletCheckModel)"

    override fun fromJson(reader: JsonReader): WalletCheckModel {
        var accounts: List<Account>? = null
        var customerId: Int? = null
        var device: Device? = null
        var resultCode: Int? = null
        var resultDescription: String? = null
        // Every bit starts set, and each key found clears its own bit: bit 0 for Accounts through
        // bit 4 for ResultDescription. A bit left set means the key was absent and its default
        // applies. A key given an explicit JSON null still clears its bit, so the null replaces
        // the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { accounts = accountsAdapter.fromJson(reader); mask = mask and 0xFFFFFFFE.toInt() }
                1 -> { customerId = customerIdAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { device = deviceAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { resultCode = customerIdAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                4 -> { resultDescription = resultDescriptionAdapter.fromJson(reader); mask = mask and 0xFFFFFFEF.toInt() }
                else -> Unit
            }
        }
        reader.endObject()
        // All five low bits cleared gives 0xFFFFFFE0. If only Accounts was present the mask is
        // 0xFFFFFFFE, which skips this branch and takes the reflective path below.
        if (mask == 0xFFFFFFE0.toInt()) {
            return WalletCheckModel(
                accounts = accounts,
                customerId = customerId,
                device = device,
                resultCode = resultCode,
                resultDescription = resultDescription,
            )
        }
        // The signature is the five properties, then the int mask, then the marker type, matching
        // the constructor Kotlin emits to apply defaults for the bits that are set.
        val localConstructor = constructorRef ?: WalletCheckModel::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaObjectType,
            Device::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(accounts, customerId, device, resultCode, resultDescription, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: WalletCheckModel?) {
        // Null models are rejected here; wrapping this adapter with nullSafe() lets null be
        // written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Accounts")
        accountsAdapter.toJson(writer, value.accounts)
        writer.name("CustomerId")
        customerIdAdapter.toJson(writer, value.customerId)
        writer.name("Device")
        deviceAdapter.toJson(writer, value.device)
        writer.name("ResultCode")
        // ResultCode is written through the same Int? adapter as CustomerId.
        customerIdAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        resultDescriptionAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }
}
