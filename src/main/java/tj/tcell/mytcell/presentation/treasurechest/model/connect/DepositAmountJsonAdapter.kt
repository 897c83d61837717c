/*
 * Converts DepositAmount to and from a JSON object that holds one integer under amount. fromJson
 * ignores every other key and fails if amount is absent or null. toJson writes exactly that one
 * key.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class DepositAmountJsonAdapter(moshi: Moshi) : JsonAdapter<DepositAmount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): DepositAmount {
        var amount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // With a one-entry options list, only index 0 (amount) and -1 (an unknown key) can
            // come back.
            when (reader.selectName(this.options)) {
                0 -> {
                    amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches here with amount still null and throws rather than giving 0.
        return DepositAmount(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, vAlue: DepositAmount?) {
        // This adapter cannot write a null DepositAmount by itself.
        if (vAlue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, vAlue.amount)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(DepositAmount)"
}
