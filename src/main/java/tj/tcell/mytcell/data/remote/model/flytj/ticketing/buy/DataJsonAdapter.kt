/*
 * Maps Data to and from a JSON object with Moshi. Each of the seven recognised keys is parsed by
 * one of three shared value adapters and clears its bit in mask0; unrecognised keys are skipped
 * along with their values. After the closing brace, a full mask selects the plain constructor and
 * a partial one selects the reflective constructor that substitutes defaults. toJson writes all
 * seven keys in options order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing.buy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [Data]; fields missing from the JSON fall back to the constructor
 * defaults.
 */
public class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  /**
   * The order here fixes each key's selectName index and mask bit: booking_status is bit 0 (value
   * 1) and value is bit 6 (value 64).
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "booking_status",
      "currency",
      "order_status",
      "payment_id",
      "payment_link",
      "session_id",
      "value",
  )

  /**
   * Shared by all five String fields, not only bookingStatus.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java,
      emptySet(),
      "bookingStatus",
  )

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
      Int::class.javaObjectType,
      emptySet(),
      "paymentId",
  )

  /**
   * Boxed Double so that a JSON null is accepted for value.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(
      Double::class.javaObjectType,
      emptySet(),
      "value",
  )

  @Volatile
  private var constructorRef: Constructor<Data>? = null

  /**
   * 26 matches the length of the built text: 21 + 4 + 1.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Data").append(')')
    }

  public override fun fromJson(reader: JsonReader): Data {
    var bookingStatus: String? = null
    var currency: String? = null
    var orderStatus: String? = null
    var paymentId: Int? = null
    var paymentLink: String? = null
    var sessionId: String? = null
    var value: Double? = null
    // -1 sets every bit; only bits 0 to 6 are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookingStatus = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          currency = stringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          orderStatus = stringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          paymentId = integerAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          paymentLink = stringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          sessionId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          value = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with bits 0 to 6 cleared, so all seven keys were read.
    if (mask0 == 0xffffff80.toInt()) {
      // Every field was present, so the primary constructor is used
      return Data(
                bookingStatus,
                currency,
                orderStatus,
                paymentId,
                paymentLink,
                sessionId,
                value
            )
    } else {
      // Some fields were missing; the synthetic constructor fills in their defaults
      val localConstructor: Constructor<Data> = this.constructorRef ?:
          Data::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which arguments to replace. With only payment_link and value
      // in the JSON, bits 0, 1, 2, 3 and 5 stay set, so the two status strings, currency and
      // sessionId become empty and paymentId becomes 0.
      return localConstructor.newInstance(
            bookingStatus,
            currency,
            orderStatus,
            paymentId,
            paymentLink,
            sessionId,
            value,
            mask0,
            null
        )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is passed on even if null; whether a JSON null is written for it depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("booking_status")
    stringAdapter.toJson(writer, value_.bookingStatus)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("order_status")
    stringAdapter.toJson(writer, value_.orderStatus)
    writer.name("payment_id")
    integerAdapter.toJson(writer, value_.paymentId)
    writer.name("payment_link")
    stringAdapter.toJson(writer, value_.paymentLink)
    writer.name("session_id")
    stringAdapter.toJson(writer, value_.sessionId)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
