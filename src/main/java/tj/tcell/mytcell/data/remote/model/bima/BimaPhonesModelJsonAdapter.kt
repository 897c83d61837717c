/*
 * Maps BimaPhonesModel to and from JSON for Moshi using the "phone-brand" key, ignoring any
 * unknown key and its value. The list is parsed by a Moshi adapter for List<PhoneBrand>. A mask
 * records whether the key was read, which chooses between the ordinary constructor and the
 * defaults constructor found by reflection.
 */
package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BimaPhonesModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BimaPhonesModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phone-brand")

  private val nullableListOfPhoneBrandAdapter:
      JsonAdapter<List<PhoneBrand>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PhoneBrand::class.java), emptySet(), "phoneBrand")

  @Volatile
  private var constructorRef: Constructor<BimaPhonesModel>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BimaPhonesModel").append(')')
    }

  override fun fromJson(reader: JsonReader): BimaPhonesModel {
    var phoneBrand: List<PhoneBrand>? = null
    // Bit 0 set means phoneBrand was never read and its default must be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          phoneBrand = nullableListOfPhoneBrandAdapter.fromJson(reader)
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
     // Only -2, with bit 0 cleared, reaches here, meaning the key appeared, possibly with a null
     // value.
     if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return BimaPhonesModel(
        phoneBrand = phoneBrand
      )
    }

    val constructorRef = this.constructorRef ?:
        BimaPhonesModel::class.java.getDeclaredConstructor(
        List::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Passing mask -1 with bit 0 set makes the defaults constructor use listOf() instead of the
    // null local; the trailing null fills the marker parameter.
    return constructorRef.newInstance(
      phoneBrand,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BimaPhonesModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone-brand")
    nullableListOfPhoneBrandAdapter.toJson(writer, value_.phoneBrand)
    writer.endObject()
  }
}
