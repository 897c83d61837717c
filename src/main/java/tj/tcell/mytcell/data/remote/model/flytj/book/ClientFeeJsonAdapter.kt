/*
 * Converts ClientFee to and from a JSON object with keys RUB, TJS and USD. fromJson reads keys in
 * any order into local variables and records which ones appeared in a bitmask. It then calls the
 * primary constructor when all three were present, or a cached reflective defaults constructor
 * otherwise. toJson always writes all three keys in this fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class ClientFeeJsonAdapter(moshi: Moshi) : JsonAdapter<ClientFee>() {
  private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "rUB")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "uSD")

  @Volatile
  private var constructorRef: Constructor<ClientFee>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ClientFee").append(')') }

  override fun fromJson(reader: JsonReader): ClientFee {
    var rUB: Double? = null
    var tJS: Double? = null
    var uSD: Int? = null
    reader.beginObject()
    // Starts with every bit set; reading a key clears its own bit (RUB bit 0, TJS bit 1, USD bit
    // 2). A repeated key overwrites the earlier value and leaves the mask unchanged.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rUB = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          tJS = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          uSD = integerAdapter.fromJson(reader)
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
    // Seeing all three keys leaves 0xfffffff8. With only RUB and USD present the mask is
    // 0xfffffffa, so the else branch runs and TJS gets its declared 0.0. An explicit JSON null
    // still clears the bit, so that field ends up null rather than at its default.
    val result = if (mask0 == 0xfffffff8.toInt()) {
      ClientFee(
        rUB = rUB,
        tJS = tJS,
        uSD = uSD
      )
    } else {
      val localConstructor = constructorRef ?: ClientFee::class.java.getDeclaredConstructor(
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { constructorRef = it }
      localConstructor.newInstance(
          rUB,
          tJS,
          uSD,
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ClientFee?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("RUB")
    doubleAdapter.toJson(writer, value.rUB)

    writer.name("TJS")
    doubleAdapter.toJson(writer, value.tJS)

    writer.name("USD")
    integerAdapter.toJson(writer, value.uSD)

    writer.endObject()
  }
}
