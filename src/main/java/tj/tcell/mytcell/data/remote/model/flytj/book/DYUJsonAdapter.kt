/*
 * Converts DYU to and from a JSON object holding city, country and iata strings and a NameXX name.
 * Reading fills local variables and a bitmask of seen keys. A complete object goes straight to the
 * constructor, and a partial one goes to a reflective defaults constructor that is looked up once
 * and cached. Writing emits all four keys in a fixed order, whatever their values.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class DYUJsonAdapter(moshi: Moshi) : JsonAdapter<DYU>() {
  private val options: JsonReader.Options = JsonReader.Options.of("city", "country", "iata", "name")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "city")

  private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(NameXX::class.java, emptySet(),
      "name")

  /**
   * Stays null until an object missing some key is read; after that, every later partial object
   * reuses the same constructor without another lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DYU>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("DYU").append(')') }

  override fun fromJson(reader: JsonReader): DYU {
    var city: String? = null
    var country: String? = null
    var iata: String? = null
    var name: NameXX? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      // selectName returns the index in options, or -1 for an unmatched name, whose name and value
      // are then both skipped so parsing continues at the next key.
      when (reader.selectName(options)) {
        0 -> {
          city = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          country = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          iata = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          name = nameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Complete input clears bits 0 to 3, leaving 0xfffffff0. If name is absent, only bit 3
    // survives, giving 0xfffffff8. The else branch then runs and name takes DYU's declared
    // default.
    val result = if (mask0 == 0xfffffff0.toInt()) {
      DYU(
        city = city,
        country = country,
        iata = iata,
        name = name
      )
    } else {
      val localConstructor = constructorRef ?: DYU::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          NameXX::class.java,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { constructorRef = it }
      localConstructor.newInstance(
          city,
          country,
          iata,
          name,
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: DYU?) {
    // A null DYU throws here rather than writing JSON null; callers wanting null output must wrap
    // this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("city")
    stringAdapter.toJson(writer, value.city)

    writer.name("country")
    stringAdapter.toJson(writer, value.country)

    writer.name("iata")
    stringAdapter.toJson(writer, value.iata)

    writer.name("name")
    nameAdapter.toJson(writer, value.name)

    writer.endObject()
  }
}
