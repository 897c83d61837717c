/*
 * Converts Card to and from a JSON object with nine keys. It hands the nested Account object to an
 * AccountX adapter and the scalar values to shared String and Int adapters. fromJson walks the
 * object once, stores each recognised value in a local variable, throws on JSON null and clears
 * one bit of mask per key read. If all nine keys appeared the primary constructor is used;
 * otherwise the Kotlin defaults constructor is found by reflection, cached in cachedConstructor
 * and given the mask, so missing properties take Card's declared defaults. toJson always emits all
 * nine keys in the order of options.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Card>() {
    /**
     * Each key's position in this list is both its branch number in fromJson and its bit index in
     * mask; for example, Type is index 8 and bit 0x100.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account",
        "CVV",
        "ExpDate",
        "ExtId",
        "Id",
        "Name",
        "Number",
        "State",
        "Type"
    )

    private val accountAdapter: JsonAdapter<AccountX> =
        moshi.adapter(AccountX::class.java, emptySet(), "account")

    /**
     * One adapter is shared by CVV, ExpDate, Name and Number, just as intAdapter serves ExtId, Id,
     * State and Type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cVV")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "extId")

    @Volatile
    private var cachedConstructor: Constructor<Card>? = null

    override fun fromJson(reader: JsonReader): Card {
        var account: AccountX? = null
        var cVV: String? = null
        var expDate: String? = null
        reader.beginObject()
        // These zeros are placeholders for keys that may never appear: id, state and type are
        // simply seeded from extId's 0, and the defaults constructor replaces any of them whose
        // bit stays set.
        var extId: Int? = 0
        var id: Int? = extId
        var name: String? = null
        var number: String? = null
        var state: Int? = extId
        var type: Int? = extId
        // Each property read clears its bit; any bit still set means that property uses its default value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    account = accountAdapter.fromJson(reader)
                    // Even though Card declares a default account, an explicit JSON null is
                    // rejected rather than defaulted; only an absent key gets the default.
                    if (account == null) {
                        throw Util.unexpectedNull("account", "Account", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    cVV = stringAdapter.fromJson(reader)
                    if (cVV == null) {
                        throw Util.unexpectedNull("cVV", "CVV", reader)
                    }
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    expDate = stringAdapter.fromJson(reader)
                    if (expDate == null) {
                        throw Util.unexpectedNull("expDate", "ExpDate", reader)
                    }
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    extId = intAdapter.fromJson(reader)
                    if (extId == null) {
                        throw Util.unexpectedNull("extId", "ExtId", reader)
                    }
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "Id", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "Name", reader)
                    }
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    number = stringAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull("number", "Number", reader)
                    }
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    state = intAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "State", reader)
                    }
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "Type", reader)
                    }
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with the low nine bits cleared, meaning every key appeared; an object holding
        // only Id and Name leaves mask at -1 & ~0x10 & ~0x20 = -49, so the defaults path runs.
        return if (mask == -512) {
            Card(
                account = account as AccountX,
                cVV = cVV as String,
                expDate = expDate as String,
                extId = extId!!,
                id = id!!,
                name = name as String,
                number = number as String,
                state = state!!,
                type = type!!
            )
        }
        else {
            // The defaults constructor takes the nine properties, an Int mask and a trailing
            // Util.DEFAULT_CONSTRUCTOR_MARKER argument. The lookup is cached, and concurrent first calls only repeat it.
            val localConstructor: Constructor<Card> = this.cachedConstructor ?: Card::class.java.getDeclaredConstructor(
                AccountX::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.cachedConstructor = it }
            // Arguments follow the declaration order of Card, then the mask, then null for the
            // marker parameter.
            localConstructor.newInstance(
                account, cVV, expDate, extId, id, name, number, state, type, mask, null
            )
        }
    }

    /**
     * Writes every property even when it equals its default, so a Card parsed from an object with
     * missing keys serializes with those keys present.
     */
    override fun toJson(writer: JsonWriter, value: Card?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Account")
        accountAdapter.toJson(writer, value.account)
        writer.name("CVV")
        stringAdapter.toJson(writer, value.cVV)
        writer.name("ExpDate")
        stringAdapter.toJson(writer, value.expDate)
        writer.name("ExtId")
        intAdapter.toJson(writer, value.extId)
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("Number")
        stringAdapter.toJson(writer, value.number)
        writer.name("State")
        intAdapter.toJson(writer, value.state)
        writer.name("Type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * 26 is exactly the length of the appended text.
     */
    override fun toString(): String =
        buildString(26) { append("GeneratedJsonAdapter(Card)") }
}
