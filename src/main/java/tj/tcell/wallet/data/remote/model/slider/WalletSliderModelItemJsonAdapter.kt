/*
 * Reads and writes WalletSliderModelItem as a JSON object with ten snake_case keys, handing each
 * value to a Moshi adapter chosen by its type: the nested activity adapter, one string adapter,
 * one Int adapter shared by three fields, and an Any adapter. toJson writes every key in a fixed
 * order, including keys whose values are null. fromJson records in a ten-bit mask which keys
 * appeared. It builds the item directly when all ten appeared, and otherwise through the cached
 * reflective default-argument constructor.
 */
package tj.tcell.wallet.data.remote.model.slider

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for `WalletSliderModelItem`.
 */
class WalletSliderModelItemJsonAdapter(moshi: Moshi) : JsonAdapter<WalletSliderModelItem>() {
  public override fun toJson(writer: JsonWriter, value: WalletSliderModelItem?): Unit {
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("activity")
    this.nullableActivitySliderWalletModelAdapter.toJson(writer, value.activity)
    writer.name("end_date")
    this.nullableStringAdapter.toJson(writer, value.endDate)
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value.id)
    writer.name("lang_id")
    this.nullableIntAdapter.toJson(writer, value.langId)
    writer.name("order_num")
    this.nullableAnyAdapter.toJson(writer, value.orderNum)
    writer.name("slider_id")
    this.nullableIntAdapter.toJson(writer, value.sliderId)
    writer.name("slider_name")
    this.nullableStringAdapter.toJson(writer, value.sliderName)
    writer.name("slider_path")
    this.nullableStringAdapter.toJson(writer, value.sliderPath)
    writer.name("slider_path_desc")
    this.nullableStringAdapter.toJson(writer, value.sliderPathDesc)
    writer.name("start_date")
    this.nullableStringAdapter.toJson(writer, value.startDate)
    writer.endObject()
  }

  /**
   * Name positions 0 to 9 must match the when branches in fromJson and the bit that each branch
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activity", "end_date", "id", "lang_id",
      "order_num", "slider_id", "slider_name", "slider_path", "slider_path_desc", "start_date")

  private val nullableActivitySliderWalletModelAdapter: JsonAdapter<ActivitySliderWalletModel?> =
      moshi.adapter<ActivitySliderWalletModel?>(ActivitySliderWalletModel::class.java, emptySet(),
      "activity")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "endDate")

  /**
   * The boxed Int type lets JSON null come back for the nullable id, langId and sliderId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * order_num is kept as whatever Moshi's Object adapter produces, such as a Double for a number
   * or a Map for an object.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "orderNum")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WalletSliderModelItem").append(')') }

  /**
   * This is filled on the first read that lacks a key. Concurrent first reads may each look it up,
   * and the last write stays.
   */
  @Volatile
  private var constructorRef: Constructor<WalletSliderModelItem>? = null

  public override fun fromJson(reader: JsonReader): WalletSliderModelItem {
    // Bit n stands for the option at position n. A present key clears its bit whether its value is
    // null or not.
    var mask: Int = -1
    var activity: ActivitySliderWalletModel? = null
    var endDate: String? = null
    var id: Int? = null
    var langId: Int? = null
    var orderNum: Any? = null
    var sliderId: Int? = null
    var sliderName: String? = null
    var sliderPath: String? = null
    var sliderPathDesc: String? = null
    var startDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          activity = this.nullableActivitySliderWalletModelAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          endDate = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          id = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          langId = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          orderNum = this.nullableAnyAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        5 -> {
          sliderId = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }
        6 -> {
          sliderName = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 64.inv()
        }
        7 -> {
          sliderPath = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 128.inv()
        }
        8 -> {
          sliderPathDesc = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 256.inv()
        }
        9 -> {
          startDate = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 512.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed, because the name and its value must each be consumed before the
          // next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~0x3ff means bits 0 to 9 were all cleared. For example, a body with only id and slider_name
    // gives -1 & ~4 & ~64 = -69, so this check fails.
    if (mask == 0xfffffc00.toInt()) {
		// All parameters present - can allocate now
      return WalletSliderModelItem(
        activity = activity,
        endDate = endDate,
        id = id,
        langId = langId,
        orderNum = orderNum,
        sliderId = sliderId,
        sliderName = sliderName,
        sliderPath = sliderPath,
        sliderPathDesc = sliderPathDesc,
        startDate = startDate
      )
    }

    // The parameter types mirror the declared constructor, with object types for the Int? fields.
    // They end with the primitive int mask and the marker, which together select Kotlin's
    // default-argument constructor.
    val localConstructor: Constructor<WalletSliderModelItem> = this.constructorRef ?:
        WalletSliderModelItem::class.java.getDeclaredConstructor(ActivitySliderWalletModel::class.java,
        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Any::class.java,
        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // Set mask bits make the constructor use the declared defaults. In the id and slider_name
    // example, activity becomes a new ActivitySliderWalletModel, the strings become "" and langId
    // and sliderId become 0, while the present values pass through unchanged.
    return localConstructor.newInstance(
      activity,
      endDate,
      id,
      langId,
      orderNum,
      sliderId,
      sliderName,
      sliderPath,
      sliderPathDesc,
      startDate,
      mask,
      null
    )
  }
}
