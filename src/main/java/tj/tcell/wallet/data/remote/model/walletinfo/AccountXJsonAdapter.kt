/*
 * Converts AccountX to and from a JSON object with capitalized keys, handing each value to a Moshi
 * adapter obtained once in the constructor. Reading fills nine locals and a bitmask with one bit
 * per property, clearing a bit as each key is read. When all nine bits are cleared the primary
 * constructor is called; otherwise the default-argument constructor is found by reflection,
 * cached, and given the mask so absent properties take their declared defaults. Writing emits the
 * nine keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AccountXJsonAdapter(moshi: Moshi) : JsonAdapter<AccountX>() {

    /**
     * The position of each name is what selectName returns and what the when branches in fromJson
     * match, so reordering these names changes which property each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account", "AccountName", "Balance", "Currency", "DateClose",
        "DateOpen", "Id", "State", "Type"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "account"
    )

    /**
     * accountName is typed Any?, so its value is read in whatever shape the JSON has, and a JSON
     * null is accepted.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "accountName"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType ?: Double::class.java,
        emptySet(),
        "balance"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType ?: Int::class.java,
        emptySet(),
        "id"
    )

    /**
     * The reflective constructor is looked up on first need and reused; concurrent first calls may
     * each do the lookup, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<AccountX>? = null

    override fun toJson(writer: JsonWriter, value: AccountX?) {
        requireNotNull(value) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }

        writer.beginObject()
        writer.name("Account")
        stringAdapter.toJson(writer, value.account)

        writer.name("AccountName")
        anyAdapter.toJson(writer, value.accountName)

        writer.name("Balance")
        doubleAdapter.toJson(writer, value.balance)

        writer.name("Currency")
        stringAdapter.toJson(writer, value.currency)

        writer.name("DateClose")
        stringAdapter.toJson(writer, value.dateClose)

        writer.name("DateOpen")
        stringAdapter.toJson(writer, value.dateOpen)

        writer.name("Id")
        intAdapter.toJson(writer, value.id)

        writer.name("State")
        intAdapter.toJson(writer, value.state)

        writer.name("Type")
        intAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AccountX)"

    override fun fromJson(reader: JsonReader): AccountX {
        var account: String? = null
        var accountName: Any? = null
        // Primitive-backed properties start at zero rather than null because the reflective
        // constructor takes primitive parameters and cannot unbox a null for a missing key; the
        // mask then tells it to ignore these placeholders.
        var balance: Double? = 0.0
        var currency: String? = null
        var dateClose: String? = null
        var dateOpen: String? = null
        var id: Int? = 0
        var state: Int? = 0
        var type: Int? = 0
        // All bits start set: bit n stands for the property at option index n and stays 1 until
        // that key is read.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key is not in options; both the name and its value are skipped
                    // so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable property throws here instead of falling back
                    // to the default.
                    account = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("account", "Account", reader)
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    // There is no null check here, so a JSON null clears the bit and replaces the
                    // default with null.
                    accountName = anyAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                2 -> {
                    balance = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("balance", "Balance", reader)
                    mask = mask and 0b100.inv()
                }
                3 -> {
                    currency = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currency", "Currency", reader)
                    mask = mask and 0b1000.inv()
                }
                4 -> {
                    dateClose = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dateClose", "DateClose", reader)
                    mask = mask and 0b10000.inv()
                }
                5 -> {
                    dateOpen = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dateOpen", "DateOpen", reader)
                    mask = mask and 0b100000.inv()
                }
                6 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask = mask and 0b1000000.inv()
                }
                7 -> {
                    state = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("state", "State", reader)
                    mask = mask and 0b10000000.inv()
                }
                8 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask = mask and 0b100000000.inv()
                }
            }
        }

        reader.endObject()

        // Only the low nine bits are clear, so every key appeared, and each value was null-checked
        // on read, so the casts below hold. Example: a body without Currency leaves bit 3 set, the
        // mask is 0xFFFFFE08, and the reflective path runs.
        if (mask == 0xFFFFFE00.toInt()) {
            return AccountX(
                account = account as String,
                accountName = accountName,
                balance = balance!!,
                currency = currency as String,
                dateClose = dateClose as String,
                dateOpen = dateOpen as String,
                id = id!!,
                state = state!!,
                type = type!!
            )
        }

        // The parameter list mirrors the default-argument constructor: the nine properties, then
        // an Int mask and a DefaultConstructorMarker.
        val localConstructor = constructorRef
            ?: AccountX::class.java.getDeclaredConstructor(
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
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }

        // Each set bit in the mask makes the constructor use the declared default for that
        // position and ignore the placeholder; the trailing null fills the marker slot.
        return localConstructor.newInstance(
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
