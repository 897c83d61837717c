/*
 * Converts Account objects to and from JSON for Moshi under nine keys, from Account through Type.
 * Writing emits every key in a fixed order, using a shared adapter for each value kind: string,
 * untyped, double and integer. Reading scans the object once, stores each known value in a local
 * and clears that key's bit in a mask. It builds the Account directly only when all nine keys were
 * seen. Otherwise it calls Kotlin's defaults constructor, whose reflective lookup is cached in a
 * field shared across reads, so that missing keys take their declared defaults.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Account>() {
    /**
     * An index here is both the branch number in fromJson and the mask bit that branch clears, so
     * the order must stay in step with both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Account", "AccountName",
            "Balance", "Currency", "DateClose", "DateOpen", "Id", "State", "Type")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "account")

    /**
     * AccountName is typed Any?, so Moshi's untyped adapter reads it as whatever the JSON holds
     * (string, number, boolean, list or map), and on write the runtime type of the stored value
     * picks the adapter.
     */
    private val anyAdapter: JsonAdapter<Any?> =
            moshi.adapter(Any::class.java, emptySet(), "accountName")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "balance")

    /**
     * Shared by the Id, State and Type properties.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "id")

    /**
     * Filled on the first read that lacks a key; concurrent first reads may each do the lookup and
     * store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Account>? = null

    override fun toJson(writer: JsonWriter, value_: Account?) {
        if (value_ == null) {
            // A null Account throws here instead of producing JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Account")
        stringAdapter.toJson(writer, value_.account)
        writer.name("AccountName")
        anyAdapter.toJson(writer, value_.accountName)
        writer.name("Balance")
        doubleAdapter.toJson(writer, value_.balance)
        writer.name("Currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("DateClose")
        stringAdapter.toJson(writer, value_.dateClose)
        writer.name("DateOpen")
        stringAdapter.toJson(writer, value_.dateOpen)
        writer.name("Id")
        intAdapter.toJson(writer, value_.id)
        writer.name("State")
        intAdapter.toJson(writer, value_.state)
        writer.name("Type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Account").append(')')
    }

    override fun fromJson(reader: JsonReader): Account {
        var account: String? = null
        var accountName: Any? = null
        var balance: Double? = null
        var currency: String? = null
        var dateClose: String? = null
        var dateOpen: String? = null
        var id: Int? = null
        var state: Int? = null
        var type: Int? = null
        // Nine bits, one per property, are cleared as keys are read, so a complete object leaves
        // -1 with its low nine bits cleared, 0xFFFFFE00. A key given as JSON null still clears its
        // bit and keeps the null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped along with their values, so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    account = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    accountName = anyAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    balance = doubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    currency = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    dateClose = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    dateOpen = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    state = intAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    type = intAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read, so no default values are needed
        if (mask == 0xFFFFFE00.toInt()) {
            return Account(account, accountName, balance, currency, dateClose, dateOpen, id, state,
                    type)
        }
        // Example: an object with only Account and Balance clears bits 0x1 and 0x4, leaving mask
        // 0xFFFFFFFA, so the other seven properties take their declared defaults.
        val localConstructor = constructorRef ?: Account::class.java.getDeclaredConstructor(
                String::class.java, Any::class.java, Double::class.javaObjectType,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults. The trailing
        // null fills the marker parameter, which only keeps this constructor's signature distinct.
        return localConstructor.newInstance(account, accountName, balance, currency, dateClose,
                dateOpen, id, state, type, mask, null)
    }
}
