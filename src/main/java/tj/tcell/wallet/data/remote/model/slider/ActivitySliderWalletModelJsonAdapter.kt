/*
 * Converts ActivitySliderWalletModel to and from a JSON object with "android" and "ios" keys,
 * reading and writing both values through one shared string adapter. fromJson records in a bit
 * mask which keys appeared. When both appeared it calls the constructor directly. Otherwise it
 * passes the mask to Kotlin's default-argument constructor, looked up by reflection and cached, so
 * absent keys get their declared defaults.
 */
package tj.tcell.wallet.data.remote.model.slider

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for `ActivitySliderWalletModel`.
 */
class ActivitySliderWalletModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActivitySliderWalletModel>() {
  public override fun toJson(writer: JsonWriter, value: ActivitySliderWalletModel?): Unit {
    // Writing a null model throws IllegalArgumentException, so callers that write nullable values
    // wrap this adapter with nullSafe().
    requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("android")
    this.stringAdapter.toJson(writer, value.android)
    writer.name("ios")
    this.stringAdapter.toJson(writer, value.ios)
    writer.endObject()
  }

  private val options: JsonReader.Options = JsonReader.Options.of("android", "ios")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "android")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ActivitySliderWalletModel").append(')') }

  @Volatile
  private var constructorRef: Constructor<ActivitySliderWalletModel>? = null

  public override fun fromJson(reader: JsonReader): ActivitySliderWalletModel {
    // Every bit starts set: bit 0 stands for android and bit 1 for ios. Each bit is cleared when
    // its key is read, even if the value is JSON null.
    var mask: Int = -1
    var android: String? = null
    var ios: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          android = this.stringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          ios = this.stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared leaves ~3. For example, {"android":"a"} leaves -2, so ios takes the
    // default-argument path and becomes "".
    if (mask == 0xfffffffc.toInt()) {
		// All parameters present - can allocate now
      return ActivitySliderWalletModel(
        android = android,
        ios = ios
      )
    }

    val localConstructor: Constructor<ActivitySliderWalletModel> = this.constructorRef ?:
        ActivitySliderWalletModel::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
      android,
      ios,
      mask,
      null
    )
  }
}
