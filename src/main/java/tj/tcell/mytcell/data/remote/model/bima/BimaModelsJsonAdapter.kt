/*
 * Reads and writes BimaModels as JSON for Moshi, handling only the "phone-model" key and skipping
 * every other key. fromJson records in a bit mask whether that key was present. When it was, the
 * plain constructor is called. When it was not, a cached reflective constructor lets the Kotlin
 * default for the list apply.
 */
package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BimaModelsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BimaModels>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone-model")

  private val nullableListOfPhoneModelAdapter:
      JsonAdapter<List<PhoneModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PhoneModel::class.java), emptySet(), "phoneModel")

  @Volatile
  private var constructorRef: Constructor<BimaModels>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BimaModels").append(')')
    }

  override fun fromJson(reader: JsonReader): BimaModels {
    var phoneModel: List<PhoneModel>? = null
    // All bits set means no property was read, and bit 0 stands for phoneModel.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phoneModel = nullableListOfPhoneModelAdapter.fromJson(reader)
          // This is cleared even for an explicit JSON null, so null then replaces the default
          // list: -1 becomes -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
     if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return BimaModels(
        phoneModel = phoneModel
      )
    }

    // The constructor is looked up once and cached; concurrent first calls may each look it up,
    // which only repeats the work.
    val constructorRef = this.constructorRef ?:
        BimaModels::class.java.getDeclaredConstructor(
        List::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return constructorRef.newInstance(
      phoneModel,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BimaModels?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone-model")
    nullableListOfPhoneModelAdapter.toJson(writer, value_.phoneModel)
    writer.endObject()
  }
}
