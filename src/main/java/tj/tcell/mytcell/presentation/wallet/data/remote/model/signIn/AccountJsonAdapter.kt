/*
 * Converts Account to and from JSON without reflection over its fields. fromJson walks the
 * object's keys, matches each one against the options table by position, and reads the value with
 * one shared adapter per type. It also clears that property's bit in a mask. It then calls the
 * Account constructor directly when all six keys were seen, or the cached default-arguments
 * constructor when any were missing. toJson writes all six keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [Account].
 * Skips unknown keys.
 */
class AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Account>() {

    /**
     * Looked up on the first read that lacks a key and reused after that; concurrent first reads
     * may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Account>? = null

    /**
     * A key's position here is the index the when branches in fromJson match on, so reordering the
     * keys means reordering those branches.
     */
    private val options = JsonReader.Options.of(
        "Account", "AccountName", "Balance", "Currency", "Id", "Type",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "account")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "balance")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    /**
     * A JSON null for any key throws through Util.unexpectedNull. A repeated key overwrites the
     * earlier value, and keys not in options are skipped.
     */
    override fun fromJson(reader: JsonReader): Account {
        var account: String? = null
        var accountName: String? = null
        var balance = 0.0
        var currency: String? = null
        var id = 0
        var type = 0
        // One bit per property; a cleared bit marks a property read from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    account = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("account", "Account", reader)
                    // Bits 1, 2, 4, 8, 0x10 and 0x20 follow the constructor's parameter order,
                    // which is the order the synthetic constructor reads its default mask in.
                    mask = mask and 1.inv()
                }
                1 -> {
                    accountName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountName", "AccountName", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    balance = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("balance", "Balance", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    currency = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currency", "Currency", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with its low six bits cleared, so every key was present and the casts below
        // cannot fail. For example, JSON lacking only Balance leaves bit 4 set, giving a mask of
        // -60, which takes the reflective path.
        if (mask == -64) {
            return Account(
                account = account as String,
                accountName = accountName as String,
                balance = balance,
                currency = currency as String,
                id = id,
                type = type,
            )
        }
        // Missing properties take their defaults through the synthetic default-arguments constructor
        val localConstructor = constructorRef ?: Account::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Double::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Each set bit makes the constructor substitute that parameter's default for the passed
        // null or 0.
        return localConstructor.newInstance(account, accountName, balance, currency, id, type, mask, null)
    }

    /**
     * Every property is written even when it holds its default, so empty strings and zeros appear
     * as values instead of as omitted keys.
     */
    override fun toJson(writer: JsonWriter, value: Account?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

    override fun toString(): String = "GeneratedJsonAdapter(Account)"
}
