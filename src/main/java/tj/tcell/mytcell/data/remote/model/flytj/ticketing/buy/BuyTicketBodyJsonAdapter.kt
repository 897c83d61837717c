/*
 * Converts BuyTicketBody to and from a JSON object with Moshi. fromJson matches keys through
 * options, stores each value and clears that key's bit in mask0. It then uses the plain
 * constructor when all keys appeared, or the defaults-filling constructor otherwise. toJson writes
 * every key in a fixed order. The nested adapters are fetched from Moshi once, when the adapter is
 * constructed.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing.buy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [BuyTicketBody]; fields missing from the JSON fall back to the
 * constructor defaults.
 */
public class BuyTicketBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BuyTicketBody>() {
  /**
   * A name's index in this list is what selectName returns, the when branch taken and the mask bit
   * cleared, so these three must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "fail_url",
      "order_id",
      "payment_system_id",
      "return_url",
      "session_id",
      "total_price",
  )

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java,
      emptySet(),
      "failUrl",
  )

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
      Int::class.javaObjectType,
      emptySet(),
      "paymentSystemId",
  )

  private val totalPriceAdapter: JsonAdapter<TotalPrice?> = moshi.adapter<TotalPrice?>(
      TotalPrice::class.java,
      emptySet(),
      "totalPrice",
  )

  /**
   * The constructor lookup is cached after first use; if two threads race here, the lookup is
   * simply repeated.
   */
  @Volatile
  private var constructorRef: Constructor<BuyTicketBody>? = null

  /**
   * 35 is the exact length of the text: 21 for GeneratedJsonAdapter( plus 13 for the class name
   * plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BuyTicketBody").append(')')
    }

  public override fun fromJson(reader: JsonReader): BuyTicketBody {
    var failUrl: String? = null
    var orderId: String? = null
    var paymentSystemId: Int? = null
    var returnUrl: String? = null
    var sessionId: String? = null
    var totalPrice: TotalPrice? = null
    // Starts with all bits set, so bits still set after the loop mark absent keys. A key that
    // appears twice keeps the later value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null also clears the bit, so the property ends up null rather than
          // taking its default.
          failUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          orderId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          paymentSystemId = integerAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          returnUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          sessionId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          totalPrice = totalPriceAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, which is reached only if all six keys were
    // read.
    if (mask0 == 0xffffffc0.toInt()) {
      // Every field was present, so the primary constructor is used
      return BuyTicketBody(
                failUrl,
                orderId,
                paymentSystemId,
                returnUrl,
                sessionId,
                totalPrice
            )
    } else {
      // Some fields were missing; the synthetic constructor fills in their defaults
      val localConstructor: Constructor<BuyTicketBody> = this.constructorRef ?:
          BuyTicketBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java,
          TotalPrice::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set mask bits make the constructor use defaults, and the trailing null fills its marker
      // parameter. For JSON with only order_id and session_id, bits 0, 2, 3 and 5 stay set, giving
      // an empty failUrl and returnUrl, paymentSystemId 0 and a new TotalPrice().
      return localConstructor.newInstance(
            failUrl,
            orderId,
            paymentSystemId,
            returnUrl,
            sessionId,
            totalPrice,
            mask0,
            null
        )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BuyTicketBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties still go to the value adapters; whether their keys are emitted depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("fail_url")
    stringAdapter.toJson(writer, value_.failUrl)
    writer.name("order_id")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("payment_system_id")
    integerAdapter.toJson(writer, value_.paymentSystemId)
    writer.name("return_url")
    stringAdapter.toJson(writer, value_.returnUrl)
    writer.name("session_id")
    stringAdapter.toJson(writer, value_.sessionId)
    writer.name("total_price")
    totalPriceAdapter.toJson(writer, value_.totalPrice)
    writer.endObject()
  }
}
