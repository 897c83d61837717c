/*
 * Converts ChengePinBody to and from a JSON object for Moshi. fromJson reads the two known keys
 * through one shared String? adapter and skips all other keys. It records which keys appeared in a
 * bit mask. That mask then picks either the plain constructor or the reflective default-argument
 * constructor, which is cached in constructorRef. toJson always writes both keys.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChengePinBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChengePinBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("old_password", "new_password")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "oldPassword")

  @Volatile
  private var constructorRef: Constructor<ChengePinBody>? = null

  public override fun fromJson(reader: JsonReader): ChengePinBody {
    var oldPassword: String? = null
    var newPassword: String? = null
    // A bit that is still set marks a parameter absent from the JSON: bit 0 is oldPassword and bit
    // 1 is newPassword.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          oldPassword = stringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the field stays null rather than
          // falling back to the empty default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          newPassword = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both bits cleared (0xfffffffc), every key was present, so no defaults are needed.
    return if (mask0 == 0xfffffffc.toInt()) {
      ChengePinBody(
          oldPassword = oldPassword,
          newPassword = newPassword,
      )
    } else {
      // Kotlin's default-argument constructor takes the values, the mask and a marker, and each
      // set bit makes it use the declared default. Example: with only new_password present, mask0
      // is -3, so oldPassword becomes empty. The lookup runs once and is cached, and @Volatile
      // publishes it to other threads.
      val localConstructor: Constructor<ChengePinBody> = this.constructorRef ?:
          ChengePinBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          oldPassword,
          newPassword,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ChengePinBody?) {
    if (value == null) {
      // This adapter cannot write a null value, so callers that need null output must wrap it with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("old_password")
    stringAdapter.toJson(writer, value.oldPassword)
    writer.name("new_password")
    stringAdapter.toJson(writer, value.newPassword)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ChengePinBody").append(')') }
}
