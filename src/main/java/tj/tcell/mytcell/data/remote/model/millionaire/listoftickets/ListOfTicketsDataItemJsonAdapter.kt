/*
 * Parses and serialises ListOfTicketsDataItem with Moshi; date and id share one String adapter,
 * and price uses the Int adapter. All three fields have defaults, so fromJson clears one mask bit
 * for each field it reads. If any bit is still set, it falls back to the cached reflective
 * defaults constructor.
 */
package tj.tcell.mytcell.data.remote.model.millionaire.listoftickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ListOfTicketsDataItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ListOfTicketsDataItem>() {
    /**
     * Positions 0, 1 and 2 select date, id and price in the when below.
     */
    private val options = JsonReader.Options.of("date", "id", "price")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "date"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(), "price"
    )

    /**
     * Cached after the first lookup; concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ListOfTicketsDataItem>? = null

    override fun fromJson(reader: JsonReader): ListOfTicketsDataItem {
        var date: String? = null
        var id: String? = null
        var price: Int? = 0
        // Bits 0, 1 and 2 stand for date, id and price; clearing all three turns -1 into -8.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised fields are skipped; a duplicated key keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    date = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "date",
                            "date",
                            reader
                        )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // Shares stringAdapter with date, since both are plain non-null strings.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null for price throws instead of leaving it at 0.
                    price = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "price",
                            "price",
                            reader
                        )
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // Every defaulted property was read: call the primary constructor directly
        return if (mask == 0xfffffff8.toInt()) {
            // All three fields were present, so none of the casts can meet a null.
            ListOfTicketsDataItem(date as String, id as String, price as Int)
        } else {
            // Example: {"id":"7","price":100} leaves mask at 0xfffffff9 with bit 0 set, so date
            // gets its default empty string.
            val localConstructor = constructorRef ?: ListOfTicketsDataItem::class
                .java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot required by the synthetic
            // constructor's signature.
            localConstructor.newInstance(
                date,
                id,
                price,
                mask,
                null
            )
        }
    }

    /**
     * Null input throws; the output always holds date, id and price in that order.
     */
    override fun toJson(writer: JsonWriter, value_: ListOfTicketsDataItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"ListOfTicketsDataItem"})"
}
