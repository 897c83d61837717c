/*
 * Converts UserPacks to and from JSON with Moshi. fromJson walks the object's keys and matches
 * each one against the ten names in options. It decodes the value with the shared string, int or
 * double adapter and clears that key's bit in a mask. The mask then decides whether the plain
 * constructor or the cached reflective defaults constructor builds the result. toJson writes all
 * ten keys back in a fixed order, and cachedConstructor is the only state kept between calls.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserPacksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserPacks>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the branch
   * numbers in fromJson, 0 for desc through 9 for restVol.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("desc", "expiredDate", "groupId",
      "id", "initialVol", "name", "price", "totalVol", "unitId", "restVol")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "desc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "groupId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  /**
   * Looked up on the first fromJson call that lacks a key, then reused. It is volatile so that a
   * constructor stored by one thread is visible to the others.
   */
  @Volatile
  private var cachedConstructor: Constructor<UserPacks>? = null

  override fun fromJson(reader: JsonReader): UserPacks {
    var desc: String? = null
    var expiredDate: String? = null
    // Primitive slots start at 0 and strings at null only as placeholders. When a key is absent
    // its mask bit stays set, and the defaults constructor ignores the placeholder in that slot.
    var groupId: Int? = 0
    var id: Int? = 0
    var initialVol: Int? = 0
    var name: String? = null
    var price: Double? = 0.0
    var totalVol: Int? = 0
    var unitId: Int? = 0
    var restVol: Int? = 0
    // Every bit starts set, and each key read clears its own bit: desc clears bit 0 and restVol
    // clears bit 9. A repeated key overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not listed in options are skipped along with their values, so extra fields do not
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any key throws instead of being stored, since every slot must end up
          // non-null.
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          expiredDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiredDate", "expiredDate",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          initialVol = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initialVol", "initialVol",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          totalVol = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVol", "totalVol", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "unitId", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          restVol = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restVol", "restVol", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffffc00 means all ten low bits were cleared, so every key appeared. If only price is
    // missing, bit 6 remains and the mask is 0xfffffc40, which takes the reflective branch.
    return if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserPacks(
        desc = desc as String,
        expiredDate = expiredDate as String,
        groupId = groupId as Int,
        id = id as Int,
        initialVol = initialVol as Int,
        name = name as String,
        price = price as Double,
        totalVol = totalVol as Int,
        unitId = unitId as Int,
        restVol = restVol as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which applies provided parameters (and defaults, on absence)
      val localConstructor: Constructor<UserPacks> = this.cachedConstructor
          ?: UserPacks::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE, String::class.java,
          java.lang.Double.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // The constructor's parameter list is the ten property types, then an Int for the mask, then
      // the marker type; a mismatch with UserPacks makes getDeclaredConstructor throw
      // NoSuchMethodException. The arguments follow that order: the ten values, mask0 naming which
      // ones to replace by defaults, and null for the marker.
      localConstructor.newInstance(
          desc,
          expiredDate,
          groupId,
          id,
          initialVol,
          name,
          price,
          totalVol,
          unitId,
          restVol,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserPacks?) {
    if (value_ == null) {
      // Writing a null value is rejected, so callers must wrap the adapter with nullSafe to emit
      // JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All ten keys are written every time, even when they equal defaults, so reading the output
    // back always takes the direct-constructor branch.
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("expiredDate")
    stringAdapter.toJson(writer, value_.expiredDate)
    writer.name("groupId")
    intAdapter.toJson(writer, value_.groupId)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("initialVol")
    intAdapter.toJson(writer, value_.initialVol)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.name("totalVol")
    intAdapter.toJson(writer, value_.totalVol)
    writer.name("unitId")
    intAdapter.toJson(writer, value_.unitId)
    writer.name("restVol")
    intAdapter.toJson(writer, value_.restVol)
    writer.endObject()
  }

  /**
   * Capacity 31 is the exact length of GeneratedJsonAdapter(UserPacks): 21 for the prefix, 9 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("UserPacks").append(')') }
}
