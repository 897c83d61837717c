/*
 * Converts JSON objects to and from Device with Moshi. fromJson maps each key to an index in
 * options, reads it with the shared string or integer adapter, and clears one mask bit per key
 * seen. A complete object goes to the plain constructor. A partial one goes to a reflectively
 * found, cached default-arguments constructor, so missing keys get Device's defaults. toJson emits
 * all six keys in declaration order.
 */
package tj.tcell.wallet.data.remote.model.walletcheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class DeviceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Device>() {
  /**
   * selectName returns positions in this list, so indices 0 to 5 in fromJson depend on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AppVersion", "Id", "PUSHToken",
      "PUSHTokenUpdated", "Token", "Type")

  /**
   * Used for all four text fields: AppVersion, PUSHToken, PUSHTokenUpdated and Token.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "appVersion")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<Device>? = null

  /**
   * 28 is the length of GeneratedJsonAdapter(Device).
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Device").append(')') }

  public override fun fromJson(reader: JsonReader): Device {
    // A set bit marks a field that was not read and takes its default value.
    var mask = -1
    var appVersion: String? = null
    var id: Int? = null
    var pUSHToken: String? = null
    var pUSHTokenUpdated: String? = null
    var token: String? = null
    var type: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value wins.
      when (reader.selectName(options)) {
        0 -> {
          appVersion = stringAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, so the field ends up null rather than
          // empty.
          mask = mask and 0b000001.inv()
        }
        1 -> {
          id = integerAdapter.fromJson(reader)
          mask = mask and 0b000010.inv()
        }
        2 -> {
          pUSHToken = stringAdapter.fromJson(reader)
          mask = mask and 0b000100.inv()
        }
        3 -> {
          pUSHTokenUpdated = stringAdapter.fromJson(reader)
          mask = mask and 0b001000.inv()
        }
        4 -> {
          token = stringAdapter.fromJson(reader)
          mask = mask and 0b010000.inv()
        }
        5 -> {
          type = integerAdapter.fromJson(reader)
          mask = mask and 0b100000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only PUSHToken and Token clears bits 2 and 4, the mask differs from
    // ~0b111111, and the other four fields take their defaults.
    return if (mask == 0b111111.inv() /* all fields read */) {
      Device(appVersion, id, pUSHToken, pUSHTokenUpdated, token, type)
    } else {
      // The signature lists the six field types with Type boxed, then the int mask as a primitive,
      // then the marker; it has to stay in step with Device's constructor.
      val localConstructor = this.constructorRef ?: Device::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          appVersion,
          id,
          pUSHToken,
          pUSHTokenUpdated,
          token,
          type,
          mask, /* DefaultConstructorMarker */
          null)
    }
  }

  /**
   * Every key is written, null values included, in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value_: Device?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AppVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("Id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("PUSHToken")
    stringAdapter.toJson(writer, value_.pUSHToken)
    writer.name("PUSHTokenUpdated")
    stringAdapter.toJson(writer, value_.pUSHTokenUpdated)
    writer.name("Token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("Type")
    integerAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
