/*
 * Converts VersionWalletModelItem to and from JSON through Moshi. fromJson records each value it
 * finds and clears one bit per key in a mask. It calls the plain constructor when all four keys
 * arrived. Otherwise it passes the mask to the data class's defaults constructor, found by
 * reflection, so absent keys take their Kotlin defaults. toJson writes all four keys in a fixed
 * order.
 */
package tj.tcell.wallet.data.remote.model.version

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
public class VersionWalletModelItemJsonAdapter(moshi: Moshi) : JsonAdapter<VersionWalletModelItem>()
    {
  /**
   * The indices follow this order: comment 0, model 1, status 2, version 3. They match the mask
   * bits 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("comment", "model", "status",
      "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "comment")

  /**
   * javaObjectType gives the boxed Integer, so model and status can hold null. One adapter serves
   * both fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "model")

  /**
   * Caches the reflective constructor after its first lookup. Volatile makes the cached value
   * visible to other threads, and two threads racing only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<VersionWalletModelItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VersionWalletModelItem)"

  override fun fromJson(reader: JsonReader): VersionWalletModelItem {
    var comment: String? = null
    var model: Int? = null
    var status: Int? = null
    var version: String? = null
    // Each bit still set marks a property absent from the JSON, to be filled by its default
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check, so an explicit null is stored and its bit is still cleared,
          // which keeps the null instead of applying the default.
          comment = stringAdapter.fromJson(reader)
          // For example, with only comment and version present, the mask is -1 with bits 0 and 3
          // cleared, which gives -10.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          model = intAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          status = intAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          version = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.nextName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 has bits 0 to 3 all cleared, which means every key was present and no defaults are
    // needed.
    if (mask == -0b0000000000010000) {
      return VersionWalletModelItem(
          comment = comment,
          model = model,
          status = status,
          version = version
      )
    } else {
      // Some properties were missing: use the synthetic defaults constructor
      val localConstructor: Constructor<VersionWalletModelItem> = this.constructorRef ?:
          VersionWalletModelItem::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits tell the constructor which arguments to replace with defaults. A mask of -10 has
      // bits 1 and 2 set, so model and status become 0. The trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          comment,
          model,
          status,
          version,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws. Every field is written, including one that holds its default.
   */
  override fun toJson(writer: JsonWriter, value: VersionWalletModelItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.name("model")
    intAdapter.toJson(writer, value.model)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.endObject()
  }
}
