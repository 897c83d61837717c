/*
 * Converts RU values to and from JSON objects with eight fixed keys. id is read with one Int
 * adapter, and all the other keys with one String adapter, both taken from the given Moshi. A bit
 * mask tracks which keys appeared while reading. When all eight are present, the constructor is
 * called directly; when any is missing, a cached reflective call of the default-arguments
 * constructor is used. Writing emits all eight keys in options order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RUJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RU>() {
  /**
   * Positions 0 to 7 here are the case numbers and mask bits in fromJson; id sits at position 2,
   * which is why case 2 uses idAdapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "created_at", "id",
      "name_en", "name_ru", "name_tj", "name_uz", "updated_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  /**
   * Set on the first fromJson call that finds a key missing, and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<RU>? = null

  override fun fromJson(reader: JsonReader): RU {
    var code: String? = null
    var createdAt: String? = null
    var id: Int? = null
    var nameEn: String? = null
    var nameRu: String? = null
    var nameTj: String? = null
    var nameUz: String? = null
    var updatedAt: String? = null
    // Only the low 8 bits matter, and each key read clears its own bit; a repeated key overwrites
    // the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // This handles -1, a key outside options, whose value is skipped whole.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          id = idAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          nameEn = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          nameRu = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          nameTj = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          nameUz = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          updatedAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // All 8 properties were present in the JSON
    if (mask0 == 0xffffff00.toInt()) {
      // 0xffffff00 is -1 with bits 0 through 7 cleared, so no default is needed and any JSON nulls
      // pass through unchanged.
      return RU(
          code = code,
          createdAt = createdAt,
          id = id,
          nameEn = nameEn,
          nameRu = nameRu,
          nameTj = nameTj,
          nameUz = nameUz,
          updatedAt = updatedAt
      )
    }
    // The ten parameters are the eight property types, the int mask and Moshi's marker, for which
    // null is passed below.
    val localConstructor: Constructor<RU> = this.constructorRef ?:
        RU::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Example: JSON lacking name_uz leaves bit 6 set, so mask0 is 0xffffff40, and the constructor
    // uses its default for nameUz alone.
    return localConstructor.newInstance(
        code,
        createdAt,
        id,
        nameEn,
        nameRu,
        nameTj,
        nameUz,
        updatedAt,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: RU?) {
    if (value == null) {
      // Only a null RU is rejected here; null property values go on to the field adapters.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("created_at")
    stringAdapter.toJson(writer, value.createdAt)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name_en")
    stringAdapter.toJson(writer, value.nameEn)
    writer.name("name_ru")
    stringAdapter.toJson(writer, value.nameRu)
    writer.name("name_tj")
    stringAdapter.toJson(writer, value.nameTj)
    writer.name("name_uz")
    stringAdapter.toJson(writer, value.nameUz)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value.updatedAt)
    writer.endObject()
  }

  /**
   * 24 is the exact length of GeneratedJsonAdapter(RU): 21 characters for the prefix and its
   * parenthesis, 2 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("RU").append(')') }
}
