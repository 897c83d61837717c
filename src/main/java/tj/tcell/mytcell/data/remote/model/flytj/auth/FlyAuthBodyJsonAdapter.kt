/*
 * Converts between JSON objects and FlyAuthBody through Moshi. fromJson reads each key and records
 * which constructor parameters it saw in a bit mask. It then calls the plain constructor when
 * every parameter was seen, or otherwise Kotlin's constructor that fills in parameter defaults.
 * toJson always writes the login key.
 */
package tj.tcell.mytcell.data.remote.model.flytj.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FlyAuthBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlyAuthBody>() {
  @Volatile
  private var constructorRef: Constructor<FlyAuthBody>? = null

  /**
   * The capacity of 33 is the length of the built text: 21 + 11 + 1 characters.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FlyAuthBody").append(')') 
  }

  private val options: JsonReader.Options = JsonReader.Options.of("login")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "login")

  public override fun fromJson(reader: JsonReader): FlyAuthBody {
    var login: String? = null
    // Bit 0 set means login was not seen. Reading the key clears it, even for an explicit JSON
    // null, so a null value then bypasses the empty-string default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          login = stringAdapter.fromJson(reader)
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
    if (mask0 == 0xfffffffe.toInt()) {
      return FlyAuthBody(
        login = login
      )
    } else {
      val localConstructor: Constructor<FlyAuthBody> = this.constructorRef ?:
          FlyAuthBody::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        login,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: FlyAuthBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("login")
    stringAdapter.toJson(writer, value.login)
    writer.endObject()
  }
}
