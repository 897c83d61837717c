/*
 * Converts PaymentInfo to and from JSON objects keyed by the capitalised names in options.
 * fromJson reads each recognised key through the shared string, double or int adapter into a
 * local, and clears that key's bit in mask0. Once the object ends, it calls the primary
 * constructor if all fifteen bits are cleared; otherwise it calls the defaults constructor, kept
 * in constructorRef after the first lookup, so absent keys get the data class defaults. toJson
 * writes every property under the same names and in the same order.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PaymentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentInfo>() {
  /**
   * The order of names here fixes the indexes that selectName returns, and both the when branches
   * and the mask bits in fromJson depend on those indexes. Adding or reordering a name means
   * renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Account", "Account2", "Amount", "Cancel", "Comission",
      "CustomerAccount", "CustomerId", "Date", "DeviceId", "Id", "ServiceId", "Status", "StatusPC",
      "TotalAmount", "Type")

  /**
   * One adapter per value type serves every property of that type, so stringAdapter also reads
   * Account2, CustomerAccount and Date.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "account")

  /**
   * The boxed Double type is requested to match the nullable Double? properties.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "cancel")

  // Cached synthetic defaults constructor, looked up on first use
  @Volatile
  private var constructorRef: Constructor<PaymentInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PaymentInfo)"

  /**
   * Locals start null and are set only by keys found in the object, so a missing key leaves its
   * local null until the constructor is chosen below.
   */
  override fun fromJson(reader: JsonReader): PaymentInfo {
    var account: String? = null
    var account2: String? = null
    var amount: Double? = null
    var cancel: Int? = null
    var comission: Double? = null
    var customerAccount: String? = null
    var customerId: Int? = null
    var date: String? = null
    var deviceId: Int? = null
    var id: Int? = null
    var serviceId: Int? = null
    var status: Int? = null
    var statusPC: Int? = null
    var totalAmount: Double? = null
    var type: Int? = null
    // mask0 starts with all bits set, and branch i clears bit i when key i is read. For example,
    // reading only Account and Amount clears bits 0 and 2, leaving 0xfffffffa.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other name. A repeated key is
      // read again and the later value wins, while its bit simply stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          account = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          account2 = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          amount = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          cancel = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          comission = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          customerAccount = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          customerId = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          date = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          deviceId = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          id = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          serviceId = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          status = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          statusPC = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          totalAmount = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          type = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, or the reader would still be positioned on it at
          // the next selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 is -1 with bits 0 through 14 cleared, which holds only when all fifteen keys
    // appeared, so every parameter has a read value and no defaults are needed.
    return if (mask0 == 0xffff8000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      PaymentInfo(
        account = account,
        account2 = account2,
        amount = amount,
        cancel = cancel,
        comission = comission,
        customerAccount = customerAccount,
        customerId = customerId,
        date = date,
        deviceId = deviceId,
        id = id,
        serviceId = serviceId,
        status = status,
        statusPC = statusPC,
        totalAmount = totalAmount,
        type = type
      )
    } else {
      // Otherwise the Kotlin defaults constructor is used. It takes the fifteen values, then the
      // int mask and a DefaultConstructorMarker, and each set bit makes that parameter take its
      // declared default. In the example above, Account2 therefore gets its default while Account
      // and Amount keep their read values.
      val localConstructor: Constructor<PaymentInfo> = this.constructorRef ?:
          PaymentInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Double::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Double::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              // The constructor is stored after the first reflective lookup so later calls skip
              // it; concurrent first calls may each look it up.
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          account,
          account2,
          amount,
          cancel,
          comission,
          customerAccount,
          customerId,
          date,
          deviceId,
          id,
          serviceId,
          status,
          statusPC,
          totalAmount,
          type,
          mask0,
          null
      )
    }
  }

  /**
   * All fifteen names are written whatever their values, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Account")
    stringAdapter.toJson(writer, value_.account)
    writer.name("Account2")
    stringAdapter.toJson(writer, value_.account2)
    writer.name("Amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("Cancel")
    intAdapter.toJson(writer, value_.cancel)
    writer.name("Comission")
    doubleAdapter.toJson(writer, value_.comission)
    writer.name("CustomerAccount")
    stringAdapter.toJson(writer, value_.customerAccount)
    writer.name("CustomerId")
    intAdapter.toJson(writer, value_.customerId)
    writer.name("Date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("DeviceId")
    intAdapter.toJson(writer, value_.deviceId)
    writer.name("Id")
    intAdapter.toJson(writer, value_.id)
    writer.name("ServiceId")
    intAdapter.toJson(writer, value_.serviceId)
    writer.name("Status")
    intAdapter.toJson(writer, value_.status)
    writer.name("StatusPC")
    intAdapter.toJson(writer, value_.statusPC)
    writer.name("TotalAmount")
    doubleAdapter.toJson(writer, value_.totalAmount)
    writer.name("Type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
