/*
 * Reads and writes ConnectTariffModel with Moshi. Both fields are non-null and have no defaults,
 * so no mask or reflection is needed. fromJson collects the values into nullable locals, throws at
 * once if either key holds JSON null, and throws after the object ends if either key was missing.
 */
package tj.tcell.mytcell.data.remote.model.tariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConnectTariffModelJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectTariffModel>() {
	private val options: JsonReader.Options = JsonReader.Options.of("resultMsg", "resultCode")

	private val stringAdapter: JsonAdapter<String> =
			moshi.adapter(String::class.java, emptySet(), "resultMsg")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
			"resultCode")

	override fun toString(): String = "GeneratedJsonAdapter(ConnectTariffModel)"

	override fun fromJson(reader: JsonReader): ConnectTariffModel {
		var resultMsg: String? = null
		var resultCode: Int? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null value throws unexpectedNull immediately instead of waiting for the
				// missing-key check after the loop.
				0 -> resultMsg = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("resultMsg", "resultMsg", reader)
				1 -> resultCode = intAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("resultCode", "resultCode", reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If a key is repeated in the JSON, the last value read wins; a key never seen leaves its
		// local null, which throws missingProperty.
		return ConnectTariffModel(
				resultMsg = resultMsg ?: throw Util.missingProperty("resultMsg", "resultMsg", reader),
				resultCode = resultCode ?: throw Util.missingProperty("resultCode", "resultCode", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: ConnectTariffModel?) {
		// A null value is rejected; nullSafe() is needed to write JSON null.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("resultMsg")
		stringAdapter.toJson(writer, value.resultMsg)
		writer.name("resultCode")
		intAdapter.toJson(writer, value.resultCode)
		writer.endObject()
	}
}
