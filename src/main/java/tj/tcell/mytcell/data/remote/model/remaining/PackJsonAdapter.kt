/*
 * Reads and writes Pack as a JSON object with the keys groupID, restVol, totalVol and unitID. It
 * uses one nullable Int adapter and one nullable Double adapter, each shared by two keys. fromJson
 * clears one mask0 bit for each key found. If all four keys arrived, the plain constructor runs;
 * otherwise the Kotlin defaults constructor fills absent keys with zero. That constructor is
 * cached in constructorRef after one reflective lookup. toJson writes the four keys in a fixed
 * order.
 */
package tj.tcell.mytcell.data.remote.model.remaining

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PackJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Pack>() {
  /**
   * The index selectName returns comes from this order, which the when branches and their mask
   * bits below depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupID", "restVol", "totalVol",
      "unitID")

  /**
   * The boxed Integer type gives an adapter for Int?, so these fields can hold null instead of
   * failing the decode.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "groupID")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "restVol")

  @Volatile
  private var constructorRef: Constructor<Pack>? = null

  override fun fromJson(reader: JsonReader): Pack {
    var groupID: Int? = null
    var restVol: Double? = null
    var totalVol: Double? = null
    var unitID: Int? = null
    // Bits 0 to 3 track groupID, restVol, totalVol and unitID in that order; a bit still set at
    // the end means that key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is stored as null and still clears the bit, so it overrides the default.
          // {"groupID":null} gives groupID null, while omitting groupID gives 0.
          groupID = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          restVol = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          totalVol = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          unitID = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all four bits from -1 gives 0xfffffff0. If only restVol and totalVol are present
    // the mask is 0xfffffff9, so groupID and unitID become 0 through the defaults constructor.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Pack(
          groupID = groupID,
          restVol = restVol,
          totalVol = totalVol,
          unitID = unitID
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Pack::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask follows the four fields and the trailing null fills the marker slot, matching the
      // parameter list looked up above.
      localConstructor.newInstance(
          groupID,
          restVol,
          totalVol,
          unitID,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws; nullSafe() is the way to allow writing null.
   */
  override fun toJson(writer: JsonWriter, value_: Pack?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupID")
    intAdapter.toJson(writer, value_.groupID)
    writer.name("restVol")
    doubleAdapter.toJson(writer, value_.restVol)
    writer.name("totalVol")
    doubleAdapter.toJson(writer, value_.totalVol)
    writer.name("unitID")
    intAdapter.toJson(writer, value_.unitID)
    writer.endObject()
  }

  /**
   * The capacity 26 is the exact length of GeneratedJsonAdapter(Pack).
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Pack").append(')') }
}
