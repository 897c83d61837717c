/*
 * Converts Account objects to and from JSON. fromJson walks the object's keys, matches each by
 * position against options, reads its value with one of three shared adapters and clears that
 * field's bit in a mask. When all six fields arrived it calls the constructor directly. Otherwise
 * it looks up Account's default-argument constructor once, caches it in constructorRef, and lets
 * the mask choose the defaults. toJson always writes all six fields.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Account>() {

    /**
     * The position of each name is the index selectName returns, so it must match the when
     * branches in fromJson: Account is 0 and Type is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account",
        "AccountName",
        "Balance",
        "Currency",
        "Id",
        "Type",
    )

    /**
     * One adapter serves all three string fields: Account, AccountName and Currency.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "account")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "balance")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * Volatile makes a constructor cached by one thread visible to others; two threads racing may
     * both look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<Account>? = null

    @Suppress("UNCHECKED_CAST")
    override fun toString() = "GeneratedJsonAdapter(Account)"

    override fun fromJson(reader: JsonReader): Account {
        return reader.run {
            beginObject()
            var account: String? = null
            var accountName: String? = null
            // Numeric locals start at their defaults rather than null, so the ?: fallbacks in the
            // direct constructor call never change a value.
            var balance: Double? = 0.0
            var currency: String? = null
            var id: Int? = 0
            var type: Int? = 0
            // Each read field clears its bit; the remaining bits tell the constructor which defaults to use
            var mask = -1
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // A JSON null under a present key throws here instead of falling back to
                        // the empty default; only an absent key gets the default.
                        account =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "account",
                                "Account",
                                this
                            )
                        mask = mask and 1.inv()
                    }

                    1 -> {
                        accountName =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "accountName",
                                "AccountName",
                                this
                            )
                        mask = mask and 2.inv()
                    }

                    2 -> {
                        balance =
                            doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "balance",
                                "Balance",
                                this
                            )
                        mask = mask and 4.inv()
                    }

                    3 -> {
                        currency =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "currency",
                                "Currency",
                                this
                            )
                        mask = mask and 0x8.inv()
                    }

                    4 -> {
                        id = intAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "id",
                            "Id",
                            this
                        )
                        mask = mask and 0x10.inv()
                    }

                    5 -> {
                        type = intAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "type",
                            "Type",
                            this
                        )
                        mask = mask and 0x20.inv()
                    }

                    -1 -> {
                        // selectName returns -1 for a key not in options without consuming it, so
                        // the name and then its value must both be skipped; unknown keys are
                        // ignored.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // -64 is -1 with its low six bits cleared, meaning every field was read. If Currency
            // was missing, bit 0x8 stays set, mask is -56, and the else branch runs.
            if (mask == -64) {
                // Every string local was assigned a non-null value on this path, so the as String
                // casts hold.
                Account(
                    account = account as String,
                    accountName = accountName as String,
                    balance = balance ?: 0.0,
                    currency = currency as String,
                    id = id ?: 0,
                    type = type ?: 0,
                )
            } else {
                // Missing fields are filled in by the default-argument constructor
                val constructor = constructorRef ?: Account::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                // Arguments are the six field values, then the mask, then null for the marker
                // parameter; a field left at its initial null or zero is replaced by its default
                // wherever its bit is still set.
                constructor.newInstance(account, accountName, balance, currency, id, type, mask, null)
            }
        }
    }

    /**
     * Writes every property, empty and zero defaults included, so the output always has all six
     * keys in options order.
     */
    override fun toJson(writer: JsonWriter, value_: Account?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("Account")
            stringAdapter.toJson(this, value_.account)
            name("AccountName")
            stringAdapter.toJson(this, value_.accountName)
            name("Balance")
            doubleAdapter.toJson(this, value_.balance)
            name("Currency")
            stringAdapter.toJson(this, value_.currency)
            name("Id")
            intAdapter.toJson(this, value_.id)
            name("Type")
            intAdapter.toJson(this, value_.type)
            endObject()
        }
    }
}
