/*
 * Converts MarketBaner to and from JSON objects with seven keys. One String? adapter is shared by
 * the four text properties and one Int? adapter by the three numeric ones. fromJson clears one bit
 * of mask0 per recognized key and skips unknown keys. It then uses the plain constructor when all
 * seven keys were seen, and the cached default-argument constructor otherwise. toJson emits all
 * seven keys in the options order.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MarketBanerJsonAdapter(moshi: Moshi) : JsonAdapter<MarketBaner>() {
  /**
   * Index order here drives both the when branches and the mask bits; for example "url" is option
   * 6 and clears bit 6 with 0xffffffbf.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activity_name", "priority",
      "url_img", "serv_id", "trpl_id", "apps_type", "url")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "activityName")

  /**
   * The boxed Int type accepts JSON null as null, and the same instance reads priority, servId and
   * trplId.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priority")

  /**
   * Filled on the first parse that misses a key and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<MarketBaner>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MarketBaner").append(')') }

  override fun fromJson(reader: JsonReader): MarketBaner {
    var activityName: String? = null
    var priority: Int? = null
    var urlImg: String? = null
    var servId: Int? = null
    var trplId: Int? = null
    var appsType: String? = null
    var url: String? = null
    // Example: {"priority": 5, "url": "a"} clears bits 1 and 6, so mask0 is 0xffffffbd, not
    // 0xffffff80. The other five properties then take "" or 0 from the declared defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activityName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          priority = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          urlImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          servId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          trplId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          appsType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits still set in mask0 mark absent properties, which the synthetic constructor fills with defaults.
    return if (mask0 == 0xffffff80.toInt()) {
      // Bits 0–6 are all cleared, and every value, explicit nulls included, is passed as read.
      MarketBaner(
        activityName = activityName,
        priority = priority,
        urlImg = urlImg,
        servId = servId,
        trplId = trplId,
        appsType = appsType,
        url = url
      )
    } else {
      // The parameter types must follow the declared order of the seven properties, then the int
      // mask and the DefaultConstructorMarker that Kotlin adds for default arguments.
      val localConstructor: Constructor<MarketBaner> = this.constructorRef ?:
          MarketBaner::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(
        activityName,
        priority,
        urlImg,
        servId,
        trplId,
        appsType,
        url,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MarketBaner?) {
    // Fails at once on null rather than writing JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activity_name")
    stringAdapter.toJson(writer, value.activityName)
    writer.name("priority")
    integerAdapter.toJson(writer, value.priority)
    writer.name("url_img")
    stringAdapter.toJson(writer, value.urlImg)
    writer.name("serv_id")
    integerAdapter.toJson(writer, value.servId)
    writer.name("trpl_id")
    integerAdapter.toJson(writer, value.trplId)
    writer.name("apps_type")
    stringAdapter.toJson(writer, value.appsType)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
