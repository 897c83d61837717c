/*
 * Converts Account to and from JSON for Moshi. fromJson matches each key against options and reads
 * its value with a string, double or int sub-adapter built from Moshi up front. It clears a mask
 * bit for each key it reads. After the object closes, it uses the primary constructor when all six
 * keys were seen, or the cached reflective defaults constructor otherwise. toJson writes the six
 * keys back in the same order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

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
     * A key's position in this list is both the selectName result and the mask bit for that key,
     * so the list must stay in step with the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account",
        "AccountName",
        "Balance",
        "Currency",
        "Id",
        "Type"
    )

    /**
     * Shared by Account, AccountName and Currency.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "account")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "balance")

    /**
     * Serves both Id and Type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<Account>? = null

    override fun fromJson(jsonReader: JsonReader): Account {
        var account: String? = null
        var accountName: String? = null
        var balance: Double = 0.0
        var currency: String? = null
        var id: Int = 0
        var type: Int = 0
        // Starts with every bit set. Reading key i of options clears bit i, and any bit still set
        // means that parameter takes its declared default.
        var mask0: Int = -1
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                0 -> {
                    account = stringAdapter.fromJson(jsonReader) ?: throw
                            Util.unexpectedNull("account", "Account", jsonReader)
                    mask0 = 0xfffffffe.toInt() and mask0
                }

                1 -> {
                    accountName = stringAdapter.fromJson(jsonReader) ?: throw
                            Util.unexpectedNull("accountName", "AccountName", jsonReader)
                    mask0 = 0xfffffffd.toInt() and mask0
                }

                2 -> {
                    // Every Account property is non-null, so a JSON null for any key throws
                    // instead of falling back to the default.
                    balance = doubleAdapter.fromJson(jsonReader) ?: throw
                            Util.unexpectedNull("balance", "Balance", jsonReader)
                    mask0 = 0xfffffffb.toInt() and mask0
                }

                3 -> {
                    currency = stringAdapter.fromJson(jsonReader) ?: throw
                            Util.unexpectedNull("currency", "Currency", jsonReader)
                    mask0 = 0xfffffff7.toInt() and mask0
                }

                4 -> {
                    id = intAdapter.fromJson(jsonReader) ?: throw Util.unexpectedNull("id", "Id",
                            jsonReader)
                    mask0 = 0xffffffef.toInt() and mask0
                }

                5 -> {
                    type = intAdapter.fromJson(jsonReader) ?: throw Util.unexpectedNull("type",
                            "Type", jsonReader)
                    mask0 = 0xffffffdf.toInt() and mask0
                }

                -1 -> {
                    // Unknown name, skip it.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.endObject()
        // Clearing all six low bits gives 0xffffffc0. For example, if Balance is absent, bit 2
        // stays set and the mask is 0xffffffc4; the defaults constructor then supplies 0.0 for
        // balance and uses the other five values as read.
        if (mask0 == 0xffffffc0.toInt()) {
            // Every parameter was read, so the constructor can be called directly
            return Account(
                    account = account as String,
                    accountName = accountName as String,
                    balance = balance,
                    currency = currency as String,
                    id = id,
                    type = type
            )
        }
        // Some parameters are missing: use the defaults constructor with the mask
        val localConstructor: Constructor<Account> = this.constructorRef ?: Account::class.java.getDeclaredConstructor(String::class.java, String::class.java, Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The argument order mirrors getDeclaredConstructor: six values, the mask, then null for
        // the marker parameter. The 0.0 and 0 placeholders in unread primitive slots are replaced
        // by defaults.
        return localConstructor.newInstance(
            account,
            accountName,
            balance,
            currency,
            id,
            type,
            mask0,
            null
        )
    }

    /**
     * A null root value throws. Otherwise all six properties are written, and none of them can be
     * null.
     */
    override fun toJson(jsonWriter: JsonWriter, nullableValue: Account?) {
        if (nullableValue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        jsonWriter.beginObject()
        jsonWriter.name("Account")
        stringAdapter.toJson(jsonWriter, nullableValue.account)
        jsonWriter.name("AccountName")
        stringAdapter.toJson(jsonWriter, nullableValue.accountName)
        jsonWriter.name("Balance")
        doubleAdapter.toJson(jsonWriter, nullableValue.balance)
        jsonWriter.name("Currency")
        stringAdapter.toJson(jsonWriter, nullableValue.currency)
        jsonWriter.name("Id")
        intAdapter.toJson(jsonWriter, nullableValue.id)
        jsonWriter.name("Type")
        intAdapter.toJson(jsonWriter, nullableValue.type)
        jsonWriter.endObject()
    }

    /**
     * Renders as GeneratedJsonAdapter(Account).
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter").append('(').append("Account").append(')')
    }
}
