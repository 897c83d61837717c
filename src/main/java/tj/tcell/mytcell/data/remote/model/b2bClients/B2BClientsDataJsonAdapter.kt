/*
 * Converts B2BClientsData to and from JSON with Moshi. fromJson notes which fields appeared in a
 * bit mask, then uses the primary constructor if all five came, or else the cached Kotlin
 * default-arguments constructor so that missing fields get their declared defaults. toJson writes
 * all five fields in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.b2bClients

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "DEPRECATION",
  "ClassName",
  "REDUNDANT_PROJECTION",
  "RedundantExplicitType",
  "LocalVariableName",
  "RedundantVisibilityModifier",
)
internal class B2BClientsDataJsonAdapter(moshi: Moshi) : JsonAdapter<B2BClientsData>() {
  // Cached constructor that takes the default-arguments mask
  @Volatile
  private var constructorRef: Constructor<B2BClientsData>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("B2BClientsData)")
  }

  /**
   * The order here sets the branch numbers in fromJson, from 0 for currentPage to 4 for
   * totalPages; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentPage", "data", "pageSize",
      "totalCount", "totalPages")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "currentPage")

  private val listOfDataAdapter: JsonAdapter<List<Data>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Data::class.java), emptySet(),
      "data")

  public override fun fromJson(reader: JsonReader): B2BClientsData {
    // These starting values reach a constructor only on the default path, where the mask tells it
    // to ignore them.
    var currentPage: Int? = 0
    var data_: List<Data>? = null
    var pageSize: Int? = 0
    var totalCount: Int? = 0
    var totalPages: Int? = 0

    // Every bit starts set and each field that is read clears its own bit, so any bit still set
    // marks a field the JSON lacked.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here instead of falling back to the default.
        0 -> {
          // currentPage
          currentPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPage",
              "currentPage", reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          // data_
          data_ = listOfDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // pageSize
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "pageSize", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // totalCount
          totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
              "totalCount", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // totalPages
          totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPages",
              "totalPages", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, so all fields were seen; a body missing
    // only data leaves bit 1 set, giving 0xffffffe2 and the else branch.
    return if (mask0 == 0xffffffe0.toInt()) {
      B2BClientsData(
          currentPage = currentPage!!,
          data = data_ as List<Data>,
          pageSize = pageSize!!,
          totalCount = totalCount!!,
          totalPages = totalPages!!
      )
    } else {
      // The lookup runs once and is cached; concurrent first calls only repeat it and store the
      // same constructor.
      val localConstructor: Constructor<B2BClientsData> = this.constructorRef ?:
          B2BClientsData::class.java.getDeclaredConstructor(Int::class.java,
          List::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Values whose bit is still set are swapped for defaults, so in the example above data
      // becomes an empty list.
      localConstructor.newInstance(
          currentPage,
          data_,
          pageSize,
          totalCount,
          totalPages,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: B2BClientsData?) {
    // Null is rejected here; callers that need null output wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentPage")
    intAdapter.toJson(writer, value_.currentPage)
    writer.name("data")
    listOfDataAdapter.toJson(writer, value_.`data`)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("totalCount")
    intAdapter.toJson(writer, value_.totalCount)
    writer.name("totalPages")
    intAdapter.toJson(writer, value_.totalPages)
    writer.endObject()
  }
}
