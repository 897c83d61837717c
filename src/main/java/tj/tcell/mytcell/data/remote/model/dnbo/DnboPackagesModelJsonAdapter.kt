/*
 * Converts DnboPackagesModel to and from an object whose dnbo key holds an array of package
 * entries. The list adapter is built from a parameterized List<Dnbo> type, so each element is read
 * through the Dnbo adapter that Moshi resolves. fromJson then builds the model directly or through
 * the defaults constructor, depending on whether dnbo was present.
 */
package tj.tcell.mytcell.data.remote.model.dnbo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DnboPackagesModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DnboPackagesModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dnbo")

  private val listOfDnboAdapter: JsonAdapter<List<Dnbo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Dnbo::class.java),
      emptySet(), "dnbo")

  @Volatile
  private var cachedConstructor: Constructor<DnboPackagesModel>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(DnboPackagesModel)") }

  override fun fromJson(reader: JsonReader): DnboPackagesModel {
    var dnbo0: List<Dnbo>? = null 
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          dnbo0 = listOfDnboAdapter.fromJson(reader)
          // A null dnbo value throws instead of becoming an empty list; only an absent key gets
          // the empty list default.
          if (dnbo0 == null) {
            throw Util.unexpectedNull("dnbo", "dnbo", reader)
          }
          mask0 = mask0 and (1.inv()) 
        }
        else -> null
      }
    }
    reader.endObject()
    // Every property read: primary constructor; otherwise the defaults constructor fills the rest
    return if (mask0 == -2)  
        DnboPackagesModel(
            dnbo = dnbo0 as List<Dnbo>
        )
        else  
        (cachedConstructor ?:
        DnboPackagesModel::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
            also { cachedConstructor = it }).newInstance( dnbo0, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: DnboPackagesModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dnbo")
    // Writes the whole list, producing an empty array when the list is empty.
    listOfDnboAdapter.toJson(writer, value.dnbo)
    writer.endObject()
  }
}
