/*
 * Converts GetQrInfoBody to and from JSON with Moshi. fromJson matches each key against options,
 * routes its value to one of two shared value adapters, and then builds the body from the
 * collected locals; toJson writes all nine keys in a fixed order. The when branches rely on the
 * index order in options, so the two lists must change together.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetQrInfoBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetQrInfoBody>() {
  /**
   * selectName returns a key's position in this list, so index 0 is msisdn and 8 is service_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "code", "device_imei",
      "device_model", "device_id", "customer_id", "qr_hash", "operation_type", "service_id")

  /**
   * Boxed Int adapter, so a JSON null is stored as null rather than failing; the string adapter
   * below does the same for the text fields.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "msisdn")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "deviceImei")

  override fun fromJson(reader: JsonReader): GetQrInfoBody {
    reader.beginObject()
    // Locals start at the class defaults, so a key missing from the input keeps 0 or an empty
    // string; for {"code": 5}, msisdn stays 0 and code becomes 5.
    var msisdn: Int? = 0
    var code: Int? = 0
    var deviceImei: String? = ""
    var deviceModel: String? = ""
    var deviceId: String? = ""
    var customerId: String? = ""
    var qrHash: String? = ""
    var operationType: Int? = 0
    var serviceId: Int? = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> msisdn = intAdapter.fromJson(reader)
        1 -> code = intAdapter.fromJson(reader)
        2 -> deviceImei = stringAdapter.fromJson(reader)
        3 -> deviceModel = stringAdapter.fromJson(reader)
        4 -> deviceId = stringAdapter.fromJson(reader)
        5 -> customerId = stringAdapter.fromJson(reader)
        6 -> qrHash = stringAdapter.fromJson(reader)
        7 -> operationType = intAdapter.fromJson(reader)
        8 -> serviceId = intAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetQrInfoBody(
        msisdn = msisdn,
        code = code,
        deviceImei = deviceImei,
        deviceModel = deviceModel,
        deviceId = deviceId,
        customerId = customerId,
        qrHash = qrHash,
        operationType = operationType,
        serviceId = serviceId
    )
  }

  override fun toJson(writer: JsonWriter, value: GetQrInfoBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msisdn")
    intAdapter.toJson(writer, value.msisdn)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("device_imei")
    stringAdapter.toJson(writer, value.deviceImei)
    writer.name("device_model")
    stringAdapter.toJson(writer, value.deviceModel)
    writer.name("device_id")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("customer_id")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("qr_hash")
    stringAdapter.toJson(writer, value.qrHash)
    writer.name("operation_type")
    intAdapter.toJson(writer, value.operationType)
    writer.name("service_id")
    intAdapter.toJson(writer, value.serviceId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GetQrInfoBody)"
}
