/*
 * Reads and writes Response as a JSON object with the keys "banner" and "transfer_methods". It
 * hands the nested values to a Banner adapter and a List<TransferMethod> adapter, which Moshi
 * resolves once in the constructor. Missing keys are checked only after endObject, and an explicit
 * null fails as soon as it is read.
 */
package tj.tcell.wallet.data.remote.model.transfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Response>() {
	private val options: JsonReader.Options = JsonReader.Options.of("banner", "transfer_methods")

	private val bannerAdapter: JsonAdapter<Banner> = moshi.adapter(Banner::class.java, emptySet(),
			"banner")

	/**
	 * The list adapter is requested with a parameterized List<TransferMethod> type so that Moshi
	 * keeps the element type. The plain List class alone would not tell Moshi how to read each
	 * element.
	 */
	private val transferMethodsAdapter: JsonAdapter<List<TransferMethod>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, TransferMethod::class.java),
			emptySet(), "transferMethods")

	override fun fromJson(reader: JsonReader): Response {
		var banner: Banner? = null
		var transferMethods: List<TransferMethod>? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				0 -> banner = this.bannerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banner",
						"banner", reader)
				// unexpectedNull takes the property name first and the JSON key second, so the
				// error names both transferMethods and transfer_methods.
				1 -> transferMethods = this.transferMethodsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transferMethods", "transfer_methods", reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return Response(
			banner = banner ?: throw Util.missingProperty("banner", "banner", reader),
			transferMethods = transferMethods ?: throw Util.missingProperty("transferMethods",
					"transfer_methods", reader)
		)
	}

	override fun toJson(writer: JsonWriter, `value`: Response?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("banner")
		this.bannerAdapter.toJson(writer, value.banner)
		writer.name("transfer_methods")
		this.transferMethodsAdapter.toJson(writer, value.transferMethods)
		writer.endObject()
	}

	/**
	 * The capacity of 30 is 21 for the prefix, 8 for Response and 1 for the parenthesis.
	 */
	public override fun toString(): String = buildString(30) {
		append("GeneratedJsonAdapter(").append("Response").append(')')
	}
}
