/*
 * Converts Card objects to and from JSON for Moshi, using the same mask-and-constructor scheme as
 * the Account adapter. The nested Account value is passed to the adapter Moshi resolves for
 * Account, so card parsing drives account parsing for that sub-object. fromJson records which of
 * the nine keys arrived in a bit mask. It then builds the Card directly or through the cached
 * defaults constructor. toJson writes all nine keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.listCard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class CardJsonAdapter(moshi: Moshi) : JsonAdapter<Card>() {
  /**
   * The index order must match the when branches in fromJson: 0 is Account, 3 is ExtId and 8 is
   * Type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Account", "CVV", "ExpDate",
      "ExtId", "Id", "Name", "Number", "State", "Type")

  /**
   * Obtained once when the adapter is built and reused for every card, so the Account parsing
   * rules apply unchanged inside each card.
   */
  private val accountAdapter: JsonAdapter<Account> = moshi.adapter(Account::class.java, emptySet(),
      "account")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cVV")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "extId")

  @Volatile
  private var cachedConstructor: Constructor<Card>? = null

  /**
   * Capacity 26 equals the 20-character GeneratedJsonAdapter prefix plus 6 for (Card).
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(Card)")
  }

  override fun fromJson(reader: JsonReader): Card {
    // ExtId, Id, State and Type start at 0 so the reflective call never passes null into a
    // primitive int parameter.
    var extId: Int? = 0
    var id: Int? = 0
    var state: Int? = 0
    var type: Int? = 0
    reader.beginObject()
    // Starts with every bit set, and each key read clears its bit, from bit 0 for Account to bit 8
    // for Type.
    var mask0 = -1
    var account: Account? = null
    var cVV: String? = null
    var expDate: String? = null
    var name: String? = null
    var number: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys and their values are discarded without error.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          account = accountAdapter.fromJson(reader)
          // A JSON null for Account throws rather than producing Account(); only a missing key
          // gets that default.
          if (account == null) throw Util.unexpectedNull("account", "Account", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cVV = stringAdapter.fromJson(reader)
          if (cVV == null) throw Util.unexpectedNull("cVV", "CVV", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          expDate = stringAdapter.fromJson(reader)
          if (expDate == null) throw Util.unexpectedNull("expDate", "ExpDate", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          extId = intAdapter.fromJson(reader)
          if (extId == null) throw Util.unexpectedNull("extId", "ExtId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) throw Util.unexpectedNull("id", "Id", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) throw Util.unexpectedNull("name", "Name", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          number = stringAdapter.fromJson(reader)
          if (number == null) throw Util.unexpectedNull("number", "Number", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          state = intAdapter.fromJson(reader)
          if (state == null) throw Util.unexpectedNull("state", "State", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          type = intAdapter.fromJson(reader)
          if (type == null) throw Util.unexpectedNull("type", "Type", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    val result: Card
    // If CVV and Number were both missing, bits 1 and 6 stay set and the mask is 0xfffffe42, so
    // the defaults constructor is used instead.
    if (mask0 == 0xfffffe00.toInt()) {
      // Every property was read, so the primary constructor is used directly.
      result = Card(
          account = account as Account,
          cVV = cVV as String,
          expDate = expDate as String,
          extId = extId!!,
          id = id!!,
          name = name as String,
          number = number as String,
          state = state!!,
          type = type!!
      )
    } else {
      // Missing properties take their defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<Card> = this.cachedConstructor
          ?: Card::class.java.getDeclaredConstructor(
              Account::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.cachedConstructor = it }
      // Arguments follow the constructor's parameter order, then the mask, then null for the
      // marker slot. Set bits replace the passed values with their declared defaults.
      val bindingResult = localConstructor.newInstance(
          account,
          cVV,
          expDate,
          extId,
          id,
          name,
          number,
          state,
          type,
          mask0,
          null)
      result = bindingResult
    }
    return result
  }

  /**
   * Null input is rejected, so callers needing null support must wrap the adapter with nullSafe().
   * Keys are written in the same order as the options table, and the nested Account goes through
   * accountAdapter.
   */
  override fun toJson(writer: JsonWriter, `value`: Card?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Account")
    accountAdapter.toJson(writer, `value`.account)
    writer.name("CVV")
    stringAdapter.toJson(writer, `value`.cVV)
    writer.name("ExpDate")
    stringAdapter.toJson(writer, `value`.expDate)
    writer.name("ExtId")
    intAdapter.toJson(writer, `value`.extId)
    writer.name("Id")
    intAdapter.toJson(writer, `value`.id)
    writer.name("Name")
    stringAdapter.toJson(writer, `value`.name)
    writer.name("Number")
    stringAdapter.toJson(writer, `value`.number)
    writer.name("State")
    intAdapter.toJson(writer, `value`.state)
    writer.name("Type")
    intAdapter.toJson(writer, `value`.type)
    writer.endObject()
  }
}
