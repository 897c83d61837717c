/*
 * Converts JSON objects to and from Account with Moshi. fromJson matches each key to an index in
 * options, reads its value with one of three shared value adapters, and records which keys it saw
 * in a bitmask. When all five keys appear it calls the plain constructor. Otherwise it calls a
 * default-arguments constructor, found by reflection and cached, so absent keys take Account's
 * defaults. toJson writes the same five keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.walletcheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class AccountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Account>() {
  /**
   * This key order fixes the indices that selectName returns, so it must match the branches in
   * fromJson: index 0 is Account and 4 is Type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Account", "Balance", "Currency",
      "Id", "Type")

  /**
   * Shared by the Account and Currency fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "account")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "balance")

  /**
   * Shared by the Id and Type fields.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * The lookup runs on the first read that lacks a key, and later reads reuse it; concurrent first
   * calls may each look it up, and they get the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Account>? = null

  /**
   * A capacity of 29 is the exact length of GeneratedJsonAdapter(Account).
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Account").append(')') }

  public override fun fromJson(reader: JsonReader): Account {
    // A set bit marks a field that was not read and takes its default value.
    var mask = -1
    var account: String? = null
    var balance: Double? = null
    var currency: String? = null
    var id: Int? = null
    var type: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> {
          account = stringAdapter.fromJson(reader)
          // A key present with JSON null still clears its bit, so the field stays null instead of
          // taking its default.
          mask = mask and 0b00001.inv()
        }
        1 -> {
          balance = doubleAdapter.fromJson(reader)
          mask = mask and 0b00010.inv()
        }
        2 -> {
          currency = stringAdapter.fromJson(reader)
          mask = mask and 0b00100.inv()
        }
        3 -> {
          id = integerAdapter.fromJson(reader)
          mask = mask and 0b01000.inv()
        }
        4 -> {
          type = integerAdapter.fromJson(reader)
          mask = mask and 0b10000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input holding only Balance leaves the mask at ...11101, which is not ~0b11111, so
    // the else branch fills the other four fields with their defaults.
    return if (mask == 0b11111.inv() /* all fields read */) {
      Account(account, balance, currency, id, type)
    } else {
      // The parameters are the five field types, then an int mask, then the marker; they must
      // follow Account's constructor, or getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor = this.constructorRef ?: Account::class.java.getDeclaredConstructor(
          String::class.java, Double::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          account,
          balance,
          currency,
          id,
          type,
          mask, /* DefaultConstructorMarker */
          null)
    }
  }

  /**
   * Keys are written in the same order as options, and null field values are passed to the nested
   * adapters unchanged.
   */
  public override fun toJson(writer: JsonWriter, value_: Account?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Account")
    stringAdapter.toJson(writer, value_.account)
    writer.name("Balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.name("Currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("Id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("Type")
    integerAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
