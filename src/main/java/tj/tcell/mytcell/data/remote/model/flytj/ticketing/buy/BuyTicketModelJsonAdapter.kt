/*
 * Reads and writes BuyTicketModel as a JSON object through Moshi. fromJson loops over the keys,
 * hands each known one to its value adapter and clears its bit in mask0, skipping anything else.
 * After the loop, the mask decides which constructor builds the result. toJson emits the four keys
 * in the same order as options.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing.buy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [BuyTicketModel]; fields missing from the JSON fall back to the
 * constructor defaults.
 */
public class BuyTicketModelJsonAdapter(moshi: Moshi) : JsonAdapter<BuyTicketModel>() {
  /**
   * List positions 0 to 3 are the selectName results, the when branches and the mask bits 1, 2, 4
   * and 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "code",
      "data",
      "error",
      "message",
  )

  /**
   * The boxed Integer type here, and the boxed Boolean type below, let JSON nulls be read into the
   * nullable properties.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
      Int::class.javaObjectType,
      emptySet(),
      "code",
  )

  private val dataAdapter: JsonAdapter<Data?> = moshi.adapter<Data?>(
      Data::class.java,
      emptySet(),
      "data",
  )

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
      Boolean::class.javaObjectType,
      emptySet(),
      "error",
  )

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java,
      emptySet(),
      "message",
  )

  @Volatile
  private var constructorRef: Constructor<BuyTicketModel>? = null

  /**
   * 36 is 21 + 14 + 1, the exact length of the built text.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BuyTicketModel").append(')')
    }

  public override fun fromJson(reader: JsonReader): BuyTicketModel {
    var code: Int? = null
    var data: Data? = null
    var error: Boolean? = null
    var message: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = integerAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          data = dataAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          error = booleanAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          message = stringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the low four bits were all cleared, so every key was present.
    if (mask0 == 0xfffffff0.toInt()) {
      // Every field was present, so the primary constructor is used
      return BuyTicketModel(
                code,
                data,
                error,
                message
            )
    } else {
      // Some fields were missing; the synthetic constructor fills in their defaults
      val localConstructor: Constructor<BuyTicketModel> = this.constructorRef ?:
          BuyTicketModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Data::class.java, Boolean::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Set bits in mask0 pick defaults. If the JSON holds only code and error, bits 1 and 3 stay
      // set, so data becomes Data() and message an empty string, while a code that is present but
      // null stays null.
      return localConstructor.newInstance(
            code,
            data,
            error,
            message,
            mask0,
            null
        )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BuyTicketModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are written even when null; the writer's serializeNulls setting decides whether
    // null keys appear.
    writer.beginObject()
    writer.name("code")
    integerAdapter.toJson(writer, value_.code)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("error")
    booleanAdapter.toJson(writer, value_.error)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
