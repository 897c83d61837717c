/*
 * Converts RUB to and from a JSON object with one key, all, which holds a Double. fromJson clears
 * a single mask bit when it reads all. With the bit cleared it calls the constructor directly.
 * Otherwise it calls the synthetic defaults constructor, looked up by reflection the first time it
 * is needed and kept in constructorRef.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class RUBJsonAdapter(moshi: Moshi) : JsonAdapter<RUB>() {
  private val options: JsonReader.Options = JsonReader.Options.of("all")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "all")

  @Volatile
  private var constructorRef: Constructor<RUB>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("RUB").append(')')
  }

  override fun fromJson(reader: JsonReader): RUB {
    var all: Double? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          all = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -2, with only bit 1 cleared, which means all was present even if its value was
    // JSON null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return RUB(
          all
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RUB> = this.constructorRef ?:
          RUB::class.java.getDeclaredConstructor(Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@RUBJsonAdapter.constructorRef = this
      }
      // The trailing null fills the DefaultConstructorMarker slot, and mask0 tells the constructor
      // which parameters to default.
      return localConstructor.newInstance(
          all,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RUB?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("all")
    doubleAdapter.toJson(writer, value.all)
    writer.endObject()
  }
}
