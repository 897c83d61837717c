/*
 * Converts Country to and from a JSON object keyed AZ, RU and TJ, passing each value to the
 * adapter Moshi supplies for AZ, RU or TJ. fromJson collects values into local variables plus a
 * presence bitmask. It builds Country directly when all three keys appeared. Otherwise it goes
 * through a cached defaults constructor, so absent keys get their declared defaults.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class CountryJsonAdapter(moshi: Moshi) : JsonAdapter<Country>() {
  private val options: JsonReader.Options = JsonReader.Options.of("AZ", "RU", "TJ")

  private val azAdapter: JsonAdapter<AZ?> =
      moshi.adapter(AZ::class.java, emptySet(), "aZ")

  private val ruAdapter: JsonAdapter<RU?> =
      moshi.adapter(RU::class.java, emptySet(), "rU")

  private val tjAdapter: JsonAdapter<TJ?> =
      moshi.adapter(TJ::class.java, emptySet(), "tJ")

  /**
   * Filled on the first object that lacks a key. Concurrent first calls may each look the
   * constructor up, and the last store is the one kept.
   */
  @Volatile
  private var constructorRef: Constructor<Country>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Country").append(')') }

  override fun fromJson(reader: JsonReader): Country {
    var aZ: AZ? = null
    var rU: RU? = null
    var tJ: TJ? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          aZ = azAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          rU = ruAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tJ = tjAdapter.fromJson(reader)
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
    // A missing key leaves its bit set. For example, reading only AZ gives mask 0xfffffffe, so the
    // reflective path runs and RU and TJ are built from their defaults instead of staying null.
    val result = if (mask0 == 0xfffffff8.toInt()) {
      Country(
        aZ = aZ,
        rU = rU,
        tJ = tJ
      )
    } else {
      val localConstructor = constructorRef ?: Country::class.java.getDeclaredConstructor(
          AZ::class.java,
          RU::class.java,
          TJ::class.java,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { constructorRef = it }
      localConstructor.newInstance(
          aZ,
          rU,
          tJ,
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: Country?) {
    // Rejects a null Country outright; null fields inside it are handed to the nested adapters as
    // null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("AZ")
    azAdapter.toJson(writer, value.aZ)

    writer.name("RU")
    ruAdapter.toJson(writer, value.rU)

    writer.name("TJ")
    tjAdapter.toJson(writer, value.tJ)

    writer.endObject()
  }
}
