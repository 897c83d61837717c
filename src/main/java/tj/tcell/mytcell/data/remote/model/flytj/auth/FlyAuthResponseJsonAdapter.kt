/*
 * Maps JSON objects with a token key to FlyAuthResponse and back, through a String adapter from
 * the given Moshi. Reading clears one bit for each key it sees. It then builds the object either
 * directly or through Kotlin's constructor that applies parameter defaults, and that constructor's
 * reflective lookup is cached.
 */
package tj.tcell.mytcell.data.remote.model.flytj.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FlyAuthResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlyAuthResponse>() {
  @Volatile
  private var constructorRef: Constructor<FlyAuthResponse>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FlyAuthResponse").append(')') 
  }

  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  public override fun fromJson(reader: JsonReader): FlyAuthResponse {
    var token: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for token and -1 for any other key; a repeated token overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> {
          token = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when token was read. If the key is absent, the mask stays -1 and the defaults
    // path gives token an empty string.
    if (mask0 == 0xfffffffe.toInt()) {
      return FlyAuthResponse(
        token = token
      )
    } else {
      val localConstructor: Constructor<FlyAuthResponse> = this.constructorRef ?:
          FlyAuthResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        token,
        mask0,
        null
      )
    }
  }

  /**
   * A null token is handed to stringAdapter rather than skipped here.
   */
  public override fun toJson(writer: JsonWriter, value: FlyAuthResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
