/*
 * Reads and writes Device JSON objects, recording in a bit mask which of the six keys appeared. A
 * complete object goes through the primary constructor. A partial one goes through a reflected
 * defaults constructor, which is looked up once and cached for later calls.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletcheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {

  /**
   * Concurrent first calls may each perform the lookup. The volatile write publishes whichever
   * lookup finishes to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Device>? = null

  /**
   * The list position gives the when index and the mask bit: AppVersion is 0 (0x1), Id 1,
   * PUSHToken 2, PUSHTokenUpdated 3, Token 4 and Type 5 (0x20).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AppVersion", "Id", "PUSHToken",
      "PUSHTokenUpdated", "Token", "Type")

  /**
   * This adapter is shared by all four string properties.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "appVersion")

  /**
   * This adapter is shared by id and type.
   */
  private val integerAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Device").append(')') }

  public override fun fromJson(reader: JsonReader): Device {
    reader.beginObject()
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    var appVersion: String? = null
    var id: Int? = null
    var pUSHToken: String? = null
    var pUSHTokenUpdated: String? = null
    var token: String? = null
    var type: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the property stays null instead of
          // falling back to its default.
          appVersion = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          id = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          pUSHToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          pUSHTokenUpdated = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          token = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          type = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value matches only when all six low bits are cleared. For example, if only Token is
    // missing, bits 0–3 and 5 are cleared, giving 0xffffffd0, and the defaults path runs.
    if (mask0 == 0xffffffc0.toInt()) {
      return Device(
          appVersion = appVersion,
          id = id,
          pUSHToken = pUSHToken,
          pUSHTokenUpdated = pUSHTokenUpdated,
          token = token,
          type = type
      )
    }
    // Missing properties take their defaults through the synthetic defaults constructor.
    val localConstructor: Constructor<Device> = this.constructorRef
        ?: Device::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The looked-up parameter list is the six property types in declaration order, then the int
    // mask and the marker. Each bit still set in mask0 makes that property use its default, and
    // the null fills the marker slot.
    return localConstructor.newInstance(appVersion, id, pUSHToken, pUSHTokenUpdated, token, type,
        mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value: Device?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are always written in fixed order, including properties that are null.
    writer.beginObject()
    writer.name("AppVersion")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("Id")
    integerAdapter.toJson(writer, value.id)
    writer.name("PUSHToken")
    stringAdapter.toJson(writer, value.pUSHToken)
    writer.name("PUSHTokenUpdated")
    stringAdapter.toJson(writer, value.pUSHTokenUpdated)
    writer.name("Token")
    stringAdapter.toJson(writer, value.token)
    writer.name("Type")
    integerAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
