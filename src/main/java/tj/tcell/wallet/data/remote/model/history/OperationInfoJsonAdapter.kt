/*
 * Converts OperationInfo to and from JSON objects for Moshi. fromJson matches each key against a
 * fixed list of options and reads the value with one of three shared adapters for String, Double
 * or Int. It records in a bitmask which properties were seen, and that mask decides whether the
 * plain constructor or a lazily cached reflective constructor builds the result. toJson writes all
 * eighteen keys back in the same order. Apart from that cached constructor, the adapter keeps no
 * state between calls.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class OperationInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OperationInfo>() {
  /**
   * selectName returns an index into this list, so the branches in fromJson must follow this exact
   * order. A new key needs an entry appended here, a matching branch, a mask bit and a parameter
   * in the reflective constructor lookup.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Account", "Account2", "Amount",
      "Cancel", "Comission", "CustomerAccount", "CustomerId", "Date", "DeviceId",
      "Id", "ServiceId", "ServiceName", "ServiceIcon", "ServiceTypeName",
      "Status", "StatusPC", "TotalAmount", "Type")

  /**
   * One adapter serves all seven String properties. The Double adapter below serves the three
   * amount fields, and the Int adapter serves the remaining eight properties.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "account")

  /**
   * Uses the boxed Double class so that read values fit the nullable Double? properties.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "cancel")

  @Volatile
  private var constructorRef: Constructor<OperationInfo>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OperationInfo").append(')') }

  override fun fromJson(reader: JsonReader): OperationInfo {
    // Every local starts as null, and a local keeps that value only if its key never appears, in
    // which case its mask bit stays set and the default replaces it.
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
    var serviceName: String? = null
    var serviceIcon: String? = null
    var serviceTypeName: String? = null
    var status: Int? = null
    var statusPC: Int? = null
    var totalAmount: Double? = null
    var type: Int? = null
    // A bit stays set for every property absent from the JSON, so its default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null lands here as null and still clears the bit, so the object ends up holding
          // null rather than the default "".
          account = stringAdapter.fromJson(reader)
          // Branch n clears bit n. For example, mask0 starts at -1 (all 32 bits set), and reading
          // "Account" clears bit 0, leaving 0xfffffffe.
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
          cancel = integerAdapter.fromJson(reader)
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
          customerId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          date = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          deviceId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          id = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          serviceId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          serviceName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          serviceIcon = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          serviceTypeName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          status = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          statusPC = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          totalAmount = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          type = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        else -> continue
      }
    }
    reader.endObject()
    // Bits 18 to 31 are never cleared, so this value means all 18 keys were present and the direct
    // constructor can take every value as read. If only "Type" is missing, bit 17 stays set, the
    // mask is 0xfffe0000, and control falls through to the reflective path.
    if (mask0 == 0xfffc0000.toInt()) {
      return OperationInfo(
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
        serviceName = serviceName,
        serviceIcon = serviceIcon,
        serviceTypeName = serviceTypeName,
        status = status,
        statusPC = statusPC,
        totalAmount = totalAmount,
        type = type
      )
    }
    // Kotlin's constructor for default arguments takes the 18 values, then the mask as a primitive
    // int, then a marker parameter. For each parameter whose bit is set, it ignores the passed
    // null and uses the declared default.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<OperationInfo> = this.constructorRef ?: OperationInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, Double::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType, String::class.java,
        Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 tells the constructor which arguments to replace, and the final null fills the marker
    // parameter.
    return localConstructor.newInstance(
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
        serviceName,
        serviceIcon,
        serviceTypeName,
        status,
        statusPC,
        totalAmount,
        type,
        mask0,
        null
    )
  }

  /**
   * value_ must be non-null. Callers that need to write null have to use a nullSafe wrapper, as
   * the exception message states.
   */
  override fun toJson(writer: JsonWriter, value_: OperationInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are written in the same order as options and every one is always emitted, so
    // fromJson can read the output back with all bits cleared and take the direct constructor
    // path.
    writer.beginObject()
    writer.name("Account")
    stringAdapter.toJson(writer, value_.account)
    writer.name("Account2")
    stringAdapter.toJson(writer, value_.account2)
    writer.name("Amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("Cancel")
    integerAdapter.toJson(writer, value_.cancel)
    writer.name("Comission")
    doubleAdapter.toJson(writer, value_.comission)
    writer.name("CustomerAccount")
    stringAdapter.toJson(writer, value_.customerAccount)
    writer.name("CustomerId")
    integerAdapter.toJson(writer, value_.customerId)
    writer.name("Date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("DeviceId")
    integerAdapter.toJson(writer, value_.deviceId)
    writer.name("Id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("ServiceId")
    integerAdapter.toJson(writer, value_.serviceId)
    writer.name("ServiceName")
    stringAdapter.toJson(writer, value_.serviceName)
    writer.name("ServiceIcon")
    stringAdapter.toJson(writer, value_.serviceIcon)
    writer.name("ServiceTypeName")
    stringAdapter.toJson(writer, value_.serviceTypeName)
    writer.name("Status")
    integerAdapter.toJson(writer, value_.status)
    writer.name("StatusPC")
    integerAdapter.toJson(writer, value_.statusPC)
    writer.name("TotalAmount")
    doubleAdapter.toJson(writer, value_.totalAmount)
    writer.name("Type")
    integerAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
