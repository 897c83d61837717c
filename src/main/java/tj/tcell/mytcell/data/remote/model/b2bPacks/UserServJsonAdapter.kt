/*
 * Maps between JSON and UserServ with Moshi, using the same keys as UserPacks minus restVol. Each
 * key found in the object is decoded by one of three shared adapters and clears one bit of a mask.
 * After the object closes, fully cleared low nine bits call the constructor directly. Any gap
 * instead goes through the reflective defaults constructor, which is looked up once and cached,
 * and toJson writes every property back.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserServJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserServ>() {
  /**
   * The order of names sets the index that selectName returns, which must match the when branches
   * 0 to 8 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("desc", "expiredDate", "groupId",
      "id", "initialVol", "name", "price", "totalVol", "unitId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "desc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "groupId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  /**
   * Set the first time a JSON object is missing a key and reused afterwards; volatile so other
   * threads see the stored constructor.
   */
  @Volatile
  private var cachedConstructor: Constructor<UserServ>? = null

  override fun fromJson(reader: JsonReader): UserServ {
    var desc: String? = null
    var expiredDate: String? = null
    // The zeros and nulls are placeholders that only reach the constructor together with a set
    // mask bit, which makes it ignore them.
    var groupId: Int? = 0
    var id: Int? = 0
    var initialVol: Int? = 0
    var name: String? = null
    var price: Double? = 0.0
    var totalVol: Int? = 0
    var unitId: Int? = 0
    // Starts with all bits set, and each recognised key clears one: desc bit 0 through unitId bit
    // 8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are consumed and ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here rather than falling back to the default.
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
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffffe00 has bits 0 to 8 cleared, one per key. A body without unitId keeps bit 8 set,
    // giving 0xffffff00, so the defaults constructor fills unitId with 0 as declared in UserServ.
    return if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserServ(
        desc = desc as String,
        expiredDate = expiredDate as String,
        groupId = groupId as Int,
        id = id as Int,
        initialVol = initialVol as Int,
        name = name as String,
        price = price as Double,
        totalVol = totalVol as Int,
        unitId = unitId as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which applies provided parameters (and defaults, on absence)
      val localConstructor: Constructor<UserServ> = this.cachedConstructor
          ?: UserServ::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE, String::class.java,
          java.lang.Double.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // The lookup lists the nine property types in declaration order plus Int for the mask and
      // the marker type; if it drifts from UserServ's constructor it throws NoSuchMethodException.
      // The call passes the values, mask0 and null for the marker.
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
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserServ?) {
    // Null input throws; wrap the adapter with nullSafe to write JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written regardless of value, so a later fromJson on this output clears all nine
    // bits.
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
    writer.endObject()
  }

  /**
   * 30 is the exact length of GeneratedJsonAdapter(UserServ): 21 + 8 + 1.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserServ").append(')') }
}
