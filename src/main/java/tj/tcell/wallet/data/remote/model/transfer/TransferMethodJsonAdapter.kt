/*
 * Converts TransferMethod to and from a JSON object with four keys, where id is an integer and the
 * other three are strings. fromJson collects each key into a nullable local, skips unknown keys
 * and builds the object after the closing brace. toJson writes the keys in the same order as the
 * options table.
 */
package tj.tcell.wallet.data.remote.model.transfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransferMethodJsonAdapter(
	moshi: Moshi
) : JsonAdapter<TransferMethod>() {
	private val options: JsonReader.Options = JsonReader.Options.of("icon", "id", "subtitle", "title")

	/**
	 * The "icon" argument only labels the lookup. This one adapter is shared by icon, subtitle and
	 * title.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"icon")

	/**
	 * A value for id that is not an integer fails inside intAdapter, not in this class.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

	override fun fromJson(reader: JsonReader): TransferMethod {
		var icon: String? = null
		var id: Int? = null
		var subtitle: String? = null
		var title: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				0 -> icon = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
				1 -> id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
				2 -> subtitle = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
						"subtitle", reader)
				3 -> title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
						reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If a key is absent, its local stays null and missingProperty is thrown for that
		// property. The checks run in the order icon, id, subtitle, title.
		return TransferMethod(
			icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
			id = id ?: throw Util.missingProperty("id", "id", reader),
			subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
			title = title ?: throw Util.missingProperty("title", "title", reader)
		)
	}

	override fun toJson(writer: JsonWriter, `value`: TransferMethod?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("icon")
		this.stringAdapter.toJson(writer, value.icon)
		writer.name("id")
		this.intAdapter.toJson(writer, value.id)
		writer.name("subtitle")
		this.stringAdapter.toJson(writer, value.subtitle)
		writer.name("title")
		this.stringAdapter.toJson(writer, value.title)
		writer.endObject()
	}

	/**
	 * The capacity of 36 is 21 for the prefix, 14 for TransferMethod and 1 for the parenthesis.
	 */
	public override fun toString(): String = buildString(36) {
		append("GeneratedJsonAdapter(").append("TransferMethod").append(')')
	}
}
