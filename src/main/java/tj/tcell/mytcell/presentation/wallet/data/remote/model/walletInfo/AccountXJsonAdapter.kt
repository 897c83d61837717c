/*
 * Converts AccountX objects to and from JSON with the same mask scheme as the Account adapter,
 * over nine fields. fromJson maps each key through options to a when branch, reads the value with
 * a shared adapter and clears that field's bit in mask. With all nine fields present it calls the
 * constructor directly; otherwise a cached reflective default-argument constructor receives the
 * mask and fills the gaps. AccountName alone goes through an untyped adapter that accepts null.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountXJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccountX>() {

    /**
     * Index order must match the when branches in fromJson: Account is 0, State is 7 and Type is
     * 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account",
        "AccountName",
        "Balance",
        "Currency",
        "DateClose",
        "DateOpen",
        "Id",
        "State",
        "Type",
    )

    /**
     * Shared by the four string fields: Account, Currency, DateClose and DateOpen.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "account")

    /**
     * Untyped adapter for AccountName; Moshi's standard Any adapter yields maps, lists, strings,
     * doubles, booleans or null depending on the JSON value.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "accountName")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "balance")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * Volatile makes a constructor cached by one thread visible to others; a race between threads
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AccountX>? = null

    @Suppress("UNCHECKED_CAST")
    override fun toString() = "GeneratedJsonAdapter(AccountX)"

    override fun fromJson(reader: JsonReader): AccountX {
        return reader.run {
            beginObject()
            var account: String? = null
            var accountName: Any? = null
            // Numeric locals start at their defaults rather than null, so the ?: fallbacks in the
            // direct constructor call never change a value.
            var balance: Double? = 0.0
            var currency: String? = null
            var dateClose: String? = null
            var dateOpen: String? = null
            var id: Int? = 0
            var state: Int? = 0
            var type: Int? = 0
            // Each read field clears its bit; the remaining bits tell the constructor which defaults to use
            var mask = -1
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        account =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "account",
                                "Account",
                                this
                            )
                        mask = mask and 1.inv()
                    }

                    1 -> {
                        // No unexpectedNull check here: a JSON null is stored as null and still
                        // clears bit 2, so the constructor keeps the null.
                        accountName = nullableAnyAdapter.fromJson(this)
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
                        // A JSON null for a date throws rather than defaulting to an empty string;
                        // the text is stored exactly as read.
                        dateClose =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "dateClose",
                                "DateClose",
                                this
                            )
                        mask = mask and 0x10.inv()
                    }

                    5 -> {
                        dateOpen =
                            stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "dateOpen",
                                "DateOpen",
                                this
                            )
                        mask = mask and 0x20.inv()
                    }

                    6 -> {
                        id = intAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "id",
                            "Id",
                            this
                        )
                        mask = mask and 0x40.inv()
                    }

                    7 -> {
                        state = intAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "state",
                            "State",
                            this
                        )
                        mask = mask and 0x80.inv()
                    }

                    8 -> {
                        type = intAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "type",
                            "Type",
                            this
                        )
                        mask = mask and 0x100.inv()
                    }

                    -1 -> {
                        // selectName returns -1 for an unknown key without consuming it, so both
                        // the name and its value must be skipped; extra keys are ignored.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // -512 is -1 with its low nine bits cleared. If only DateClose is missing, bit 0x10
            // stays set, mask is -496, and the reflective branch runs.
            if (mask == -512) {
                // accountName is passed unchanged because null is a valid value for it.
                AccountX(
                    account = account as String,
                    accountName = accountName,
                    balance = balance ?: 0.0,
                    currency = currency as String,
                    dateClose = dateClose as String,
                    dateOpen = dateOpen as String,
                    id = id ?: 0,
                    state = state ?: 0,
                    type = type ?: 0,
                )
            } else {
                // Missing fields are filled in by the default-argument constructor
                val constructor = constructorRef ?: AccountX::class.java.getDeclaredConstructor(
                    String::class.java,
                    Any::class.java,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                // Argument order mirrors the parameter types above: nine field values, the mask,
                // then null for the marker; unread fields get their defaults wherever their bit is
                // still set.
                constructor.newInstance(
                    account,
                    accountName,
                    balance,
                    currency,
                    dateClose,
                    dateOpen,
                    id,
                    state,
                    type,
                    mask,
                    null
                )
            }
        }
    }

    /**
     * Always writes all nine keys in options order; AccountName goes through the untyped adapter,
     * whatever value it holds.
     */
    override fun toJson(writer: JsonWriter, value_: AccountX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("Account")
            stringAdapter.toJson(this, value_.account)
            name("AccountName")
            nullableAnyAdapter.toJson(this, value_.accountName)
            name("Balance")
            doubleAdapter.toJson(this, value_.balance)
            name("Currency")
            stringAdapter.toJson(this, value_.currency)
            name("DateClose")
            stringAdapter.toJson(this, value_.dateClose)
            name("DateOpen")
            stringAdapter.toJson(this, value_.dateOpen)
            name("Id")
            intAdapter.toJson(this, value_.id)
            name("State")
            intAdapter.toJson(this, value_.state)
            name("Type")
            intAdapter.toJson(this, value_.type)
            endObject()
        }
    }
}
