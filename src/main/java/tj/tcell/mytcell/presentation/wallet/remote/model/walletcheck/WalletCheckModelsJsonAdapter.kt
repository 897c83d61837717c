/*
 * Converts WalletCheckModels to and from JSON with Moshi. toJson always writes the five keys in a
 * fixed order through delegate adapters built once in the constructor. fromJson reads keys in any
 * order and skips unknown ones. It records in a bit mask which of the five keys were seen, then
 * calls the primary constructor if all five were seen, or else a defaults-filling constructor
 * found by reflection and cached in constructorRef.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletcheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.jvm.Volatile

class WalletCheckModelsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletCheckModels>() {

    /**
     * The order of keys here fixes the index that selectName returns in fromJson: Accounts is 0
     * through ResultDescription at 4, and each index owns one bit of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Accounts",
        "CustomerId",
        "Device",
        "ResultCode",
        "ResultDescription"
    )

    private val accountsAdapter: JsonAdapter<List<Account>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Account::class.java),
        emptySet(),
        "accounts"
    )

    /**
     * This boxed Int adapter is shared by customerId and resultCode.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "customerId"
    )

    private val deviceAdapter: JsonAdapter<Device> = moshi.adapter(
        Device::class.java,
        emptySet(),
        "device"
    )

    private val resultDescriptionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "resultDescription"
    )

    /**
     * Looked up on the first read that lacks a key and reused afterwards; volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<WalletCheckModels>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: WalletCheckModels?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Accounts")
        accountsAdapter.toJson(writer, value_.accounts)
        writer.name("CustomerId")
        nullableIntAdapter.toJson(writer, value_.customerId)
        writer.name("Device")
        deviceAdapter.toJson(writer, value_.device)
        writer.name("ResultCode")
        nullableIntAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        resultDescriptionAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }

    /**
     * A capacity of 39 fits the built text: a 21-character prefix, the 17-character class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("WalletCheckModels")
        append(')')
    }

    override fun fromJson(reader: JsonReader): WalletCheckModels {
        var accounts: List<Account>? = null
        var customerId: Int? = null
        var device: Device? = null
        var resultCode: Int? = null
        var resultDescription: String? = null
        // Starts with every bit set, and each key read clears its own bit, so bit i stays set only
        // for properties absent from the input. An explicit JSON null still clears the bit, so
        // that property ends as null, not as its default.
        var mask_ = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accounts = accountsAdapter.fromJson(reader)
                    mask_ = mask_ and 0xfffffffe.toInt()
                }
                1 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                    mask_ = mask_ and 0xfffffffd.toInt()
                }
                2 -> {
                    device = deviceAdapter.fromJson(reader)
                    mask_ = mask_ and 0xfffffffb.toInt()
                }
                3 -> {
                    resultCode = nullableIntAdapter.fromJson(reader)
                    mask_ = mask_ and 0xfffffff7.toInt()
                }
                4 -> {
                    resultDescription = resultDescriptionAdapter.fromJson(reader)
                    mask_ = mask_ and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared, so every key was present. For example,
        // input with only Accounts and ResultCode leaves 0xfffffff6, so bits 1, 2 and 4 stay set
        // and those three properties take their defaults below.
        return if (mask_ == 0xffffffe0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            WalletCheckModels(
                accounts = accounts,
                customerId = customerId,
                device = device,
                resultCode = resultCode,
                resultDescription = resultDescription
            )
        } else {
            val constructorRef_ = this.constructorRef
                ?: WalletCheckModels::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaObjectType,
                    Device::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask argument tells the constructor which arguments to replace with defaults,
            // and the final null fills the marker parameter.
            constructorRef_.newInstance(
                accounts,
                customerId,
                device,
                resultCode,
                resultDescription,
                mask_,
                null
            )
        }
    }
}
