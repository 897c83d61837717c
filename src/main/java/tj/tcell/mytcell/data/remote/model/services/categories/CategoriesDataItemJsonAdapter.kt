/*
 * Converts CategoriesDataItem to and from JSON with Moshi, using delegate adapters fetched once
 * from the Moshi instance. fromJson reads each known key into a local and clears that key's bit in
 * a mask. It then calls the plain constructor if all nine keys were seen, or otherwise calls the
 * Kotlin defaults constructor by reflection so that missing keys take their declared defaults.
 * toJson writes every property back under the same key names.
 */
package tj.tcell.mytcell.data.remote.model.services.categories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CategoriesDataItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoriesDataItem>() {
  /**
   * Index order here matches the selectName cases and the mask bits: index n clears bit 1 shl n,
   * so "postion" at index 6 clears 0x40.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("desc", "icon", "id", "img",
      "name", "deepLink", "postion", "type", "imgNew")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "desc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imgNew")

  @Volatile
  private var constructorRef: Constructor<CategoriesDataItem>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CategoriesDataItem").append(')') }

  override fun fromJson(reader: JsonReader): CategoriesDataItem {
    var desc: String? = null
    var icon: String? = null
    var id: Int? = 0
    var img: String? = null
    var name: String? = null
    var deepLink: String? = null
    var postion: Int? = 0
    var type: Int? = 0
    var imgNew: String? = null
    // All bits start set, meaning every parameter takes its default; the placeholder values above
    // are passed along only for keys that were never read.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options return -1; a repeated known key overwrites the earlier value and its
      // bit stays cleared.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null property throws through Util.unexpectedNull rather than
          // falling back to the default.
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
              "desc", reader)
          mask = mask and (0x1.inv())
        }
        1 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask = mask and (0x2.inv())
        }
        2 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
              "id", reader)
          mask = mask and (0x4.inv())
        }
        3 -> {
          img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img",
              "img", reader)
          mask = mask and (0x8.inv())
        }
        4 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask = mask and (0x10.inv())
        }
        5 -> {
          deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink",
              "deepLink", reader)
          mask = mask and (0x20.inv())
        }
        6 -> {
          postion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postion", "postion",
              reader)
          mask = mask and (0x40.inv())
        }
        7 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and (0x80.inv())
        }
        8 -> {
          // imgNew accepts JSON null, and because its bit is still cleared, an explicit null
          // yields null instead of the default empty string.
          imgNew = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x100.inv())
        }
      }
    }
    reader.endObject()
    // -512 is -1 with the low nine bits cleared, so every key was present. For example, {"id":5}
    // alone gives -1 and 0x4.inv() = -5, so the reflective branch runs and the other eight
    // properties take their defaults.
    if (mask == -512) {
      // All parameters with defaults are set, invoke the constructor directly
      return CategoriesDataItem(
          desc = desc as String,
          icon = icon as String,
          id = id!!,
          img = img as String,
          name = name as String,
          deepLink = deepLink as String,
          postion = postion!!,
          type = type!!,
          imgNew = imgNew
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      val localConstructor = this.constructorRef ?:
          CategoriesDataItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Integer.TYPE, String::class.java, String::class.java,
          String::class.java, Integer.TYPE, Integer.TYPE, String::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The defaults constructor takes the nine values, the mask and a null marker; for each set
      // bit it ignores the passed value and uses the declared default.
      return localConstructor.newInstance(
          desc,
          icon,
          id,
          img,
          name,
          deepLink,
          postion,
          type,
          imgNew,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CategoriesDataItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("img")
    stringAdapter.toJson(writer, value_.img)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("deepLink")
    stringAdapter.toJson(writer, value_.deepLink)
    writer.name("postion")
    intAdapter.toJson(writer, value_.postion)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("imgNew")
    // A null imgNew is written as a JSON null; whether the key is kept depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.imgNew)
    writer.endObject()
  }
}
