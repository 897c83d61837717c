/*
 * Reads and writes RemainingModel as a JSON object with six keys, with a list of Pack objects
 * nested under packs. fromJson sends each key, by its options index, to a Double, Boolean, String
 * or List adapter and clears that key's bit in mask0. If all six keys arrived, the plain
 * constructor runs. Otherwise the Kotlin defaults constructor fills each absent field with its
 * declared default; that constructor is found once by reflection and kept in constructorRef.
 * toJson writes the six keys back in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.remaining

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RemainingModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemainingModel>() {
  /**
   * The order here sets both the selectName indices and the mask bit each branch below clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "quota", "isCurator",
      "expireDate", "trplName", "packs")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "balance")

  /**
   * Declared non-null, matching isCurator, the one field whose branch below refuses a null value.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isCurator")

  /**
   * Shared by expireDate and trplName, both nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "expireDate")

  /**
   * Types.newParameterizedType builds the List<Pack> type, so Moshi returns a list adapter that
   * decodes each array element as a Pack.
   */
  private val packsAdapter: JsonAdapter<List<Pack>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Pack::class.java), emptySet(), "packs")

  @Volatile
  private var constructorRef: Constructor<RemainingModel>? = null

  override fun fromJson(reader: JsonReader): RemainingModel {
    var balance: Double? = null
    var quota: Double? = null
    // When bit 2 stays set the defaults constructor ignores this false. When the key was read the
    // value is non-null, so the !! below never meets null.
    var isCurator: Boolean? = false
    var expireDate: String? = null
    var trplName: String? = null
    var packs: List<Pack>? = null
    // Bits 0 to 5 follow the options order: balance, quota, isCurator, expireDate, trplName,
    // packs.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          balance = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          quota = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null for isCurator throws, while a missing isCurator falls back to false.
          isCurator = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCurator",
              "isCurator", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          expireDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          trplName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // A JSON null for packs stores null and overrides the empty-list default; omitting the
          // key gives an empty list.
          packs = packsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all six bits gives 0xffffffc0. A body without packs leaves bit 5 set, giving
    // 0xffffffe0, so the defaults constructor supplies listOf().
    return if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RemainingModel(
          balance = balance,
          quota = quota,
          isCurator = isCurator!!,
          expireDate = expireDate,
          trplName = trplName,
          packs = packs
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          RemainingModel::class.java.getDeclaredConstructor(Double::class.javaObjectType,
              Double::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter types looked up above: six fields, then the mask, then null
      // for the marker.
      localConstructor.newInstance(
          balance,
          quota,
          isCurator,
          expireDate,
          trplName,
          packs,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws; nullSafe() is needed to write a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: RemainingModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.name("quota")
    doubleAdapter.toJson(writer, value_.quota)
    writer.name("isCurator")
    booleanAdapter.toJson(writer, value_.isCurator)
    writer.name("expireDate")
    stringAdapter.toJson(writer, value_.expireDate)
    writer.name("trplName")
    stringAdapter.toJson(writer, value_.trplName)
    writer.name("packs")
    packsAdapter.toJson(writer, value_.packs)
    writer.endObject()
  }

  /**
   * The capacity 36 is the length of GeneratedJsonAdapter(RemainingModel).
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RemainingModel").append(')') }
}
