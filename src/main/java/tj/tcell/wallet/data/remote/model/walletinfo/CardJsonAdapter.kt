/*
 * Converts a Card to and from a JSON object whose keys are capitalized. toJson writes all nine
 * properties through three shared adapters (AccountX, String, Int). fromJson reads keys in any
 * order, matches each to a slot by its index in options, and clears one bit of mask0 per key
 * found. If every key arrived, it calls the primary constructor directly. Otherwise it calls a
 * reflectively looked-up constructor that fills in Card's defaults, and caches that constructor in
 * constructorRef for later parses.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Card>() {

  /**
   * The order of keys here sets the indices that selectName returns, from Account at 0 to Type at
   * 8, and the when branches in fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Account", "CVV", "ExpDate",
      "ExtId", "Id", "Name", "Number", "State", "Type")

  private val accountAdapter: JsonAdapter<AccountX> = moshi.adapter<AccountX>(AccountX::class.java,
      emptySet(), "account")

  /**
   * One String adapter serves CVV, ExpDate, Name and Number, and the name passed here only labels
   * it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "cVV")

  /**
   * One Int adapter serves ExtId, Id, State and Type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "extId")

  @Volatile
  private var constructorRef: Constructor<Card>? = null

  /**
   * Writes the nine properties in a fixed order, each key followed by its value. A null Card
   * throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Card?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Account")
    accountAdapter.toJson(writer, value.account)
    writer.name("CVV")
    stringAdapter.toJson(writer, value.cVV)
    writer.name("ExpDate")
    stringAdapter.toJson(writer, value.expDate)
    writer.name("ExtId")
    intAdapter.toJson(writer, value.extId)
    writer.name("Id")
    intAdapter.toJson(writer, value.id)
    writer.name("Name")
    stringAdapter.toJson(writer, value.name)
    writer.name("Number")
    stringAdapter.toJson(writer, value.number)
    writer.name("State")
    intAdapter.toJson(writer, value.state)
    writer.name("Type")
    intAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Card").append(')')
    }

  override fun fromJson(reader: JsonReader): Card {
    var account: AccountX? = null
    var cVV: String? = null
    var expDate: String? = null
    // The Int slots start at 0 so that the primitive constructor parameter gets a non-null
    // placeholder when the key is absent. The slot's bit stays set, so Card's own default replaces
    // the placeholder.
    var extId: Int? = 0
    var id: Int? = 0
    var name: String? = null
    var number: String? = null
    var state: Int? = 0
    var type: Int? = 0
    // Each cleared bit marks a parameter that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 when the key matches none of them.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws for every key, even though a key that is absent entirely
          // is accepted.
          account = accountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
              "Account", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cVV = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cVV", "CVV", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          expDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expDate",
              "ExpDate", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          extId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extId", "ExtId",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "Number",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "State",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nine keys clear bits 0 through 8, so a complete read leaves 0xfffffe00. If only Name is
    // missing, bit 5 stays set, which gives 0xfffffe20 and takes the else branch.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters were read, so the primary constructor can be called directly.
      return Card(
          account = account as AccountX,
          cVV = cVV as String,
          expDate = expDate as String,
          extId = extId as Int,
          id = id as Int,
          name = name as String,
          number = number as String,
          state = state as Int,
          type = type as Int
      )
    } else {
      // Missing parameters take their defaults through the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Card> = this.constructorRef
          ?: Card::class.java.getDeclaredConstructor(AccountX::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with Card's defaults. The
      // trailing null fills the marker parameter that keeps this constructor's signature distinct.
      return localConstructor.newInstance(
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
          /* DefaultConstructorMarker */ null
      )
    }
  }
}
