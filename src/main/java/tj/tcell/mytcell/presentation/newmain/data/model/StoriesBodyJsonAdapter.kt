/*
 * Reads and writes StoriesBody as a JSON object with keys lang_id and msisdn, both through one
 * nullable String adapter. fromJson records in a bitmask which keys appeared and, if either is
 * missing, builds the object through the synthetic defaults constructor, found by reflection and
 * cached in constructorRef.
 */
package tj.tcell.mytcell.presentation.newmain.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoriesBodyJsonAdapter(moshi: Moshi) : JsonAdapter<StoriesBody>() {

  val options: JsonReader.Options = JsonReader.Options.of("lang_id", "msisdn")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "langId")

  @Volatile
  var constructorRef: Constructor<StoriesBody>? = null

  @OptIn(ExperimentalStdlibApi::class)
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("StoriesBody").append(')')
    }

  public override fun fromJson(reader: JsonReader): StoriesBody {
    var langId: String? = null
    var msisdn: String? = null
    // Bit 0 tracks lang_id and bit 1 tracks msisdn; a bit still set after the loop means that key
    // was absent.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          langId = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          msisdn = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means both low bits are cleared. If only msisdn arrived, the mask is 0xFFFFFFFD
    // and langId takes its declared default.
    return if (_mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters present, create the object directly.
      StoriesBody(
          langId = langId,
          msisdn = msisdn
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<StoriesBody> = this.constructorRef ?:
          StoriesBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          langId,
          msisdn,
          _mask0,
          null
      )
    }
  }

  /**
   * Always emits both keys in this order, nulls included; a null body throws.
   */
  public override fun toJson(writer: JsonWriter, value_: StoriesBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lang_id")
    nullableStringAdapter.toJson(writer, value_.langId)
    writer.name("msisdn")
    nullableStringAdapter.toJson(writer, value_.msisdn)
    writer.endObject()
  }
}
