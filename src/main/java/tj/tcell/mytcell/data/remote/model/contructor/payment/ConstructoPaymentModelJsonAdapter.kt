/*
 * Reads and writes ConstructoPaymentModel as a JSON object with the keys error_message and result.
 * fromJson collects values key by key and builds the model once the object ends, and toJson writes
 * both keys in that same order.
 */
package tj.tcell.mytcell.data.remote.model.contructor.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConstructoPaymentModelJsonAdapter(moshi: Moshi) : JsonAdapter<ConstructoPaymentModel>() {

    /**
     * Index 0 is error_message and index 1 is result, and the when branches in fromJson depend on
     * this order.
     */
    private val options = JsonReader.Options.of("error_message", "result")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "result")

    override fun fromJson(reader: JsonReader): ConstructoPaymentModel? {
        var errorMessage: String? = null
        var result: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, its later value replaces the earlier one; a missing key leaves
            // that field null.
            when (reader.selectName(options)) {
                0 -> errorMessage = stringAdapter.fromJson(reader)
                1 -> result = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys return -1, and skipping both the name and the value keeps the
                    // reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConstructoPaymentModel(errorMessage, result)
    }

    override fun toJson(writer: JsonWriter, value_: ConstructoPaymentModel?) {
        // Writing a null model throws here; callers that need null output must wrap the adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("error_message")
            stringAdapter.toJson(writer, value_.errorMessage)
            writer.name("result")
            integerAdapter.toJson(writer, value_.result)
            writer.endObject()
        }
    }

    /**
     * 44 matches the text length: 20 for GeneratedJsonAdapter, 22 for ConstructoPaymentModel and 2
     * for the parentheses.
     */
    override fun toString(): String =
        StringBuilder(44).append("GeneratedJsonAdapter(ConstructoPaymentModel)").toString()
}
