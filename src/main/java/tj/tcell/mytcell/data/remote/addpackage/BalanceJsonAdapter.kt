/*
 * Maps Balance to and from a JSON object with two required string keys, using one string adapter
 * for both. Reading rejects a JSON null on either key. Once the object ends, it also rejects any
 * key that never appeared. Other keys are skipped.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BalanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Balance>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
	"o_balance_txt",
	"o_quota_balance_txt"
	)

    /**
     * Shared by both fields, even though its lookup names only oBalanceTxt.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
	"oBalanceTxt")

    override fun fromJson(reader: JsonReader): Balance {
        reader.beginObject()
        var oBalanceTxt: String? = null
        var oQuotaBalanceTxt: String? = null
        while (reader.hasNext()) {
	when (reader.selectName(options)) {
	// A repeated key replaces the earlier text, so the last value read is kept.
	0 -> oBalanceTxt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oBalanceTxt", "o_balance_txt", reader)
	1 -> oQuotaBalanceTxt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oQuotaBalanceTxt", "o_quota_balance_txt", reader)
	-1 -> {
	    // Unknown name, skip it.
	    reader.skipName()
	    reader.skipValue()
	}
	}
        }
        reader.endObject()
        // An object holding only o_balance_txt leaves the quota text null, so missingProperty
        // throws here.
        return Balance(
	oBalanceTxt = oBalanceTxt ?: throw Util.missingProperty("oBalanceTxt", "o_balance_txt", reader),
	oQuotaBalanceTxt = oQuotaBalanceTxt ?: throw Util.missingProperty("oQuotaBalanceTxt", "o_quota_balance_txt", reader)
	)
    }

    /**
     * Writes both keys in declaration order; a null Balance throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, eson: Balance?) {
        if (eson == null) {
	throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("o_balance_txt")
        stringAdapter.toJson(writer, eson.oBalanceTxt)
        writer.name("o_quota_balance_txt")
        stringAdapter.toJson(writer, eson.oQuotaBalanceTxt)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Balance)") }
}
