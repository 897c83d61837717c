/*
 * Converts BuyMillionaireTicketBody to and from JSON with Moshi, matching each name by its index
 * in options. fromJson records in a bit mask whether the defaulted msisdnB arrived. It then uses
 * the primary constructor if it did, or the cached synthetic defaults constructor if not; toJson
 * writes both fields in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.millionaire.buyTickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BuyMillionaireTicketBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BuyMillionaireTicketBody>() {
    private val options = JsonReader.Options.of("msisdnB", "amount")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "msisdnB"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(), "amount"
    )

    /**
     * Looked up the first time it is needed; concurrent first calls may each do the lookup, and
     * the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<BuyMillionaireTicketBody>? = null

    override fun fromJson(reader: JsonReader): BuyMillionaireTicketBody {
        var msisdnB: String? = null
        var amount: Int? = null
        // Set bits mark parameters the defaults constructor should fill in; bit 0 is msisdnB,
        // while amount has no default and no bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    msisdnB = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "msisdnB",
                            "msisdnB",
                            reader
                        )
                    // Clearing bit 0 records that msisdnB came from JSON, so -1 becomes -2.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    amount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
            }
        }
        reader.endObject()

        // Every defaulted property was read: call the primary constructor directly
        return if (mask == 0xfffffffe.toInt()) {
            BuyMillionaireTicketBody(
                msisdnB as String,
                amount ?: throw Util.missingProperty("amount", "amount", reader)
            )
        } else {
            // Example: {"amount":3} leaves mask at -1, so this constructor receives a null msisdnB
            // with mask bit 0 set and substitutes the default empty string.
            val localConstructor = constructorRef ?: BuyMillionaireTicketBody::class.java
                .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            localConstructor.newInstance(
                msisdnB,
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                mask,
                null
            )
        }
    }

    /**
     * Null input throws instead of writing JSON null; msisdnB is written even when it is empty.
     */
    override fun toJson(writer: JsonWriter, value_: BuyMillionaireTicketBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("msisdnB")
        stringAdapter.toJson(writer, value_.msisdnB)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BuyMillionaireTicketBody)"
}
