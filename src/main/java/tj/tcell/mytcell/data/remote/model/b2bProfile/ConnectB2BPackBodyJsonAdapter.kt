/*
 * Reads and writes ConnectB2BPackBody as a JSON object with keys msisdn, action and packId.
 * fromJson gathers each key into a local and uses mask0 to track whether msisdn arrived. If it
 * did, the primary constructor runs; otherwise a defaults constructor, found by reflection and
 * cached in constructorCache, fills msisdn in. toJson writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.b2bProfile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ConnectB2BPackBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConnectB2BPackBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "action", "packId")

  private val msisdnAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msisdn")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "action")

  @Volatile
  private var constructorCache: Constructor<ConnectB2BPackBody>? = null

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ConnectB2BPackBody)") }

  override fun fromJson(reader: JsonReader): ConnectB2BPackBody {
    var msisdn: String? = null
    var action: Int? = null
    var packId: Int? = null
    // Bit 0 is cleared when msisdn is read, so -2 means it was present; action and packId never
    // touch the mask because both must appear.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          msisdn = msisdnAdapter.fromJson(reader)
          // An explicit null is rejected; only a missing key falls through to the default.
          if (msisdn == null) {
            throw Util.unexpectedNull("msisdn", "msisdn", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          action = intAdapter.fromJson(reader)
          if (action == null) {
            throw Util.unexpectedNull("action", "action", reader)
          }
        }
        2 -> {
          packId = intAdapter.fromJson(reader)
          if (packId == null) {
            throw Util.unexpectedNull("packId", "packId", reader)
          }
        }
      }
    }
    reader.endObject()
    // Example: with all three keys present mask0 is -2 and the direct constructor runs; without
    // msisdn it stays -1 and the else branch is taken.
    if (mask0 == -2) {
      return ConnectB2BPackBody(
        msisdn = msisdn as String,
        action = action ?: throw Util.missingProperty("action", "action", reader),
        packId = packId ?: throw Util.missingProperty("packId", "packId", reader)
      )
    } else {
      // Some defaulted properties were absent, so the synthetic defaults constructor fills them in
      val localConstructor: Constructor<ConnectB2BPackBody> = this.constructorCache ?:
          ConnectB2BPackBody::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // msisdn goes in as null with bit 0 still set, which tells the constructor to default it;
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        msisdn,
        action ?: throw Util.missingProperty("action", "action", reader),
        packId ?: throw Util.missingProperty("packId", "packId", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConnectB2BPackBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msisdn")
    msisdnAdapter.toJson(writer, value_.msisdn)
    writer.name("action")
    intAdapter.toJson(writer, value_.action)
    writer.name("packId")
    intAdapter.toJson(writer, value_.packId)
    writer.endObject()
  }
}
