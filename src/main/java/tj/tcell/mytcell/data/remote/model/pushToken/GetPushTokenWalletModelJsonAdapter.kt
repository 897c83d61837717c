/*
 * Converts between JSON and GetPushTokenWalletModel using the keys id, msisdn and push_token.
 * fromJson reads each known key through an Int or String delegate and marks it in a bit mask. A
 * full mask uses the plain constructor; otherwise the defaults-aware constructor is found
 * reflectively and cached. toJson writes all three keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.pushToken

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetPushTokenWalletModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetPushTokenWalletModel>() {
  /**
   * Positions 0, 1 and 2 map to id, msisdn and pushToken in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "msisdn", "push_token")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by both msisdn and pushToken, since both are nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msisdn")

  /**
   * Reflective lookup is done once and stored here; a race between threads only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetPushTokenWalletModel>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GetPushTokenWalletModel").append(')') }

  override fun fromJson(reader: JsonReader): GetPushTokenWalletModel {
    var localId: Int? = null
    var localMsisdn: String? = null
    var localPushToken: String? = null
    // Bits 0, 1 and 2 are cleared for id, msisdn and push_token respectively.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are discarded, so extra server fields do not cause errors.
          reader.skipValue()
        }
        0 -> {
          // id
          localId = nullableIntAdapter.fromJson(reader)
          // An explicit null clears the bit too, leaving id null instead of the default 0.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // msisdn
          localMsisdn = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // push_token
          localPushToken = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: a body with only push_token yields 0xfffffffb, so id and msisdn take their defaults
    // through the reflective constructor.
    return if (mask == 0xfffffff8.toInt()) {
      // Every property was present, so the primary constructor is used directly.
      @Suppress("UNCHECKED_CAST")
      GetPushTokenWalletModel(
          id = localId,
          msisdn = localMsisdn,
          pushToken = localPushToken
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GetPushTokenWalletModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              `Util`.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the constructor which parameters to default, and the final argument fills
      // the marker slot.
      localConstructor.newInstance(localId, localMsisdn, localPushToken, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: GetPushTokenWalletModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the same order; null values follow the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("push_token")
    stringAdapter.toJson(writer, value_.pushToken)
    writer.endObject()
  }
}
