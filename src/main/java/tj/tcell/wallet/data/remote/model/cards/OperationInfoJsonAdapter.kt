/*
 * Converts OperationInfo objects to and from a JSON object whose 18 keys are the PascalCase forms
 * of its properties. Three shared adapters for String, Double and Int handle every value, and an
 * explicit JSON null for any key makes reading fail. fromJson records in the bitmask mask0 which
 * keys appeared. When all 18 did, it calls the constructor directly; otherwise it passes the mask
 * to a defaults constructor found by reflection and cached in constructorRef. toJson writes all 18
 * keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNNECESSARY_SAFE_CALL", "USELESS_ELVIS", "DEPRECATION")
public class OperationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OperationInfo>() {
  /**
   * The index of each name here is its case number in fromJson and its bit position in mask0, so
   * reordering or inserting a name shifts both and must be matched in every place.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Account", "Account2",
      "Amount", "Cancel", "Comission", "CustomerAccount", "CustomerId", "Date", "DeviceId", "Id",
      "ServiceIcon", "ServiceId", "ServiceName", "ServiceTypeName", "Status", "StatusPC",
      "TotalAmount", "Type")

  /**
   * This one String adapter serves all seven text properties, just as doubleAdapter and intAdapter
   * serve the three Double and eight Int properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "account")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "cancel")

  /**
   * Constructor for all-args with DefaultConstructorMarker
   */
  @Volatile
  private var constructorRef: Constructor<OperationInfo>? = null

  /**
   * The capacity 35 is the exact length of the result: 21 characters for the prefix with its
   * parenthesis, 13 for the name and one for the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OperationInfo").append(')') }

  public override fun fromJson(reader: JsonReader): OperationInfo {
    var account1: String? = null
    var account2: String? = null
    var amount: Double = 0.0
    var cancel: Int = 0
    var comission: Double = 0.0
    var customerAccount: String? = null
    var customerId: Int = 0
    var date: String? = null
    var deviceId: Int = 0
    var id: Int = 0
    var serviceIcon: String? = null
    var serviceId: Int = 0
    var serviceName: String? = null
    var serviceTypeName: String? = null
    var status: Int = 0
    var statusPC: Int = 0
    var totalAmount: Double = 0.0
    var type: Int = 0
    // Starts with all 32 bits set. Bit i stands for options index i and is cleared once that key
    // is read, so after the loop the low 18 bits mark exactly the missing keys.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unlisted key. A repeated key
      // is read again and its later value wins, while its bit simply stays cleared.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here with the exception built by Util.unexpectedNull,
          // which names the Kotlin property, the JSON key and the reader's path. Only an absent
          // key can fall back to a default.
          account1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
              "Account", reader)
          // 0x0000_0001.inv() has every bit set except bit 0, so the and clears only this key's
          // bit. Each case below clears the bit for its own index, up to bit 17 (0x0002_0000) for
          // Type.
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          account2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account2",
              "Account2", reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "Amount",
              reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
          cancel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cancel", "Cancel",
              reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }
        4 -> {
          comission = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comission",
              "Comission", reader)
          mask0 = mask0 and 0x0000_0010.inv()
        }
        5 -> {
          customerAccount = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("customerAccount", "CustomerAccount", reader)
          mask0 = mask0 and 0x0000_0020.inv()
        }
        6 -> {
          customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
              "CustomerId", reader)
          mask0 = mask0 and 0x0000_0040.inv()
        }
        7 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "Date",
              reader)
          mask0 = mask0 and 0x0000_0080.inv()
        }
        8 -> {
          deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "DeviceId", reader)
          mask0 = mask0 and 0x0000_0100.inv()
        }
        9 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
          mask0 = mask0 and 0x0000_0200.inv()
        }
        10 -> {
          serviceIcon = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("serviceIcon", "ServiceIcon", reader)
          mask0 = mask0 and 0x0000_0400.inv()
        }
        11 -> {
          serviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
              "ServiceId", reader)
          mask0 = mask0 and 0x0000_0800.inv()
        }
        12 -> {
          serviceName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("serviceName", "ServiceName", reader)
          mask0 = mask0 and 0x0000_1000.inv()
        }
        13 -> {
          serviceTypeName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("serviceTypeName", "ServiceTypeName", reader)
          mask0 = mask0 and 0x0000_2000.inv()
        }
        14 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "Status",
              reader)
          mask0 = mask0 and 0x0000_4000.inv()
        }
        15 -> {
          statusPC = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusPC",
              "StatusPC", reader)
          mask0 = mask0 and 0x0000_8000.inv()
        }
        16 -> {
          totalAmount = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalAmount", "TotalAmount", reader)
          mask0 = mask0 and 0x0001_0000.inv()
        }
        17 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type", reader)
          mask0 = mask0 and 0x0002_0000.inv()
        }
        else -> Unit // Expected at least one of the specified names.
      }
    }
    reader.endObject()

    // 0xfffc0000 is -1 with bits 0 to 17 cleared, meaning every key was present. Every String
    // local is then non-null, because a null would have thrown above, so the !! assertions hold.
    if (mask0 == 0xfffc0000.toInt()) {
      return OperationInfo(
        account = account1!!,
        account2 = account2!!,
        amount = amount,
        cancel = cancel,
        comission = comission,
        customerAccount = customerAccount!!,
        customerId = customerId,
        date = date!!,
        deviceId = deviceId,
        id = id,
        serviceIcon = serviceIcon!!,
        serviceId = serviceId,
        serviceName = serviceName!!,
        serviceTypeName = serviceTypeName!!,
        status = status,
        statusPC = statusPC,
        totalAmount = totalAmount,
        type = type
      )
    } else {
      // Reached when at least one key was missing. For example, with only Date absent, bit 7 stays
      // set and mask0 is 0xfffc0080.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      // The synthetic constructor takes the 18 properties, an int bitmask and a
      // DefaultConstructorMarker. It is looked up once and cached; if two threads race, each may
      // look it up and either result is stored.
      val constructor = localConstructor
          ?: OperationInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }

      // For each bit still set in mask0 whose property has a default, the constructor uses that
      // default instead of the placeholder null or 0 passed here. Arguments with a cleared bit
      // keep the value read from JSON, and the final null fills the marker slot.
      val instance = constructor.newInstance(
          account1,
          account2,
          amount,
          cancel,
          comission,
          customerAccount,
          customerId,
          date,
          deviceId,
          id,
          serviceIcon,
          serviceId,
          serviceName,
          serviceTypeName,
          status,
          statusPC,
          totalAmount,
          type,
          mask0,
          null
          )
      return instance
    }
  }

  /**
   * Throws for a null value instead of writing JSON null; callers that need null output must wrap
   * this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: OperationInfo?) {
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
    writer.name("ServiceIcon")
    stringAdapter.toJson(writer, value_.serviceIcon)
    writer.name("ServiceId")
    intAdapter.toJson(writer, value_.serviceId)
    writer.name("ServiceName")
    stringAdapter.toJson(writer, value_.serviceName)
    writer.name("ServiceTypeName")
    stringAdapter.toJson(writer, value_.serviceTypeName)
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
