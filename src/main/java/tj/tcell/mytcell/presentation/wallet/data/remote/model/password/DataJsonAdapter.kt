/*
 * Reads and writes a Data object as a JSON object with a single `has_password` boolean. While
 * reading, fromJson records in a bit mask which keys it has seen. If the key appeared, it calls
 * the primary constructor directly. Otherwise it calls the synthetic defaults constructor, which
 * it finds by reflection once and then caches. toJson always writes the key.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.password

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [Data].
 */
@Suppress("unused")
public class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("has_password")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasPassword")

  /**
   * Volatile so that a constructor found by one thread is visible to other threads; two threads
   * racing here would each just do the same lookup.
   */
  @Volatile
  private var constructorCache: Constructor<Data>? = null

  override fun fromJson(reader: JsonReader): Data {
    var hasPassword: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val hasPasswordValue = booleanAdapter.fromJson(reader)
          if (hasPasswordValue == null) {
            // A JSON null in this field is rejected rather than replaced by the default.
            throw Util.unexpectedNull("hasPassword", "has_password", reader)
          } else {
            hasPassword = hasPasswordValue
          }

          // Clearing bit 0 marks has_password as read, so mask0 goes from -1 to -2.
          mask0 = mask0 and 1.inv()
        }
      }
    }
    reader.endObject()
    // A value of -2 means the key was read; if the key was missing, mask0 stays at -1 and the
    // constructor applies the default of false.
    if (mask0 == -2) {
      return Data(
          hasPassword = hasPassword!!
      )
    } else {
      // Not every property was read: the synthetic constructor fills in the defaults.
      val localConstructor: Constructor<Data> = this.constructorCache
          ?: Data::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorCache = it }
      return localConstructor.newInstance(
          hasPassword,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("has_password")
    booleanAdapter.toJson(writer, value.hasPassword)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Data)"
}
