/*
 * Moshi adapter between BodyRefresh and a JSON object holding one required refreshToken string.
 * The field is non-null and has no default, so fromJson needs no bitmask. Instead it throws if the
 * key is absent or its value is null.
 */
package tj.tcell.tcellhome.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BodyRefreshJsonAdapter(
	moshi: Moshi
) : JsonAdapter<BodyRefresh>() {

	private val options: JsonReader.Options = JsonReader.Options.of("refreshToken")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "refresh")

	override fun fromJson(reader: JsonReader): BodyRefresh {
		var refresh: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null fails here at once, and a repeated key overwrites the earlier
					// value.
					refresh = stringAdapter.fromJson(reader) ?: throw
					Util.unexpectedNull("refresh", "refreshToken", reader)
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// This check runs only after the whole object is consumed, so a missing key is reported
		// only then.
		return BodyRefresh(
				refresh = refresh ?: throw Util.missingProperty("refresh", "refreshToken", reader)
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: BodyRefresh?
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("refreshToken")
		this.stringAdapter.toJson(writer, value_.refresh)
		writer.endObject()
	}

	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(BodyRefresh)")
	}
}
