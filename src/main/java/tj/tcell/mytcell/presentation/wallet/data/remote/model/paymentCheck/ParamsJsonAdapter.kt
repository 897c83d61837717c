/*
 * Maps Params to and from a JSON object keyed `Name`, `Title` and `Value`, all through one String
 * adapter. Because every property is nullable, it accepts a JSON null in any field and stores it,
 * unlike the other adapters here. fromJson tracks the keys it reads in a bit mask. When any key is
 * missing, it falls back to a cached defaults constructor found by reflection.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentCheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [Params].
 */
@Suppress("unused")
public class ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<Params>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Name", "Title", "Value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorCache: Constructor<Params>? = null

  override fun fromJson(reader: JsonReader): Params {
    var name: String? = null
    var title: String? = null
    var `value`: String? = null
    // Starts with every bit set, and each key that is read clears its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is kept as null; the empty-string default applies only when the key is
          // absent.
          name = stringAdapter.fromJson(reader)

          mask0 = mask0 and 1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)

          mask0 = mask0 and 2.inv()
        }
        2 -> {
          `value` = stringAdapter.fromJson(reader)

          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // Seeing all three keys leaves mask0 at -8; with only Name present it is -2, and Title and
    // Value become empty strings.
    if (mask0 == -8) {
      return Params(
          name = name,
          title = title,
          value = `value`
      )
    } else {
      // Not every property was read: the synthetic constructor fills in the defaults.
      val localConstructor: Constructor<Params> = this.constructorCache
          ?: Params::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorCache = it }
      return localConstructor.newInstance(
          name,
          title,
          `value`,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Params?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("Name")
    stringAdapter.toJson(writer, value.name)
    writer.name("Title")
    stringAdapter.toJson(writer, value.title)
    writer.name("Value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Params)"
}
