/*
 * Converts PaymentCheckModel to and from JSON with Moshi, passing each field to a String, Integer
 * or ResultText adapter that is obtained once from the Moshi instance. fromJson matches keys by
 * index, skips unknown keys and records the keys it sees in a bit mask. If every key that has a
 * default was seen, it calls the primary constructor. Otherwise it calls the Kotlin defaults
 * constructor through cached reflection, so missing keys take their declared defaults. toJson
 * writes all fifteen keys.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class PaymentCheckModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentCheckModel>() {
  /**
   * A key's position in this list is the selectName index used by fromJson, so the list and the
   * when branches must stay in the same order. result_code and ResultCode are matched as separate
   * keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("account", "account2",
      "ResultDescription", "account_account", "action", "amount", "clnt_id", "customer_id",
      "end_date", "msisdn", "result_code", "ResultCode", "result_text", "service_id", "subs_id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "account")

  /**
   * The adapter uses the boxed Integer type, so JSON null can be read into and written from the
   * Int? fields.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "clntId")

  private val resultTextAdapter: JsonAdapter<ResultText?> = moshi.adapter(ResultText::class.java,
      emptySet(), "resultText")

  /**
   * Holds the defaults constructor once fromJson first needs it. Volatile makes a stored reference
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentCheckModel>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PaymentCheckModel").append(')') }

  override fun fromJson(reader: JsonReader): PaymentCheckModel {
    var account: String? = null
    var account2: String? = null
    var resultDescription: String? = null
    var accountAccount: String? = null
    var action: String? = null
    var amount: String? = null
    var clntId: Int? = null
    var customerId: Int? = null
    var endDate: String? = null
    var msisdn: String? = null
    var resultCode: Int? = null
    var resultCodes: Int? = null
    var resultText: ResultText? = null
    var serviceId: String? = null
    var subsId: Int? = null
    // Bit n is cleared when the key at index n is read, even if its value is null, so an explicit
    // null replaces the default. A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          account = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          account2 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          resultDescription = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          accountAccount = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          action = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          amount = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          clntId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          customerId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          endDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          msisdn = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          resultCode = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          resultCodes = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        // resultText has no default value, so reading it clears no bit and bit 0x1000 stays set.
        12 -> {
          resultText = resultTextAdapter.fromJson(reader)
        }
        13 -> {
          serviceId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          subsId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffff9000 is -1 with bits 0 to 11, 13 and 14 cleared, meaning every key that has a default
    // was present; bit 12, for resultText, stays set as expected. If amount is missing, bit 0x20
    // stays set, the test fails and the defaults path runs.
    if (mask0 == 0xffff9000.toInt()) {
      return PaymentCheckModel(
          account = account,
          account2 = account2,
          resultDescription = resultDescription,
          accountAccount = accountAccount,
          action = action,
          amount = amount,
          clntId = clntId,
          customerId = customerId,
          endDate = endDate,
          msisdn = msisdn,
          resultCode = resultCode,
          resultCodes = resultCodes,
          resultText = resultText,
          serviceId = serviceId,
          subsId = subsId
      )
    }
    // The parameter list follows the fifteen properties in order, then the int mask and the
    // defaults marker. It must match the data class's constructor, or getDeclaredConstructor
    // throws NoSuchMethodException.
    val localConstructor: Constructor<PaymentCheckModel> = this.constructorRef ?: PaymentCheckModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
        ResultText::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits in mask0 make the constructor use each missing field's default, either an empty
    // string or 0. A missing result_text leaves resultText null, and the trailing null fills the
    // marker parameter.
    return localConstructor.newInstance(
        account,
        account2,
        resultDescription,
        accountAccount,
        action,
        amount,
        clntId,
        customerId,
        endDate,
        msisdn,
        resultCode,
        resultCodes,
        resultText,
        serviceId,
        subsId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentCheckModel?) {
    // A null model cannot be written directly; the adapter must be wrapped with nullSafe() to emit
    // JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, in the same order as the options list, whatever the field's value.
    writer.beginObject()
    writer.name("account")
    stringAdapter.toJson(writer, value_.account)
    writer.name("account2")
    stringAdapter.toJson(writer, value_.account2)
    writer.name("ResultDescription")
    stringAdapter.toJson(writer, value_.resultDescription)
    writer.name("account_account")
    stringAdapter.toJson(writer, value_.accountAccount)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("clnt_id")
    integerAdapter.toJson(writer, value_.clntId)
    writer.name("customer_id")
    integerAdapter.toJson(writer, value_.customerId)
    writer.name("end_date")
    stringAdapter.toJson(writer, value_.endDate)
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("result_code")
    integerAdapter.toJson(writer, value_.resultCode)
    writer.name("ResultCode")
    integerAdapter.toJson(writer, value_.resultCodes)
    writer.name("result_text")
    resultTextAdapter.toJson(writer, value_.resultText)
    writer.name("service_id")
    stringAdapter.toJson(writer, value_.serviceId)
    writer.name("subs_id")
    integerAdapter.toJson(writer, value_.subsId)
    writer.endObject()
  }
}
