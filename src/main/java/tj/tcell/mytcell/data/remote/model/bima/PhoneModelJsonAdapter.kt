/*
 * Reads and writes PhoneModel as a JSON object with keys "id" and "name", passing each value to an
 * Int or String adapter obtained from Moshi. fromJson records in a bit mask which keys appeared.
 * If either key is missing, it builds the object through the reflective defaults constructor
 * cached in constructorRef. toJson writes both keys in a fixed order and rejects a null object.
 */
package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PhoneModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneModel>() {
  /**
   * The key order matters: selectName returns 0 for "id" and 1 for "name", and the when branches
   * in fromJson depend on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<PhoneModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PhoneModel)"

  override fun fromJson(reader: JsonReader): PhoneModel {
    reader.beginObject()
    var id: Int? = null
    var name: String? = null
    // Every bit starts set, and each key found clears its own bit, so any bit still set marks a
    // parameter that should take its declared default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present leaves -1 and ~1 and ~2 = 0xfffffffc, so the plain constructor runs; an
    // explicit JSON null still clears its bit and is passed through as null.
    if (mask0 == 0xfffffffc.toInt()) {
      return PhoneModel(
          id = id,
          name = name
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PhoneModel> =
          this.constructorRef ?: PhoneModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          name,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PhoneModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
