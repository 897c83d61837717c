/*
 * Reads and writes AddPackageModel as a JSON object keyed balance, list and result, passing each
 * value to the adapter Moshi supplies for its type. All three are required. A JSON null fails at
 * once, and a key that never appears fails after the object closes. Writing emits the three keys
 * in that same order.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddPackageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddPackageModel>() {
    /**
     * Indices 0 to 2 follow this order and must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
	"balance",
	"list",
	"result"
	)

    private val balanceAdapter: JsonAdapter<Balance> = moshi.adapter(Balance::class.java, emptySet(),
	"balance")

    private val listAdapter: JsonAdapter<Liste> = moshi.adapter(Liste::class.java, emptySet(), "list")

    private val resultAdapter: JsonAdapter<Result> = moshi.adapter(Result::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): AddPackageModel {
        reader.beginObject()
        var balance: Balance? = null
        var list: Liste? = null
        var result: Result? = null
        while (reader.hasNext()) {
	when (reader.selectName(options)) {
	// Each error names both the Kotlin property and the JSON key, so an explicit null balance
	// fails here rather than at construction.
	0 -> balance = balanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader)
	1 -> list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
	2 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
	-1 -> {
	    // Unknown name, skip it.
	    reader.skipName()
	    reader.skipValue()
	}
	}
        }
        reader.endObject()
        // This is reached only after endObject. A local still null means its key never appeared,
        // so an object holding only balance and list fails on result.
        return AddPackageModel(
	balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
	list = list ?: throw Util.missingProperty("list", "list", reader),
	result = result ?: throw Util.missingProperty("result", "result", reader)
	)
    }

    override fun toJson(writer: JsonWriter, eson: AddPackageModel?) {
        if (eson == null) {
	throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        balanceAdapter.toJson(writer, eson.balance)
        writer.name("list")
        listAdapter.toJson(writer, eson.list)
        writer.name("result")
        resultAdapter.toJson(writer, eson.result)
        writer.endObject()
    }

    /**
     * The capacity of 37 equals the length of the text: 20 plus 17 for (AddPackageModel).
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(AddPackageModel)") }
}
