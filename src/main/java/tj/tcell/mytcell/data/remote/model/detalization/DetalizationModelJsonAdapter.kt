/*
 * Converts a DetalizationModel to and from a JSON object with snake_case keys. fromJson reads the
 * keys in any order through the options table and records in mask0 which of the first five
 * properties were present. It then calls the constructor directly, or, if any of them was missing,
 * a cached reflective constructor that takes the mask so the class fills in its own defaults. The
 * results property is mandatory and has no mask bit. toJson writes all six keys in a fixed order
 * and reuses the same child adapters.
 */
package tj.tcell.mytcell.data.remote.model.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetalizationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DetalizationModel>() {
  /**
   * The position of each key is the index that selectName returns, so it must match the when
   * branches in fromJson; "expression" maps to queueList, not to a property of that name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_month", "daily_det",
      "download_price", "months_free", "expression", "results")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currentMonth")

  private val nullableListOfNullableDailyDetAdapter: JsonAdapter<List<DailyDet>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DailyDet::class.java),
      emptySet(), "dailyDet")

  /**
   * Both download_price and months_free are read and written through this one adapter.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "downloadPrice")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "queueList")

  private val resultsAdapter: JsonAdapter<Results> = moshi.adapter(Results::class.java,
      emptySet(), "results")

  @Volatile
  private var constructorRef: Constructor<DetalizationModel>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DetalizationModel").append(')') }

  override fun fromJson(reader: JsonReader): DetalizationModel {
    var currentMonth: String? = null
    var dailyDet: List<DailyDet>? = null
    var downloadPrice: Int? = null
    var monthsFree: Int? = null
    var queueList: List<String>? = null
    var results: Results? = null
    // All bits start set, and bits 0–4 are cleared when current_month, daily_det, download_price,
    // months_free and expression are read. A bit is cleared even when the value is JSON null, so
    // an explicit null is kept and not replaced by a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currentMonth = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          dailyDet = nullableListOfNullableDailyDetAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          downloadPrice = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          monthsFree = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          queueList = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // results has no default. A JSON null here throws unexpectedNull at once, while a missing
        // key is caught after the loop by missingProperty.
        5 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has bits 0–4 clear, which means every optional key was present, so the plain
    // constructor is used and no reflection is needed.
    return if (mask0 == 0xffffffe0.toInt()) {
      DetalizationModel(
        currentMonth = currentMonth,
        dailyDet = dailyDet,
        downloadPrice = downloadPrice,
        monthsFree = monthsFree,
        queueList = queueList,
        results = results ?: throw Util.missingProperty("results", "results", reader)
      )
    } else {
      // For example, a body with only current_month and results leaves mask0 = 0xfffffffe. Bits
      // 1–4 then tell the mask-taking constructor to use the class defaults for dailyDet,
      // downloadPrice, monthsFree and queueList.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DetalizationModel> = this.constructorRef ?:
          DetalizationModel::class.java.getDeclaredConstructor(java.lang.String::class.java,
          java.util.List::class.java, Integer::class.javaObjectType, Integer::class.javaObjectType,
          java.util.List::class.java, Results::class.java, Integer::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the looked-up signature: the six properties, then the mask, then null
      // for the trailing marker parameter.
      localConstructor.newInstance(
          currentMonth,
          dailyDet,
          downloadPrice,
          monthsFree,
          queueList,
          results ?: throw Util.missingProperty("results", "results", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written even when its value is null. A null model is rejected instead of being
   * written as JSON null, so callers that need that must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: DetalizationModel?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("current_month")
      nullableStringAdapter.toJson(writer, value.currentMonth)
      writer.name("daily_det")
      nullableListOfNullableDailyDetAdapter.toJson(writer, value.dailyDet)
      writer.name("download_price")
      intAdapter.toJson(writer, value.downloadPrice)
      writer.name("months_free")
      intAdapter.toJson(writer, value.monthsFree)
      writer.name("expression")
      nullableListOfStringAdapter.toJson(writer, value.queueList)
      writer.name("results")
      resultsAdapter.toJson(writer, value.results)
      writer.endObject()
  }
}
