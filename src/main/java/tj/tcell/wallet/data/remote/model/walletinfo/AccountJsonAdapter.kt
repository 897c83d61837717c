/*
 * Converts Account to and from JSON. fromJson matches each key by its index in options and decodes
 * it with the string, double or int adapter. It then clears that field's bit in a mask and skips
 * unknown keys. If all six keys arrived it calls the public constructor; otherwise it uses a
 * cached reflective defaults constructor and passes the mask so missing fields keep their
 * defaults. toJson writes all six keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Account>() {
    /**
     * These positions are the indices selectName returns, so the when branches 0 to 5 depend on
     * this order; reordering one without the other would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Account",
            "AccountName", "Balance", "Currency", "Id", "Type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "account")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.java, emptySet(), "balance")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Found by reflection on the first call that needs defaults, then reused; fromJson reads it
     * once into a local.
     */
    @Volatile
    private var cachedConstructor: Constructor<Account>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Account)"

    override fun fromJson(reader: JsonReader): Account {
        var result: Int
        var localConstructor = this.cachedConstructor

        reader.beginObject()
        var accountValue: String? = null
        var accountNameValue: String? = null
        var balanceValue = 0.toDouble()
        var currencyValue: String? = null
        var idValue = 0
        var typeValue = 0
        // Each bit that stays set marks a property absent from the JSON, so its default applies
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accountValue = this.stringAdapter.fromJson(reader)
                    // A JSON null is rejected for every field, even though the Kotlin properties
                    // have defaults; only an absent key gets the default.
                    if (accountValue == null) {
                        throw Util.unexpectedNull("account", "Account", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    accountNameValue = this.stringAdapter.fromJson(reader)
                    if (accountNameValue == null) {
                        throw Util.unexpectedNull("accountName", "AccountName",
                            reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    val value = this.doubleAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("balance", "Balance", reader)
                    } else {
                        balanceValue = value
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    currencyValue = this.stringAdapter.fromJson(reader)
                    if (currencyValue == null) {
                        throw Util.unexpectedNull("currency", "Currency",
                            reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    val value = this.intAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("id", "Id", reader)
                    } else {
                        idValue = value
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    val value = this.intAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("type", "Type", reader)
                    } else {
                        typeValue = value
                    }
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with the low six bits cleared, meaning all six keys appeared, and the !!
        // assertions hold because each string was checked non-null when read. With only Account
        // and Balance present, the mask is -1 and not 1 and not 4 = -6, so the defaults path runs
        // instead.
        if (mask == -64) {
            return Account(accountValue!!, accountNameValue!!, balanceValue, currencyValue!!,
                idValue, typeValue)
        }

        if (localConstructor == null) {
            // The Kotlin defaults constructor takes the six properties, then an int bit mask, then
            // a marker, which is why there is a third Int type.
            this.cachedConstructor = Account::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Double::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)

            localConstructor = this.cachedConstructor
        }

        result = mask

        // Each set bit makes the constructor ignore the placeholder zero or null passed for that
        // field and use its declared default instead; the trailing null fills the marker slot.
        return localConstructor!!.newInstance(accountValue, accountNameValue, balanceValue,
            currencyValue, idValue, typeValue, result, null)
    }

    override fun toJson(writer: JsonWriter, value_: Account?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Account")
        this.stringAdapter.toJson(writer, value_.account)
        writer.name("AccountName")
        this.stringAdapter.toJson(writer, value_.accountName)
        writer.name("Balance")
        this.doubleAdapter.toJson(writer, value_.balance)
        writer.name("Currency")
        this.stringAdapter.toJson(writer, value_.currency)
        writer.name("Id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("Type")
        this.intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
