/*
 * Converts ConnectDnboPackageBody to and from a JSON object with a single prof_id number. fromJson
 * scans the object's keys against options and records in a bit mask which properties arrived. It
 * then builds the instance directly, or through the Kotlin defaults constructor so that the
 * declared default applies to an absent key. toJson always writes the one key.
 */
package tj.tcell.mytcell.data.remote.model.dnbo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectDnboPackageBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConnectDnboPackageBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prof_id")

  private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "profId")

  @Volatile
  private var cachedConstructor: Constructor<ConnectDnboPackageBody>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(ConnectDnboPackageBody)") }

  override fun fromJson(reader: JsonReader): ConnectDnboPackageBody {
    // Placeholder only; when prof_id is absent, the defaults constructor ignores this value and
    // uses the declared default.
    var profId0: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here because profId is a non-null Int.
          profId0 = nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profId", "prof_id", reader)
          mask0 = mask0 and (1.inv()) 
        }
        else -> null
      }
    }
    reader.endObject()
    // Every property read: primary constructor; otherwise the defaults constructor fills the rest
    return if (mask0 == -2)  
        ConnectDnboPackageBody(
            profId = profId0 as Int
        )
        else  
        (cachedConstructor ?:
        ConnectDnboPackageBody::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
            also { cachedConstructor = it }).newInstance( profId0, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ConnectDnboPackageBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prof_id")
    nullableIntAdapter.toJson(writer, value.profId)
    writer.endObject()
  }
}
