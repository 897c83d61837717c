/*
 * Converts Card objects to and from JSON objects with nine capitalised keys and passes the nested
 * Account object to the AccountX adapter obtained from Moshi. fromJson clears one bit of mask0 for
 * each key it finds. If all nine keys are present, it calls the Card constructor directly;
 * otherwise it uses the reflective defaults constructor, which is cached in constructorRef after
 * the first lookup. toJson always writes every key, even when a value equals its default.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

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
     * Each name's index here is both the when branch in fromJson and the mask bit it clears, from
     * Account at bit 0 to Type at bit 8.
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

    /**
     * The nested Account object is read and written by this delegate, so the AccountX adapter's
     * handling of its own keys applies inside this one.
     */
    private val accountAdapter: JsonAdapter<AccountX> = moshi.adapter(AccountX::class.java, emptySet(), "account")

    /**
     * CVV, ExpDate, Name and Number share this String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cVV")

    /**
     * ExtId, Id, State and Type share this int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "extId")

    @Volatile
    private var constructorRef: Constructor<Card>? = null

    override fun toJson(writer: JsonWriter, value_: Card?) {
        // A null Card throws here instead of being written as JSON null, unless the adapter is
        // wrapped with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Account")
        this.accountAdapter.toJson(writer, value_.account)
        writer.name("CVV")
        this.stringAdapter.toJson(writer, value_.cVV)
        writer.name("ExpDate")
        this.stringAdapter.toJson(writer, value_.expDate)
        writer.name("ExtId")
        this.intAdapter.toJson(writer, value_.extId)
        writer.name("Id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("Name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("Number")
        this.stringAdapter.toJson(writer, value_.number)
        writer.name("State")
        this.intAdapter.toJson(writer, value_.state)
        writer.name("Type")
        this.intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * A capacity of 26 is the exact length: 21 characters for the prefix, 4 for Card and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(26).apply {
            append("GeneratedJsonAdapter(")
            append("Card")
            append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): Card {
        // The int slots hold placeholder zeros because the reflective call cannot pass null into
        // primitive parameters; a set mask bit makes the constructor ignore the placeholder.
        var result0: AccountX? = null
        var result1: String? = null
        var result2: String? = null
        var result3: Int? = 0
        var result4: Int? = 0
        var result5: String? = null
        var result6: String? = null
        var result7: Int? = 0
        var result8: Int? = 0
        // mask0 starts at -1, with bits 0 to 8 all set to mean that every field is missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its value must be skipped, or the next read would land on
                    // a value where a name is expected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null under Account fails here instead of producing a default
                    // AccountX.
                    result0 = this.accountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "account", "Account", reader
                    )
                    // A duplicate key overwrites the earlier value and leaves the mask unchanged.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    result1 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cVV",
                        "CVV",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    result2 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expDate", "ExpDate", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    result3 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "extId", "ExtId",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    result4 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "Id",
                        reader
                    )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    result5 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "Name",
                        reader
                    )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    result6 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "number", "Number", reader
                    )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    result7 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "state",
                        "State",
                        reader
                    )
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    result8 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "Type",
                        reader
                    )
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        // For example, with every key present, bits 0 to 8 are cleared, so mask0 = -1 and not 511
        // gives -512.
        reader.endObject()
        // All nine fields were present, so the primary constructor can be used directly
        if (mask0 == -512) {
            // The casts and !! succeed because a cleared bit guarantees that its slot was assigned
            // a non-null value.
            return Card(
                result0 as AccountX,
                result1 as String,
                result2 as String,
                result3!!,
                result4!!,
                result5 as String,
                result6 as String,
                result7!!,
                result8!!
            )
        }
        // For example, if only CVV and Name are missing, bits 1 and 5 stay set and mask0 is -512 +
        // 2 + 32 = -478, so those two fields take Card's defaults. The fourth Int type is the mask
        // parameter, followed by the marker type.
        val localConstructor = this.constructorRef ?: Card::class.java.getDeclaredConstructor(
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
        ).also { this.constructorRef = it }
        // The arguments follow the reflected parameter order: nine fields, then the mask, then
        // null for the marker.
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
