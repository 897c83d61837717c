/*
 * Converts Card to and from a JSON object with nine capitalized keys. Every property is nullable,
 * so fromJson stores whatever the shared adapters return, null included, and tracks which keys
 * were present as cleared bits in mask0. When all nine keys are present it calls the primary
 * constructor. Otherwise it uses the cached Kotlin default-argument constructor, so absent keys
 * take Card's defaults.
 */
package tj.tcell.wallet.data.remote.model.cards

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [Card] that treats optional fields as nullable with defaults.
 */
@StabilityInferred(parameters = 0)
class CardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Card>() {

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

    private val accountAdapter: JsonAdapter<Account> = moshi.adapter(Account::class.java, emptySet(), "account")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cVV")
    /**
     * Boxed Integer type (javaObjectType) so that a JSON null can be read and written. It is
     * shared by ExtId, Id, State and Type, while the string adapter above serves CVV, ExpDate,
     * Name and Number.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "extId"
    )

    @Volatile
    private var constructorRef: Constructor<Card>? = null

    override fun toJson(writer: JsonWriter, value: Card?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null property appears in the output as a name with null, or is left out,
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("Account")
        accountAdapter.toJson(writer, value.account)
        writer.name("CVV")
        stringAdapter.toJson(writer, value.cVV)
        writer.name("ExpDate")
        stringAdapter.toJson(writer, value.expDate)
        writer.name("ExtId")
        nullableIntAdapter.toJson(writer, value.extId)
        writer.name("Id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("Number")
        stringAdapter.toJson(writer, value.number)
        writer.name("State")
        nullableIntAdapter.toJson(writer, value.state)
        writer.name("Type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Card {
        var account: Account? = null
        var cVV: String? = null
        var expDate: String? = null
        var extId: Int? = null
        var id: Int? = null
        var name: String? = null
        var number: String? = null
        var state: Int? = null
        var type: Int? = null
        // Each cleared bit marks a parameter that was read from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the other adapters, there is no null check here: a JSON null is
                    // accepted and the bit is still cleared, so an explicit null stays null
                    // instead of taking the default.
                    account = accountAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    cVV = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    expDate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    extId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    number = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    state = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every defaulted parameter was present, so the primary constructor can be used directly
        if (mask0 == -512) {
            // Bits 0 through 8, one per key, are all cleared, giving -1 with 0x1FF cleared, which
            // is -512. Values are passed exactly as read, nulls included.
            return Card(account, cVV, expDate, extId, id, name, number, state, type)
        }

        // The parameter types must match Card's synthetic constructor exactly: the nullable Int
        // properties use boxed Integer, and the extra primitive int is the mask. Example: if only
        // Number and Id are present, bits 6 and 4 are cleared, giving mask0 = -81, so the other
        // seven properties take their defaults.
        val constructor = constructorRef
            ?: Card::class.java.getDeclaredConstructor(
                Account::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // mask0 tells the constructor which arguments to replace with defaults, and the trailing
        // null fills the marker slot.
        return constructor.newInstance(
            account,
            cVV,
            expDate,
            extId,
            id,
            name,
            number,
            state,
            type,
            mask0,
            null
        )
    }

    /**
     * Label returned when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Card)"
}
