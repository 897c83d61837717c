/*
 * Reads and writes SignInB2bBody as a JSON object with six snake_case keys. fromJson keeps each
 * value in a local and clears one bit of mask0 for each key it sees. When every key appeared the
 * primary constructor runs; otherwise a cached defaults constructor receives the mask and supplies
 * values for the missing keys. toJson always writes all six keys.
 */
package tj.tcell.mytcell.data.remote.model.b2bSignIn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SignInB2bBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignInB2bBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app_id", "auth_type",
      "device_info", "login", "password", "software_info")

  private val appIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "appId")

  /**
   * Also reused for deviceInfo, login, password and softwareInfo, since all five are nullable
   * strings.
   */
  private val authTypeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "authType")

  /**
   * Set on the first read with a missing key, so later reads skip the reflective lookup.
   */
  @Volatile
  private var constructorCache: Constructor<SignInB2bBody>? = null

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(SignInB2bBody)") }

  override fun fromJson(reader: JsonReader): SignInB2bBody {
    var appId: Int? = null
    var authType: String? = null
    var deviceInfo: String? = null
    var login: String? = null
    var password: String? = null
    var softwareInfo: String? = null
    // The values 1, 2, 4, 8, 16 and 32 stand for the six keys in option order; clearing all of
    // them from -1 gives -64.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // No null check here: an explicit null is kept as null and still counts as present, so
          // the default is not applied.
          appId = appIdAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          authType = authTypeAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          deviceInfo = authTypeAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          login = authTypeAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          password = authTypeAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          softwareInfo = authTypeAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
      }
    }
    reader.endObject()
    // Example: with only login and password present, mask0 is -1 - 8 - 16 = -25, so appId,
    // authType, deviceInfo and softwareInfo keep their bits set and receive defaults.
    if (mask0 == -64) {
      return SignInB2bBody(
        appId = appId,
        authType = authType,
        deviceInfo = deviceInfo,
        login = login,
        password = password,
        softwareInfo = softwareInfo
      )
    } else {
      // Some properties were absent, so the synthetic defaults constructor fills them in
      val localConstructor: Constructor<SignInB2bBody> = this.constructorCache ?:
          SignInB2bBody::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorCache = it }
      // Arguments follow the lookup order: the six values, then the mask, then null for the marker
      // parameter.
      return localConstructor.newInstance(
        appId,
        authType,
        deviceInfo,
        login,
        password,
        softwareInfo,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SignInB2bBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_id")
    appIdAdapter.toJson(writer, value_.appId)
    writer.name("auth_type")
    authTypeAdapter.toJson(writer, value_.authType)
    writer.name("device_info")
    authTypeAdapter.toJson(writer, value_.deviceInfo)
    writer.name("login")
    authTypeAdapter.toJson(writer, value_.login)
    writer.name("password")
    authTypeAdapter.toJson(writer, value_.password)
    writer.name("software_info")
    authTypeAdapter.toJson(writer, value_.softwareInfo)
    writer.endObject()
  }
}
