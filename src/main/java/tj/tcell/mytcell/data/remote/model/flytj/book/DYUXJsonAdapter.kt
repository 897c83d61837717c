/*
 * Converts DYUX to and from a JSON object with country and iata strings and a NameXX name; it has
 * no city key. fromJson keeps a three-bit record of which keys were read. It calls the constructor
 * directly when all three were present, otherwise a cached reflective constructor that fills in
 * DYUX's defaults for the rest. toJson writes every key in fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class DYUXJsonAdapter(moshi: Moshi) : JsonAdapter<DYUX>() {
  private val options: JsonReader.Options = JsonReader.Options.of("country", "iata", "name")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "country")

  private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(NameXX::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<DYUX>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("DYUX").append(')') }

  override fun fromJson(reader: JsonReader): DYUX {
    var country: String? = null
    var iata: String? = null
    var name: NameXX? = null
    reader.beginObject()
    // Bit 0 is country, bit 1 iata, bit 2 name; each read clears its bit, and a key read twice
    // keeps its latest value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          country = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          iata = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys yield 0xfffffff8. If only name arrives, the mask is 0xfffffffb, so country
    // and iata come from DYUX's defaults through the reflective path.
    val result = if (mask0 == 0xfffffff8.toInt()) {
      DYUX(
        country = country,
        iata = iata,
        name = name
      )
    } else {
      val localConstructor = constructorRef ?: DYUX::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          NameXX::class.java,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { constructorRef = it }
      // The defaults constructor receives the mask so it knows which arguments to replace; null
      // stands in for the marker argument.
      localConstructor.newInstance(
          country,
          iata,
          name,
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: DYUX?) {
    // Rejects a null DYUX instead of writing JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("country")
    stringAdapter.toJson(writer, value.country)

    writer.name("iata")
    stringAdapter.toJson(writer, value.iata)

    writer.name("name")
    nameAdapter.toJson(writer, value.name)

    writer.endObject()
  }
}
