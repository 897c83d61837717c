/*
 * Reads and writes TicketOptionDataItem as a JSON object with Moshi. fromJson walks the object's
 * keys and decodes amount and price through one shared Int adapter and id through a String
 * adapter. For each key it sees, it clears one bit of a mask. If all three keys were present it
 * calls the plain constructor; otherwise it calls the default-argument constructor, found by
 * reflection and cached in a volatile field. toJson writes the three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.millionaire.ticketOption

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketOptionDataItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketOptionDataItem>() {

    /**
     * selectName returns the position of the name in this list, so the branches 0, 1 and 2 depend
     * on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "id", "price")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<TicketOptionDataItem>? = null

    override fun fromJson(reader: JsonReader): TicketOptionDataItem {
        var amount = 0
        var id: String? = null
        var price = 0
        // Bit 0 tracks amount, bit 1 id and bit 2 price, and a set bit means the key was not read;
        // a JSON null for any of them throws instead of falling back to a default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        // -8 is ~7, with all three low bits cleared. Example: input with only amount and price
        // leaves mask -1 & ~1 & ~4 = -6, so this branch is skipped and id gets its default.
        if (mask == -8) {
            return TicketOptionDataItem(amount, id as String, price)
        }

        // The synthetic constructor fills in defaults for fields missing from the JSON
        val ctor = constructorRef ?: TicketOptionDataItem::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return ctor.newInstance(amount, id, price, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TicketOptionDataItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(42).append("GeneratedJsonAdapter(TicketOptionDataItem)").toString()
}
