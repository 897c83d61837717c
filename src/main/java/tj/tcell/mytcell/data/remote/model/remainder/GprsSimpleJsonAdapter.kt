/*
 * Converts GprsSimple to and from a JSON object using shared string, boxed-int and untyped
 * adapters. fromJson reads keys in any order, skips unknown ones and records in mask0 which of the
 * nine defaulted fields appeared. When all nine appeared it calls the primary constructor;
 * otherwise it calls a cached reflective default-argument constructor that fills in the rest.
 * toJson always writes all ten keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GprsSimpleJsonAdapter(moshi: Moshi) : JsonAdapter<GprsSimple>() {
  /**
   * selectName returns the position in this list, so the when branches 0 to 9 depend on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fee_date_txt", "id", "ratio",
      "remainders", "serv_name", "serv_type", "sstat_id", "total_prov", "traffic_txt",
      "unlim_speed")

  /**
   * One adapter is shared by all three string fields, and intAdapter likewise by all six Int
   * fields.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "feeDateTxt")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  /**
   * Reading into Any yields Moshi's generic values such as maps, lists, strings, doubles, booleans
   * or null.
   */
  private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "unlimSpeed")

  @Volatile
  private var constructorRef: Constructor<GprsSimple>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GprsSimple").append(')') }

  override fun fromJson(reader: JsonReader): GprsSimple {
    var feeDateTxt: String? = null
    var id: Int? = null
    var ratio: Int? = null
    var remainders: Int? = null
    var servName: String? = null
    var servType: Int? = null
    var sstatId: Int? = null
    var totalProv: Int? = null
    var trafficTxt: String? = null
    var unlimSpeed: Any? = null
    // Bits 0 to 8 mirror the nine defaulted parameters. A bit is cleared when its key is read,
    // even if the value is null, so explicit nulls are kept rather than replaced by defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          feeDateTxt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          id = intAdapter.fromJson(reader)

          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          ratio = intAdapter.fromJson(reader)

          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          remainders = intAdapter.fromJson(reader)

          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          servName = stringAdapter.fromJson(reader)

          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          servType = intAdapter.fromJson(reader)

          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          sstatId = intAdapter.fromJson(reader)

          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          totalProv = intAdapter.fromJson(reader)

          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          trafficTxt = stringAdapter.fromJson(reader)

          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          // unlimSpeed has no default, so no bit is cleared; if the key is absent the value stays
          // null.
          unlimSpeed = anyAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All nine defaulted properties were present
    if (mask0 == 0xfffffe00.toInt()) {
      return GprsSimple(
          feeDateTxt = feeDateTxt,
          id = id,
          ratio = ratio,
          remainders = remainders,
          servName = servName,
          servType = servType,
          sstatId = sstatId,
          totalProv = totalProv,
          trafficTxt = trafficTxt,
          unlimSpeed = unlimSpeed
      )
    } else {
      // Example: with only id and ratio present, mask0 is -1 with bits 1 and 2 cleared,
      // 0xfffffff9. The other seven defaulted fields therefore take their empty string or zero
      // defaults. Bit 9 is also set, but unlimSpeed has no default to apply. The constructor
      // lookup is cached in constructorRef.
      val localConstructor: Constructor<GprsSimple> = this.constructorRef ?:
          GprsSimple::class.java.getDeclaredConstructor( String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Any::class.java,
              Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          feeDateTxt,
          id,
          ratio,
          remainders,
          servName,
          servType,
          sstatId,
          totalProv,
          trafficTxt,
          unlimSpeed,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: GprsSimple?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fee_date_txt")
    this.stringAdapter.toJson(writer, value.feeDateTxt)
    writer.name("id")
    this.intAdapter.toJson(writer, value.id)
    writer.name("ratio")
    this.intAdapter.toJson(writer, value.ratio)
    writer.name("remainders")
    this.intAdapter.toJson(writer, value.remainders)
    writer.name("serv_name")
    this.stringAdapter.toJson(writer, value.servName)
    writer.name("serv_type")
    this.intAdapter.toJson(writer, value.servType)
    writer.name("sstat_id")
    this.intAdapter.toJson(writer, value.sstatId)
    writer.name("total_prov")
    this.intAdapter.toJson(writer, value.totalProv)
    writer.name("traffic_txt")
    this.stringAdapter.toJson(writer, value.trafficTxt)
    // unlimSpeed goes back through the generic adapter, so its JSON shape follows whatever value
    // was stored.
    writer.name("unlim_speed")
    this.anyAdapter.toJson(writer, value.unlimSpeed)
    writer.endObject()
  }
}
