/*
 * Reads and writes J2 objects using eleven snake_case JSON keys, mapping each to a camelCase
 * property. Text fields share one String adapter, id and lowcost use boxed Int and Boolean
 * adapters so JSON null is accepted, and name_en and name_tj go through the Object adapter.
 * fromJson tracks the keys it has seen in a bitmask, which picks between the plain constructor and
 * the default-argument constructor found by reflection and cached for later reads. toJson writes
 * every key in the order of the options list.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class J2JsonAdapter(moshi: Moshi): JsonAdapter<J2>() {
  /**
   * selectName returns the position in this list, and each position is paired with one when branch
   * and one mask bit, so reordering the names requires moving both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "created_at",
      "flight_classes", "id", "lowcost", "name", "name_en", "name_ru", "name_tj", "rules_url",
      "updated_at")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "lowcost")

  /**
   * Values typed Any are read as whatever the JSON holds, so under Moshi's standard handling a
   * number arrives as Double, an object as a Map and an array as a List.
   */
  private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "nameEn")

  @Volatile
  private var cachedConstructor: Constructor<J2>? = null

  override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("J2").append(')')
    }

  override fun fromJson(reader: JsonReader): J2 {
    var code: String? = null
    var createdAt: String? = null
    var flightClasses: String? = null
    var id: Int? = null
    var lowcost: Boolean? = null
    var name: String? = null
    var nameEn: Any? = null
    var nameRu: String? = null
    var nameTj: Any? = null
    var rulesUrl: String? = null
    var updatedAt: String? = null
    // Bit n stands for option n and reading a key clears its bit, so if only code and id appear
    // the mask is -1 with bits 0 and 3 cleared, 0xfffffff6.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the same object overwrites the earlier value, and unmatched keys are
      // skipped, so extra fields in the input do not break parsing.
      when (reader.selectName(options)) {
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      0 -> {
          code = stringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
      1 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
      2 -> {
          flightClasses = stringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
      3 -> {
          id = integerAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
      4 -> {
          lowcost = booleanAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
      5 -> {
          name = stringAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
      6 -> {
          nameEn = objectAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
      7 -> {
          nameRu = stringAdapter.fromJson(reader)
          mask = mask and 0x00000080.inv()
        }
      8 -> {
          nameTj = objectAdapter.fromJson(reader)
          mask = mask and 0x00000100.inv()
        }
      9 -> {
          rulesUrl = stringAdapter.fromJson(reader)
          mask = mask and 0x00000200.inv()
        }
      10 -> {
          updatedAt = stringAdapter.fromJson(reader)
          mask = mask and 0x00000400.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has exactly the low eleven bits clear, one per option, so equality means all
    // eleven keys were read.
    return if (mask == 0xfffff800.toInt()) {
      // All parameters present - invoke the constructor directly.
      J2(
          code = code,
          createdAt = createdAt,
          flightClasses = flightClasses,
          id = id,
          lowcost = lowcost,
          name = name,
          nameEn = nameEn,
          nameRu = nameRu,
          nameTj = nameTj,
          rulesUrl = rulesUrl,
          updatedAt = updatedAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = cachedConstructor ?: J2::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, Any::class.java, String::class.java,
          Any::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      // Bits still set in the mask make the constructor substitute J2's defaults for those
      // arguments; for example, 0xfffffff6 keeps code and id and defaults the other nine.
      localConstructor.newInstance(
          code,
          createdAt,
          flightClasses,
          id,
          lowcost,
          name,
          nameEn,
          nameRu,
          nameTj,
          rulesUrl,
          updatedAt,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Throws rather than writing JSON null; whether null properties then appear as keys depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: J2?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("flight_classes")
    stringAdapter.toJson(writer, value_.flightClasses)
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("lowcost")
    booleanAdapter.toJson(writer, value_.lowcost)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    objectAdapter.toJson(writer, value_.nameEn)
    writer.name("name_ru")
    stringAdapter.toJson(writer, value_.nameRu)
    writer.name("name_tj")
    objectAdapter.toJson(writer, value_.nameTj)
    writer.name("rules_url")
    stringAdapter.toJson(writer, value_.rulesUrl)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
