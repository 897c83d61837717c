/*
 * Converts B2BGroupItem to and from a JSON object with Moshi. fromJson matches each key by its
 * index in options and decodes the value with the adapter for that key's type. toJson writes all
 * four keys in a fixed order. The three type adapters are looked up once at construction and
 * shared by both directions, and doubleAdapter serves both porog and balance.
 */
package tj.tcell.mytcell.data.remote.model.b2bGroup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class B2BGroupItemJsonAdapter(moshi: Moshi) : JsonAdapter<B2BGroupItem>() {

    /**
     * Indices 0 to 3 in fromJson follow this key order, so adding or reordering a key means
     * changing the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "porog", "balance")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "porog")

    /**
     * A key absent from the input keeps its local default, so {"name":"A"} yields id 0, porog 0.0
     * and balance 0.0; a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): B2BGroupItem {
        var id = 0
        var name = ""
        var porog = 0.0
        var balance = 0.0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of falling back to the default.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> porog = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("porog", "porog", reader)
                3 -> balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so both the name and its value
                    // must be skipped before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return B2BGroupItem(id = id, name = name, porog = porog, balance = balance)
    }

    override fun toJson(writer: JsonWriter, value: B2BGroupItem?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("porog")
        doubleAdapter.toJson(writer, value.porog)
        writer.name("balance")
        doubleAdapter.toJson(writer, value.balance)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(B2BGroupItem)"
    }
}
