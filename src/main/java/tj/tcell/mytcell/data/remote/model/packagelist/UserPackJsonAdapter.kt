/*
 * Reads and writes UserPack as a JSON object with the keys name, restVol, totalVol and unitID,
 * mapping name onto packName. fromJson routes each recognized key to a delegate adapter and marks
 * it in a bit mask, and the mask picks how the object is built. toJson writes the four keys back
 * in the same order. One Double adapter serves both volume fields.
 */
package tj.tcell.mytcell.data.remote.model.packagelist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserPackJsonAdapter(moshi: Moshi) : JsonAdapter<UserPack>() {
  /**
   * Index 0 is the JSON key name, which fills packName; the order here must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "restVol", "totalVol",
      "unitID")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "packName")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "restVol")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "unitID")

  /**
   * Holds the constructor that accepts a default mask once it has been found. Volatile publication
   * lets other threads reuse it, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UserPack>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserPack").append(')') }

  override fun fromJson(reader: JsonReader): UserPack {
    var localPackName: String? = null
    var localRestVol: Double? = null
    var localTotalVol: Double? = null
    var localUnitID: Int? = null
    // Starts with every bit set; bits 0 to 3 are cleared for packName, restVol, totalVol and
    // unitID as their keys appear.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys are skipped together with their values, so unexpected fields are
          // tolerated.
          reader.skipValue()
        }
        0 -> {
          // packName
          localPackName = stringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null overrides the
          // empty-string default.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // restVol
          localRestVol = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // totalVol
          localTotalVol = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // unitID
          localUnitID = nullableIntAdapter.fromJson(reader)
          // Clearing bit 3 completes the set; with all four keys present the mask becomes
          // 0xfffffff0.
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: a payload with only name and unitID leaves bits 1 and 2 set, giving 0xfffffff6, so
    // the reflective path runs instead.
    return if (mask == 0xfffffff0.toInt()) {
      // Every property was present, so the primary constructor is used directly.
      @Suppress("UNCHECKED_CAST")
      UserPack(
          packName = localPackName,
          restVol = localRestVol,
          totalVol = localTotalVol,
          unitID = localUnitID
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          UserPack::class.java.getDeclaredConstructor(String::class.java, Double::class.javaObjectType,
              Double::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              `Util`.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // With mask 0xfffffff6, restVol and totalVol fall back to their 0.0 defaults, while packName
      // and unitID keep the parsed values.
      localConstructor.newInstance(localPackName, localRestVol, localTotalVol, localUnitID, mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: UserPack?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written for each call; a null value is emitted or dropped according to the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.packName)
    writer.name("restVol")
    nullableDoubleAdapter.toJson(writer, value_.restVol)
    writer.name("totalVol")
    nullableDoubleAdapter.toJson(writer, value_.totalVol)
    writer.name("unitID")
    nullableIntAdapter.toJson(writer, value_.unitID)
    writer.endObject()
  }
}
