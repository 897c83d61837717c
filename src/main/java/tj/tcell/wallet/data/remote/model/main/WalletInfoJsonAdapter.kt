/*
 * Converts WalletInfo to and from a JSON object with the keys balance and currency. Each value is
 * handed to a Double or String adapter taken from the supplied Moshi instance. Reading fills
 * nullable locals in whatever key order the input uses, and builds the object only after the
 * closing brace.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletInfo>() {
  /**
   * selectName returns the position of the matched key in this list, so 0 means balance and 1
   * means currency; reordering these names would break the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "currency")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "balance")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  public override fun toJson(writer: JsonWriter, value: WalletInfo?) {
    // A null value is rejected rather than written as JSON null; a caller that needs null output
    // has to wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    doubleAdapter.toJson(writer, value.balance)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("WalletInfo").append(')') }

  public override fun fromJson(reader: JsonReader): WalletInfo {
    var balance: Double? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
              "balance", reader)
        }
        1 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so missingProperty throws here; for
    // example, {"balance":5.0} fails on currency.
    return WalletInfo(
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }
}
