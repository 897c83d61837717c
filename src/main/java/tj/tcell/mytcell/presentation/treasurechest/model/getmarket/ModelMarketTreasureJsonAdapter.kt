/*
 * Converts ModelMarketTreasure to and from a JSON object with the keys "ball", "mb", "minut" and
 * "sms". An Int adapter handles "ball", and a separate adapter obtained from the same Moshi
 * instance handles each nested object. fromJson clears one of four mask bits for each key it
 * reads. If all four keys are present it calls the ordinary constructor. Otherwise a reflected
 * constructor, cached after its first lookup, applies the class defaults to missing keys. toJson
 * writes the four keys in a fixed order and delegates each value to the matching adapter.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.getmarket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ModelMarketTreasureJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelMarketTreasure>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ball", "mb", "minut", "sms")

  private val ballAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "ball")

  private val mbAdapter: JsonAdapter<Mb?> = moshi.adapter(Mb::class.java, emptySet(), "mb")

  private val minutAdapter: JsonAdapter<Minut?> = moshi.adapter(Minut::class.java, emptySet(),
      "minut")

  private val smsAdapter: JsonAdapter<Sms?> = moshi.adapter(Sms::class.java, emptySet(), "sms")

  @Volatile
  private var constructorRef: Constructor<ModelMarketTreasure>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ModelMarketTreasure").append(')') }

  override fun fromJson(reader: JsonReader): ModelMarketTreasure {
    var ball: Int? = null
    var mb: Mb? = null
    var minut: Minut? = null
    var sms: Sms? = null
    // Bits 0 to 3 stand for ball, mb, minut and sms. Example: JSON holding only "ball" leaves
    // 0xfffffffe, so mb, minut and sms each become new default instances.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          ball = ballAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A key that is present replaces the default with whatever the nested adapter returns,
          // even null, so an explicit null stays null.
          mb = mbAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          minut = minutAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          sms = smsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Equals -16 only when all four low bits were cleared.
    if (mask0 == 0xfffffff0.toInt()) {
      // Every JSON property was read, so the regular constructor can be used
      return ModelMarketTreasure(
        ball = ball,
        mb = mb,
        minut = minut,
        sms = sms
      )
    }

    @Suppress("DEPRECATION")
    val ctor = constructorRef ?: ModelMarketTreasure::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Mb::class.java, Minut::class.java, Sms::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The mask sits after the four values, and the trailing null fills the marker parameter.
    val instance = ctor.newInstance(
        ball,
        mb,
        minut,
        sms,
        mask0,
        null
    )
    return instance
  }

  override fun toJson(writer: JsonWriter, value: ModelMarketTreasure?) {
    // Null input is rejected rather than written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ball")
    ballAdapter.toJson(writer, value.ball)
    writer.name("mb")
    mbAdapter.toJson(writer, value.mb)
    writer.name("minut")
    minutAdapter.toJson(writer, value.minut)
    writer.name("sms")
    smsAdapter.toJson(writer, value.sms)
    writer.endObject()
  }
}
