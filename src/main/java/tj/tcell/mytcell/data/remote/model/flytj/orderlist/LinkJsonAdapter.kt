/*
 * Reads and writes Link objects for the keys active, label and url. label and url share one String
 * adapter, while active uses a boxed Boolean adapter that accepts JSON null. fromJson marks each
 * key it reads in a bitmask and uses it to decide whether Link's defaults must fill in absent
 * keys. toJson always writes all three keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkJsonAdapter(moshi: Moshi): JsonAdapter<Link>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "label", "url")

  private val activeAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "active")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "label")

  @Volatile
  private var cachedConstructor: Constructor<Link>? = null

  /**
   * Capacity 26 matches the length of the built text, so the builder does not resize.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Link").append(')')
    }

  override fun fromJson(reader: JsonReader): Link {
    var active: Boolean? = null
    var label: String? = null
    var url: String? = null
    // Starts with all bits set; reading active, label and url clears bits 0, 1 and 2, and the
    // result is compared with 0xfffffff8 after the object ends.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      0 -> {
          active = activeAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
      1 -> {
          label = stringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
      2 -> {
          url = stringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // If url is missing the mask is 0xfffffffb, so the reflective path runs and url takes its
    // default while active and label keep the values read; an explicit "active": null clears the
    // bit and yields null, not false.
    return if (mask == 0xfffffff8.toInt()) {
      // All parameters present - invoke the constructor directly.
      Link(
          active = active,
          label = label,
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = cachedConstructor ?: Link::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          cachedConstructor = it
        }
      localConstructor.newInstance(
          active,
          label,
          url,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Link?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    activeAdapter.toJson(writer, value_.active)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
