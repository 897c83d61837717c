/*
 * Reads and writes QrInfoBody as a JSON object whose nine keys are matched through an options
 * table. One adapter handles all the String values and another handles the Int language id.
 * Reading stores each value in a nullable local, fails as soon as a value comes back null, skips
 * unknown keys, and fails once the object ends if a required key never appeared. Because no
 * property has a default, the constructor is called directly, with no bit mask or reflection.
 * Writing emits the nine keys in the same order as the options table.
 */
package tj.tcell.wallet.data.remote.model.qr

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class QrInfoBodyJsonAdapter(moshi: Moshi) : JsonAdapter<QrInfoBody>() {
  /**
   * The position of each name must match the when branches in fromJson: selectName returns 0 for
   * msisdn through 8 for qr_hash, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "msisdn",
    "lang_id",
    "code",
    "token",
    "device_imei",
    "device_model",
    "device_id",
    "customer_id",
    "qr_hash",
  )

  /**
   * Shared by all eight String properties; the property name passed here only labels the adapter
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "msisdn")

  /**
   * Int::class.java is the primitive int class, which matches the non-null langId property.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "langId")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("QrInfoBody").append(')') }

  override fun fromJson(reader: JsonReader): QrInfoBody {
    var msisdn: String? = null
    var langId: Int? = null
    var code: String? = null
    var token: String? = null
    var deviceImei: String? = null
    var deviceModel: String? = null
    var deviceId: String? = null
    var customerId: String? = null
    var qrHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch turns a null result into a JsonDataException from unexpectedNull, naming
        // both the Kotlin property and the JSON key; a repeated key overwrites the earlier value.
        0 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn",
            "msisdn", reader)

        // lang_id is the only key read through intAdapter; its result stays boxed in the nullable
        // local until the constructor call.
        1 -> langId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langId", "lang_id",
            reader)

        2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)

        3 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
            "token", reader)

        4 -> deviceImei = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceImei",
            "device_imei", reader)

        5 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel",
            "device_model", reader)

        6 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "device_id", reader)

        7 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
            "customer_id", reader)

        8 -> qrHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrHash",
            "qr_hash", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared. Arguments are evaluated in
    // order, so if both token and qr_hash are missing, the error reports token.
    return QrInfoBody(
        msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
        langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        token = token ?: throw Util.missingProperty("token", "token", reader),
        deviceImei = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei", reader),
        deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model",
            reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
        customerId = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader),
        qrHash = qrHash ?: throw Util.missingProperty("qrHash", "qr_hash", reader)
    )
  }

  /**
   * Needs no per-field null checks, because every QrInfoBody property is non-null.
   */
  override fun toJson(writer: JsonWriter, value_: QrInfoBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are always written, in the same order as the options table.
    writer.beginObject()
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("lang_id")
    intAdapter.toJson(writer, value_.langId)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("device_imei")
    stringAdapter.toJson(writer, value_.deviceImei)
    writer.name("device_model")
    stringAdapter.toJson(writer, value_.deviceModel)
    writer.name("device_id")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("customer_id")
    stringAdapter.toJson(writer, value_.customerId)
    writer.name("qr_hash")
    stringAdapter.toJson(writer, value_.qrHash)
    writer.endObject()
  }
}
