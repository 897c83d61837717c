/*
 * Converts BodyBimaModel to and from JSON with the "brand" key as a non-null integer. Reading
 * fails on an explicit null. When the key is missing, it falls back to the default 0 by passing an
 * unchanged bit mask to the reflective defaults constructor.
 */
package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BodyBimaModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BodyBimaModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("brand")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "brand")

  @Volatile
  private var constructorRef: Constructor<BodyBimaModel>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BodyBimaModel").append(')')
    }

  override fun fromJson(reader: JsonReader): BodyBimaModel {
    var brand: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for brand is rejected here rather than treated as 0.
          brand = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
     // Mask -2 means brand was read, so the cast of the non-null local cannot fail.
     if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return BodyBimaModel(
        brand = brand as Int
      )
    }

    // The first Integer.TYPE is brand and the second is the mask, matching the constructor Kotlin
    // generates for default arguments.
    val constructorRef = this.constructorRef ?:
        BodyBimaModel::class.java.getDeclaredConstructor(
        Integer.TYPE,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return constructorRef.newInstance(
      brand,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BodyBimaModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    intAdapter.toJson(writer, value_.brand)
    writer.endObject()
  }
}
