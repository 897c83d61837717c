/*
 * Reads and writes Account JSON objects, recording in a bit mask which of the five keys appeared.
 * When all five appear, the primary constructor builds the object. Otherwise a reflected defaults
 * constructor fills in the missing ones, and that constructor is looked up once and then cached.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletcheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Account>() {

  /**
   * Concurrent first calls may each look up the constructor. The volatile write makes any
   * completed lookup visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Account>? = null

  /**
   * The position in this list gives both the when index and the mask bit: Account is 0 (0x1) and
   * Type is 4 (0x10).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Account", "Balance", "Currency",
      "Id", "Type")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "account")

  /**
   * The boxed Double type matches the nullable balance property.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "balance")

  private val integerAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Account").append(')') }

  public override fun fromJson(reader: JsonReader): Account {
    reader.beginObject()
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    var account: String? = null
    var balance: Double? = null
    var currency: String? = null
    var id: Int? = null
    var type: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null still clears its bit, so the property becomes
          // null rather than its default.
          account = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          balance = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          currency = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          id = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          type = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value matches only when all five low bits are cleared. For example, if only Balance is
    // absent, mask0 is 0xffffffe2, bit 1 stays set, and the defaults path below runs.
    if (mask0 == 0xffffffe0.toInt()) {
      return Account(
          account = account,
          balance = balance,
          currency = currency,
          id = id,
          type = type
      )
    }
    // Missing properties take their defaults through the synthetic defaults constructor.
    val localConstructor: Constructor<Account> = this.constructorRef
        ?: Account::class.java.getDeclaredConstructor(String::class.java,
            Double::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask is passed as the sixth argument. Each set bit makes that property take its declared
    // default, such as balance 0.0, while cleared bits keep the values read. The null fills the
    // marker slot.
    return localConstructor.newInstance(account, balance, currency, id, type, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: Account?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are always written in fixed order, including properties that hold null.
    writer.beginObject()
    writer.name("Account")
    stringAdapter.toJson(writer, value.account)
    writer.name("Balance")
    doubleAdapter.toJson(writer, value.balance)
    writer.name("Currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("Id")
    integerAdapter.toJson(writer, value.id)
    writer.name("Type")
    integerAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
