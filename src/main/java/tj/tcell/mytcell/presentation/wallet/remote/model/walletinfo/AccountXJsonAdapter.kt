/*
 * Converts AccountX objects to and from JSON objects with the nine capitalised keys listed in
 * options. Writing emits every key in a fixed order. Reading accepts the keys in any order, skips
 * unknown ones, and records in a bit mask which fields arrived. When all nine arrive, the primary
 * constructor is called directly. Otherwise the mask goes to the reflective defaults constructor,
 * which is looked up once and cached in constructorRef, so AccountX's own defaults fill the absent
 * fields.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AccountXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountX>() {
    /**
     * The position in this list is the index that selectName returns, and that index also picks
     * the mask bit in fromJson (Account is bit 0 and Type is bit 8), so reordering these names
     * means renumbering the when branches and their bits.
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
        "Type"
    )

    /**
     * Account, Currency, DateClose and DateOpen share this one String adapter.
     */
    private val accountAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "account")

    /**
     * AccountName is read as an untyped value, and it is the only field whose JSON null fromJson
     * accepts instead of rejecting.
     */
    private val accountNameAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "accountName")

    private val balanceAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "balance")

    /**
     * Id, State and Type share this adapter, and all three are primitive ints.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<AccountX>? = null

    override fun toJson(writer: JsonWriter, value_: AccountX?) {
        // A null value throws here instead of being written as JSON null, so callers that need
        // null must use the nullSafe() wrapper.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written on each call, so the output always holds all nine fields in options
        // order.
        writer.beginObject()
        writer.name("Account")
        this.accountAdapter.toJson(writer, value_.account)
        writer.name("AccountName")
        this.accountNameAdapter.toJson(writer, value_.accountName)
        writer.name("Balance")
        this.balanceAdapter.toJson(writer, value_.balance)
        writer.name("Currency")
        this.accountAdapter.toJson(writer, value_.currency)
        writer.name("DateClose")
        this.accountAdapter.toJson(writer, value_.dateClose)
        writer.name("DateOpen")
        this.accountAdapter.toJson(writer, value_.dateOpen)
        writer.name("Id")
        this.idAdapter.toJson(writer, value_.id)
        writer.name("State")
        this.idAdapter.toJson(writer, value_.state)
        writer.name("Type")
        this.idAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(30).apply {
            // A capacity of 30 matches the result's exact length: 21 characters for the prefix, 8
            // for AccountX and 1 for the closing parenthesis.
            append("GeneratedJsonAdapter(")
            append("AccountX")
            append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): AccountX {
        // Reference slots start as null, but the primitive slots start at placeholder zeros
        // because the reflective constructor cannot take null for a double or int parameter. The
        // mask tells that constructor to ignore these placeholders.
        var result0: String? = null
        var result1: Any? = null
        var result2: Double? = 0.0
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null
        var result6: Int? = 0
        var result7: Int? = 0
        var result8: Int? = 0
        // With all bits set, every field still counts as missing, and each key that is parsed
        // clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, so the reader stays
                    // lined up on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field fails at once and reports both the property
                    // and JSON names; it is not treated as an absent key.
                    result0 = this.accountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "account", "Account", reader
                    )
                    // If a key is repeated, the later value overwrites the earlier one, and
                    // clearing a bit that is already cleared changes nothing.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A null is stored here and the bit is still cleared, so an explicit null
                    // replaces the constructor default instead of falling back to it.
                    result1 = this.accountNameAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    result2 = this.balanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "balance", "Balance", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    result3 = this.accountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency", "Currency", reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    result4 = this.accountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dateClose", "DateClose", reader
                    )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    result5 = this.accountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dateOpen", "DateOpen", reader
                    )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    result6 = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "Id",
                        reader
                    )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    result7 = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "state", "State",
                        reader
                    )
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    result8 = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "Type",
                        reader
                    )
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // All nine fields were present, so the primary constructor can be used directly
        if (mask0 == -512) {
            // Each cast and !! holds because a cleared bit means its slot was assigned a non-null
            // value.
            @Suppress("UNCHECKED_CAST")
            return AccountX(
                result0 as String,
                result1,
                result2!!,
                result3 as String,
                result4 as String,
                result5 as String,
                result6!!,
                result7!!,
                result8!!
            )
        }
        // For example, if only Balance is missing, bits 0-1 and 3-8 are cleared and mask0 is -508,
        // so bit 2 makes the constructor use its default balance and ignore the 0.0 placeholder.
        // The fourth int parameter type is the mask itself, and the marker type comes after it.
        val localConstructor = this.constructorRef ?: AccountX::class.java.getDeclaredConstructor(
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
        ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which exists only to give the defaults
        // constructor a distinct signature.
        return localConstructor.newInstance(
            result0,
            result1,
            result2,
            result3,
            result4,
            result5,
            result6,
            result7,
            result8,
            mask0,
            null
        )
    }
}
