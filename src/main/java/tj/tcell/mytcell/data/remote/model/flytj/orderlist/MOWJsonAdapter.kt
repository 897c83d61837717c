/*
 * Converts MOW values to and from JSON objects carrying fourteen keys, among them code_iata, gmt,
 * lat, ltg and four name_ fields. All text fields share one String adapter, code_icao is read as
 * untyped JSON through the Object adapter, and id uses a boxed Int adapter. fromJson walks the
 * object once, clearing one mask bit for each key it recognises. It then builds MOW through the
 * direct constructor when all fourteen keys arrived, or through the cached default-argument
 * constructor otherwise. toJson emits the keys in the same order as the options list.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MOWJsonAdapter(moshi: Moshi): JsonAdapter<MOW>() {
  /**
   * The index that selectName returns from this list fixes both the when branch and the mask bit
   * for each key; for example, timezone_name is index 12 and bit 0x1000.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code_iata", "code_icao",
      "country_code", "created_at", "gmt", "id", "lat", "ltg", "name_en", "name_ru", "name_tj",
      "name_uz", "timezone_name", "updated_at")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "codeIata")

  /**
   * Under Moshi's standard handling code_icao may come back as a String, Double, Boolean, Map,
   * List or null, depending on the JSON.
   */
  private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "codeIcao")

  /**
   * Requesting the boxed Integer type lets JSON null map to null, while a fractional number such
   * as 1.5 makes the read fail.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  @Volatile
  private var cachedConstructor: Constructor<MOW>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("MOW").append(')')
    }

  override fun fromJson(reader: JsonReader): MOW {
    var codeIata: String? = null
    var codeIcao: Any? = null
    var countryCode: String? = null
    var createdAt: String? = null
    var gmt: String? = null
    var id: Int? = null
    var lat: String? = null
    var ltg: String? = null
    var nameEn: String? = null
    var nameRu: String? = null
    var nameTj: String? = null
    var nameUz: String? = null
    var timezoneName: String? = null
    var updatedAt: String? = null
    // -1 has all 32 bits set, and keys clear only the low fourteen, so the upper eighteen stay set
    // in every outcome.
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
          codeIata = stringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
      1 -> {
          codeIcao = objectAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
      2 -> {
          countryCode = stringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
      3 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
      4 -> {
          gmt = stringAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
      5 -> {
          id = integerAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
      6 -> {
          lat = stringAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
      7 -> {
          ltg = stringAdapter.fromJson(reader)
          mask = mask and 0x00000080.inv()
        }
      8 -> {
          nameEn = stringAdapter.fromJson(reader)
          mask = mask and 0x00000100.inv()
        }
      9 -> {
          nameRu = stringAdapter.fromJson(reader)
          mask = mask and 0x00000200.inv()
        }
      10 -> {
          nameTj = stringAdapter.fromJson(reader)
          mask = mask and 0x00000400.inv()
        }
      11 -> {
          nameUz = stringAdapter.fromJson(reader)
          mask = mask and 0x00000800.inv()
        }
      12 -> {
          timezoneName = stringAdapter.fromJson(reader)
          mask = mask and 0x00001000.inv()
        }
      13 -> {
          updatedAt = stringAdapter.fromJson(reader)
          mask = mask and 0x00002000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 is the mask with bits 0 through 13 clear; a response without gmt leaves
    // 0xffffc010 and falls to the reflective branch.
    return if (mask == 0xffffc000.toInt()) {
      // All parameters present - invoke the constructor directly.
      MOW(
          codeIata = codeIata,
          codeIcao = codeIcao,
          countryCode = countryCode,
          createdAt = createdAt,
          gmt = gmt,
          id = id,
          lat = lat,
          ltg = ltg,
          nameEn = nameEn,
          nameRu = nameRu,
          nameTj = nameTj,
          nameUz = nameUz,
          timezoneName = timezoneName,
          updatedAt = updatedAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = cachedConstructor ?: MOW::class.java.getDeclaredConstructor(
          String::class.java, Any::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          cachedConstructor = it
        }
      // Arguments must follow the declared parameter types in order, then the mask and a null
      // marker; with 0xffffc010 only gmt is replaced by its default.
      localConstructor.newInstance(
          codeIata,
          codeIcao,
          countryCode,
          createdAt,
          gmt,
          id,
          lat,
          ltg,
          nameEn,
          nameRu,
          nameTj,
          nameUz,
          timezoneName,
          updatedAt,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MOW?) {
    // A null MOW is rejected instead of written; callers that want JSON null need the nullSafe
    // wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code_iata")
    stringAdapter.toJson(writer, value_.codeIata)
    writer.name("code_icao")
    objectAdapter.toJson(writer, value_.codeIcao)
    writer.name("country_code")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("gmt")
    stringAdapter.toJson(writer, value_.gmt)
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("lat")
    stringAdapter.toJson(writer, value_.lat)
    writer.name("ltg")
    stringAdapter.toJson(writer, value_.ltg)
    writer.name("name_en")
    stringAdapter.toJson(writer, value_.nameEn)
    writer.name("name_ru")
    stringAdapter.toJson(writer, value_.nameRu)
    writer.name("name_tj")
    stringAdapter.toJson(writer, value_.nameTj)
    writer.name("name_uz")
    stringAdapter.toJson(writer, value_.nameUz)
    writer.name("timezone_name")
    stringAdapter.toJson(writer, value_.timezoneName)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
