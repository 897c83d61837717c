/*
 * Maps a JSON package entry to Dnbo and back. fromJson reads up to seven known keys in any order
 * through shared adapters, keeping each value in a local and clearing one mask bit per key. After
 * the object ends, it uses the primary constructor when all seven keys arrived, or the cached
 * reflective defaults constructor otherwise. toJson emits all seven keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.dnbo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DnboJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Dnbo>() {
  /**
   * The positions in this list are the selectName results handled below, so reordering it must be
   * matched by the when branches and the mask bits.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("group_id", "price", "prof_desc", "prof_id", "prof_name", "unit_id",
      "image")

  /**
   * Shared by group_id, prof_name and image, which are all nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

  /**
   * prof_desc has no fixed shape, so any JSON value is accepted, such as a map, list, string,
   * number or boolean.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
      emptySet(), "profDesc")

  /**
   * Shared by prof_id and unit_id; null JSON values stay null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "profId")

  @Volatile
  private var cachedConstructor: Constructor<Dnbo>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(Dnbo)") }

  override fun fromJson(reader: JsonReader): Dnbo {
    var groupId0: String? = null 
    var price1: Double? = null 
    var profDesc2: Any? = null 
    var profId3: Int? = null 
    var profName4: String? = null 
    var unitId5: Int? = null 
    var image6: String? = null 
    // Starts with every bit set; bit n is cleared when key n of options is read, and a bit still
    // set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          groupId0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv()) 
        }
        1 -> {
          price1 = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv()) 
        }
        2 -> {
          profDesc2 = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv()) 
        }
        3 -> {
          profId3 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv()) 
        }
        4 -> {
          profName4 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv()) 
        }
        5 -> {
          unitId5 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv()) 
        }
        6 -> {
          image6 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv()) 
        }
        else -> null
      }
    }
    reader.endObject()
    // Every property read: primary constructor; otherwise the defaults constructor fills the rest
    return if (mask0 == -128)  
        Dnbo(
            groupId = groupId0,
            price = price1,
            profDesc = profDesc2,
            profId = profId3,
            profName = profName4,
            unitId = unitId5,
            image = image6
        )
        else  
        (cachedConstructor ?:
        Dnbo::class.java.getDeclaredConstructor(String::class.java, Double::class.javaObjectType,
            Any::class.java, Int::class.javaObjectType, String::class.java,
            Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).
            also { cachedConstructor = it }).newInstance( groupId0, price1, profDesc2, profId3,
            profName4, unitId5, image6, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Dnbo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group_id")
    nullableStringAdapter.toJson(writer, value.groupId)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value.price)
    writer.name("prof_desc")
    nullableAnyAdapter.toJson(writer, value.profDesc)
    writer.name("prof_id")
    nullableIntAdapter.toJson(writer, value.profId)
    writer.name("prof_name")
    nullableStringAdapter.toJson(writer, value.profName)
    writer.name("unit_id")
    nullableIntAdapter.toJson(writer, value.unitId)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
