/*
 * Converts ModelService to and from the top-level service JSON object with keys "active_services",
 * "available_services" and "market_baner". Each value is handed to a nested adapter from the same
 * Moshi instance, so parsing recurses into those adapters. Missing keys are tracked in mask0 as in
 * the other adapters. When any key is missing, the object is built through the default-argument
 * constructor cached in constructorRef. toJson writes the three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ModelServiceJsonAdapter(moshi: Moshi) : JsonAdapter<ModelService>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active_services",
      "available_services", "market_baner")

  /**
   * All three nested adapters are requested in the constructor, so any failed lookup surfaces when
   * this adapter is created, not at the first parse.
   */
  private val activeServicesAdapter: JsonAdapter<ActiveServices?> =
      moshi.adapter(ActiveServices::class.java, emptySet(), "activeServices")

  private val availableServicesAdapter: JsonAdapter<AvailableServices?> =
      moshi.adapter(AvailableServices::class.java, emptySet(), "availableServices")

  private val marketBanerAdapter: JsonAdapter<List<MarketBaner>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MarketBaner::class.java),
      emptySet(), "marketBaner")

  @Volatile
  private var constructorRef: Constructor<ModelService>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ModelService").append(')') }

  override fun fromJson(reader: JsonReader): ModelService {
    var activeServices: ActiveServices? = null
    var availableServices: AvailableServices? = null
    var marketBaner: List<MarketBaner>? = null
    // Bits 0–2 track the three keys. For example, a response with only "market_baner" leaves mask0
    // at 0xfffffffb, so activeServices and availableServices come from the defaults
    // ActiveServices() and AvailableServices().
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
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits still set in mask0 mark absent properties, which the synthetic constructor fills with defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // Explicit nulls survive here: "available_services": null gives a null property rather than
      // an empty AvailableServices.
      ModelService(
        activeServices = activeServices,
        availableServices = availableServices,
        marketBaner = marketBaner
      )
    } else {
      // The first parse that misses any key triggers this reflective lookup; later misses reuse
      // constructorRef.
      val localConstructor: Constructor<ModelService> = this.constructorRef ?:
          ModelService::class.java.getDeclaredConstructor(ActiveServices::class.java, AvailableServices::class.java,
          List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(
        activeServices,
        availableServices,
        marketBaner,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ModelService?) {
    // Writing a null ModelService throws. Nested values are written by the same adapters that read
    // them, so a round trip keeps the key names.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active_services")
    activeServicesAdapter.toJson(writer, value.activeServices)
    writer.name("available_services")
    availableServicesAdapter.toJson(writer, value.availableServices)
    writer.name("market_baner")
    marketBanerAdapter.toJson(writer, value.marketBaner)
    writer.endObject()
  }
}
