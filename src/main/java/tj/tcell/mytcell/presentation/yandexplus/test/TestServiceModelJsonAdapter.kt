/*
 * Converts TestServiceModel to and from a JSON object with Moshi, delegating each nested value to
 * its own adapter. fromJson clears one mask bit per key it recognises. When all three keys are
 * present it calls the plain constructor. Otherwise it calls a reflectively found, cached
 * constructor that applies defaults for the missing ones. toJson writes the three keys in a fixed
 * order through the same delegate adapters.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TestServiceModelJsonAdapter(moshi: Moshi) : JsonAdapter<TestServiceModel>() {
  /**
   * Position in this list is the branch number used by fromJson, so order must stay in step with
   * the branches and mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active_services",
      "available_services", "market_baner")

  /**
   * Each nested type gets a dedicated adapter from Moshi; the trailing name only labels error
   * messages.
   */
  private val activeServicesAdapter: JsonAdapter<ActiveServices?> =
      moshi.adapter(ActiveServices::class.java, emptySet(), "activeServices")

  private val availableServicesAdapter: JsonAdapter<AvailableServices?> =
      moshi.adapter(AvailableServices::class.java, emptySet(), "availableServices")

  /**
   * Types.newParameterizedType supplies the full List<MarketBaner> type, so Moshi builds a list
   * adapter whose elements go through the MarketBaner adapter.
   */
  private val marketBanerAdapter: JsonAdapter<List<MarketBaner>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MarketBaner::class.java),
      emptySet(), "marketBaner")

  @Volatile
  private var constructor: Constructor<TestServiceModel>? = null

  override fun fromJson(reader: JsonReader): TestServiceModel {
    var activeServices: ActiveServices? = null
    var availableServices: AvailableServices? = null
    var marketBaner: List<MarketBaner>? = null
    // Bits 0, 1 and 2 stand for activeServices, availableServices and marketBaner; any bit left
    // set marks a key absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activeServices = activeServicesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          availableServices = availableServicesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          marketBaner = marketBanerAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so marketBaner stays null instead of
          // becoming an empty list.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown key's whole value, however deeply nested, before the next key is
          // read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has exactly bits 0 to 2 clear, so all three keys were seen. Example: JSON with
    // only market_baner missing gives 0xfffffffc, and the constructor path sets marketBaner to an
    // empty list.
    return if (mask0 == 0xfffffff8.toInt()) {
      TestServiceModel(
          activeServices = activeServices,
          availableServices = availableServices,
          marketBaner = marketBaner
      )
    } else {
      // Properties missing from the JSON get their defaults through the synthetic constructor.
      val localConstructor: Constructor<TestServiceModel> = this.constructor ?:
          TestServiceModel::class.java.getDeclaredConstructor(ActiveServices::class.java,
          AvailableServices::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      // Set bits in mask0 select which parameters fall back to their declared defaults; the last
      // argument fills the marker slot with null.
      localConstructor.newInstance(activeServices, availableServices, marketBaner, mask0, null)
    }
  }

  /**
   * A null model throws rather than being written as JSON null; wrap the adapter with nullSafe()
   * to allow it.
   */
  override fun toJson(writer: JsonWriter, value_: TestServiceModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written; null values are emitted or dropped according to the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("active_services")
    activeServicesAdapter.toJson(writer, value_.activeServices)
    writer.name("available_services")
    availableServicesAdapter.toJson(writer, value_.availableServices)
    writer.name("market_baner")
    marketBanerAdapter.toJson(writer, value_.marketBaner)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming TestServiceModel; 38 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TestServiceModel").append(')') }
}
