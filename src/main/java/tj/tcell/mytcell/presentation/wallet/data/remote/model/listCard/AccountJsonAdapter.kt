/*
 * Converts Account objects to and from JSON for Moshi by walking the object's keys by hand.
 * fromJson matches each key against a fixed name table and hands each value to a type-specific
 * adapter. It records which properties arrived in a bit mask, and that mask decides between the
 * plain constructor and Kotlin's defaults constructor. toJson writes all nine keys in a fixed
 * order. The only state kept between calls is the defaults constructor, which is looked up lazily.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.listCard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Account>() {
  /**
   * The key order here defines the indexes selectName returns, so it must match the when branches
   * in fromJson: index 0 is Account and index 8 is Type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Account", "AccountName", "Balance",
      "Currency", "DateClose", "DateOpen", "Id", "State", "Type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "account")

  /**
   * AccountName is typed Any?, so whatever JSON value is present is decoded as-is, and a JSON null
   * is accepted without error.
   */
  private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "accountName")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "balance")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  @Volatile
  private var cachedConstructor: Constructor<Account>? = null

  /**
   * The builder capacity 29 is the length of the appended text: 20 characters for
   * GeneratedJsonAdapter plus 9 for (Account).
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(Account)")
  }

  override fun fromJson(reader: JsonReader): Account {
    // Primitive-backed fields start at 0, not null, because the reflective defaults constructor
    // takes primitive parameters and cannot receive null for them. Their real defaults still come
    // from the mask.
    var balance: Double? = 0.0
    var id: Int? = 0
    var state: Int? = 0
    var type: Int? = 0
    reader.beginObject()
    // All bits start set, and each key read clears its own bit, from bit 0 for Account to bit 8
    // for Type. A bit left set later tells the defaults constructor to use that property's
    // default.
    var mask0 = -1
    var account: String? = null
    var accountName: Any? = null
    var currency: String? = null
    var dateClose: String? = null
    var dateOpen: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the payload do
          // not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          account = stringAdapter.fromJson(reader)
          // A JSON null for a non-null property throws instead of falling back to the default. A
          // repeated key just overwrites the earlier value, and its bit is already clear.
          if (account == null) throw Util.unexpectedNull("account", "Account", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          accountName = objectAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          balance = doubleAdapter.fromJson(reader)
          if (balance == null) throw Util.unexpectedNull("balance", "Balance", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          currency = stringAdapter.fromJson(reader)
          if (currency == null) throw Util.unexpectedNull("currency", "Currency", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          dateClose = stringAdapter.fromJson(reader)
          if (dateClose == null) throw Util.unexpectedNull("dateClose", "DateClose", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          dateOpen = stringAdapter.fromJson(reader)
          if (dateOpen == null) throw Util.unexpectedNull("dateOpen", "DateOpen", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) throw Util.unexpectedNull("id", "Id", reader)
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
    val result: Account
    // With all nine low bits cleared the mask equals 0xfffffe00. If only DateClose was absent, bit
    // 4 stays set, the mask is 0xfffffe10, and the else branch runs.
    if (mask0 == 0xfffffe00.toInt()) {
      // Every property was read, so the primary constructor is used directly.
      result = Account(
          account = account as String,
          accountName = accountName,
          balance = balance!!,
          currency = currency as String,
          dateClose = dateClose as String,
          dateOpen = dateOpen as String,
          id = id!!,
          state = state!!,
          type = type!!
      )
    } else {
      // Missing properties take their defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<Account> = this.cachedConstructor
          ?: Account::class.java.getDeclaredConstructor(
              String::class.java,
              Any::class.java,
              Double::class.javaPrimitiveType,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.cachedConstructor = it }
      // Arguments follow the constructor's parameter order, then the mask, then null for the
      // marker parameter. Each property whose bit is set gets its declared default instead of the
      // placeholder passed here.
      val bindingResult = localConstructor.newInstance(
          account,
          accountName,
          balance,
          currency,
          dateClose,
          dateOpen,
          id,
          state,
          type,
          mask0,
          null)
      result = bindingResult
    }
    return result
  }

  /**
   * Null input is rejected, so callers that need null support must wrap the adapter with
   * nullSafe(). Keys are written in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, `value`: Account?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Account")
    stringAdapter.toJson(writer, `value`.account)
    writer.name("AccountName")
    objectAdapter.toJson(writer, `value`.accountName)
    writer.name("Balance")
    doubleAdapter.toJson(writer, `value`.balance)
    writer.name("Currency")
    stringAdapter.toJson(writer, `value`.currency)
    writer.name("DateClose")
    stringAdapter.toJson(writer, `value`.dateClose)
    writer.name("DateOpen")
    stringAdapter.toJson(writer, `value`.dateOpen)
    writer.name("Id")
    intAdapter.toJson(writer, `value`.id)
    writer.name("State")
    intAdapter.toJson(writer, `value`.state)
    writer.name("Type")
    intAdapter.toJson(writer, `value`.type)
    writer.endObject()
  }
}
