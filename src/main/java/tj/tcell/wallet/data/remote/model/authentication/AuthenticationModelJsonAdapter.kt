/*
 * Converts AuthenticationModel to and from a JSON object. fromJson matches each key against a
 * fixed options table, hands the value to a per-type adapter, and clears one bit in a mask for
 * every known key it sees. Unknown keys are skipped. toJson writes the five keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthenticationModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthenticationModel>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Accounts",
      "CustomerId", "Device", "ResultCode", "ResultDescription")

  private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "accounts")

  /**
   * CustomerId and ResultCode share this adapter, and the boxed Int type lets a JSON null map to
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "customerId")

  private val nullableDeviceAdapter: JsonAdapter<Device?> = moshi.adapter(Device::class.java,
      emptySet(), "device")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resultDescription")

  /**
   * The reflective constructor is looked up on first use and then cached. Concurrent first calls
   * can at most look it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<AuthenticationModel>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AuthenticationModel").append(')') }

  override fun fromJson(reader: JsonReader): AuthenticationModel {
    var accounts: List<Any?>? = null
    var customerId: Int? = null
    var device: Device? = null
    var resultCode: Int? = null
    var resultDescription: String? = null
    // The mask starts with all bits set. Bit 0 stands for Accounts and bit 4 for
    // ResultDescription, and each key that is read clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key missing from options.
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null is stored and still clears the bit, so it overrides the default.
          accounts = this.listOfNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          customerId = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          device = this.nullableDeviceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          resultCode = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          resultDescription = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all five keys are read, only the low five bits are cleared. Example: if only CustomerId
    // and ResultCode arrive, the mask is 0xfffffff5, so the constructor branch runs.
    return if (mask0 == 0xffffffe0.toInt()) {
      AuthenticationModel(
        accounts = accounts,
        customerId = customerId,
        device = device,
        resultCode = resultCode,
        resultDescription = resultDescription
      )
    } else {
      // Some fields were absent: use the synthetic constructor so their defaults apply
      val localConstructor: Constructor<AuthenticationModel> = this.constructorRef ?: AuthenticationModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaObjectType, Device::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each set bit tells the constructor to use that parameter's declared default, for example
      // an empty list for Accounts or a new Device. The trailing null fills the marker parameter.
      localConstructor.newInstance(
        accounts,
        customerId,
        device,
        resultCode,
        resultDescription,
        mask0,
        null)
    }
  }

  /**
   * A null field is written through its adapter, and the writer drops the pair unless it
   * serializes nulls.
   */
  override fun toJson(writer: JsonWriter, value: AuthenticationModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Accounts")
    this.listOfNullableAnyAdapter.toJson(writer, value.accounts)
    writer.name("CustomerId")
    this.nullableIntAdapter.toJson(writer, value.customerId)
    writer.name("Device")
    this.nullableDeviceAdapter.toJson(writer, value.device)
    writer.name("ResultCode")
    this.nullableIntAdapter.toJson(writer, value.resultCode)
    writer.name("ResultDescription")
    this.nullableStringAdapter.toJson(writer, value.resultDescription)
    writer.endObject()
  }
}
