/*
 * Reads and writes SignInB2bData as a JSON object with keys accessToken and refreshToken. fromJson
 * clears one bit of mask0 for each key present. With both keys present the primary constructor
 * runs; otherwise a cached defaults constructor fills in the missing ones. toJson writes both
 * keys.
 */
package tj.tcell.mytcell.data.remote.model.b2bSignIn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SignInB2bDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignInB2bData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  @Volatile
  private var constructorCache: Constructor<SignInB2bData>? = null

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(SignInB2bData)") }

  override fun fromJson(reader: JsonReader): SignInB2bData {
    var accessToken: String? = null
    var refreshToken: String? = null
    // The value 1 marks accessToken and 2 marks refreshToken; clearing both from -1 gives -4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          accessToken = stringAdapter.fromJson(reader)
          // An explicit null throws, whereas a missing key is left to the default.
          if (accessToken == null) {
            throw Util.unexpectedNull("accessToken", "accessToken", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          refreshToken = stringAdapter.fromJson(reader)
          if (refreshToken == null) {
            throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
          }
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // Example: {"accessToken":"x"} leaves mask0 at -2, so the else branch defaults refreshToken
    // while keeping the given accessToken.
    if (mask0 == -4) {
      return SignInB2bData(
        accessToken = accessToken as String,
        refreshToken = refreshToken as String
      )
    } else {
      // Some properties were absent, so the synthetic defaults constructor fills them in
      val localConstructor: Constructor<SignInB2bData> = this.constructorCache ?:
          SignInB2bData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // A missing token is passed as null with its mask bit still set, so the constructor replaces
      // it.
      return localConstructor.newInstance(
        accessToken,
        refreshToken,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SignInB2bData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
