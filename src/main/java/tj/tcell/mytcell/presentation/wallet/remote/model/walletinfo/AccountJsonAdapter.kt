/*
 * Converts Account to and from JSON objects with the keys Account, AccountName, Balance, Currency,
 * Id and Type. Writing emits all six keys in that order. Reading records each key it finds by
 * clearing one bit of a mask. If all six were found, the constructor is called directly; otherwise
 * a cached reflective constructor fills in Account's defaults for the rest.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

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
     * Index order here matches the when branches in fromJson, from 0 for Account through 5 for
     * Type, so a reorder must change both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account", "AccountName", "Balance", "Currency", "Id", "Type"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "account"
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java, emptySet(), "balance"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "id")

    // Cached synthetic constructor that fills in defaults for absent fields
    @Volatile
    private var constructorRef: Constructor<Account>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Account)"
    override fun toJson(writer: JsonWriter, value: Account?) {
        // Throws rather than writing a JSON null; callers that need null output wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Account")
        stringAdapter.toJson(writer, value.account)
        writer.name("AccountName")
        stringAdapter.toJson(writer, value.accountName)
        writer.name("Balance")
        doubleAdapter.toJson(writer, value.balance)
        writer.name("Currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Account {
        var account : String? = null

        var accountName : String? = null

        // Primitives start at zero only as placeholders; when their key is absent, the mask bit
        // stays set and the reflective constructor replaces them with Account's defaults.
        var balance : Double = 0.0

        var currency : String? = null

        var id : Int = 0

        var type : Int = 0

        // Each bit is cleared once its field has been read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the options index of the current key, or -1 for a key that is not
            // in the list, which is then skipped along with its value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field throws through Util.unexpectedNull instead of
                    // falling back to the default.
                    account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "account", "Account", reader)
                    // Clears bit 0 to mark Account as present; bits 1 to 5 do the same for the
                    // other keys in options order.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    accountName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accountName", "AccountName", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "balance", "Balance", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency", "Currency", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "Id", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "Type", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the six low bits turns -1 into -64; for example, a missing Type leaves bit 5
        // set, giving -32, which takes the reflective path.
        if (mask0 == -64) {
            // All fields present, call the constructor directly
            return Account(account as String, accountName as String, balance, currency as String,
                id, type)
        }
        // Looks up the constructor that takes the six properties, an int mask and a marker, and
        // caches it in constructorRef so later calls skip the lookup.
        val localConstructor: Constructor<Account> = this.constructorRef
            ?: Account::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passes the mask and a null marker; each set bit makes the constructor use the default
        // for that argument.
        return localConstructor.newInstance(
            account, accountName, balance, currency, id, type, mask0, null
        )
    }
}
