/*
 * Converts Data to and from JSON with Moshi. fromJson reads each known key with a String, nullable
 * String, Double or Int adapter and clears that field's bit in a mask. When all eleven fields
 * came, it calls the primary constructor. Otherwise it calls the Kotlin default-arguments
 * constructor, found by reflection and cached, which fills the missing fields with their declared
 * defaults. toJson writes every field in a fixed order and refuses a null root value.
 */
package tj.tcell.mytcell.data.remote.model.b2bClients

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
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
internal class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  // Cached constructor that takes the default-arguments mask
  @Volatile
  private var constructorRef: Constructor<Data>? = null

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Data)")
  }

  /**
   * Position in this list is the index selectName returns, from 0 for activationDate to 10 for
   * trplName, and -1 for an unknown key; the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activationDate", "balance",
      "expireDate", "msisdn", "name", "porog", "quotaAvailable", "quotaBalance", "status",
      "trplId", "trplName")

  /**
   * This one adapter serves all five non-null String fields, which therefore reject a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "activationDate")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "balance")

  /**
   * expireDate has its own nullable adapter, so a JSON null is stored rather than thrown.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "expireDate")

  /**
   * This one adapter serves porog, quotaAvailable, quotaBalance and trplId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "porog")

  public override fun fromJson(reader: JsonReader): Data {
    // These placeholders matter only for fields left unread, and then only on the default path,
    // where their set mask bits tell the constructor to ignore them.
    var activationDate: String? = null
    var balance: Double? = 0.0
    var expireDate: String? = null
    var msisdn: String? = null
    var name: String? = null
    var porog: Int? = 0
    var quotaAvailable: Int? = 0
    var quotaBalance: Int? = 0
    var status: String? = null
    var trplId: Int? = 0
    var trplName: String? = null
    // All 32 bits start set; the eleven low bits, one per field in options order, are cleared as
    // the fields are read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // activationDate
          activationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "activationDate", "activationDate", reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          // balance
          balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
              "balance", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        // A JSON null here is kept and its bit is cleared, so the result holds null rather than
        // the empty-string default.
        2 -> {
          // expireDate
          expireDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // msisdn
          msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn", "msisdn",
              reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          // porog
          porog = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("porog", "porog", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          // quotaAvailable
          quotaAvailable = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quotaAvailable",
              "quotaAvailable", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          // quotaBalance
          quotaBalance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quotaBalance",
              "quotaBalance", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          // status
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          // trplId
          trplId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trplId", "trplId",
              reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          // trplName
          trplName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trplName",
              "trplName", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value consumes it whole, even a nested object or array, so unknown keys
          // never break parsing.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace and must follow the loop before any return.
    reader.endObject()

    // 0xfffff800 is -1 with the low eleven bits cleared, so every field was seen. If only
    // expireDate is missing, bit 2 stays set, the mask is 0xfffff804, and the else branch runs.
    return if (mask0 == 0xfffff800.toInt()) {
      Data(
          activationDate = activationDate as String,
          balance = balance!!,
          expireDate = expireDate,
          msisdn = msisdn as String,
          name = name as String,
          porog = porog!!,
          quotaAvailable = quotaAvailable!!,
          quotaBalance = quotaBalance!!,
          status = status as String,
          trplId = trplId!!,
          trplName = trplName as String
      )
    } else {
      // The parameter list is the eleven fields with primitive double and int where declared, then
      // an int mask and a marker; it must match the synthetic constructor exactly, or the lookup
      // fails.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Data> = this.constructorRef ?:
          Data::class.java.getDeclaredConstructor(String::class.java, Double::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each parameter whose mask bit is still set gets its declared default, so in the example
      // above expireDate becomes an empty string while the parsed fields are kept.
      localConstructor.newInstance(
          activationDate,
          balance,
          expireDate,
          msisdn,
          name,
          porog,
          quotaAvailable,
          quotaBalance,
          status,
          trplId,
          trplName,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Data?) {
    // Null is rejected here; callers that need null output wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in declaration order, each through the same adapter fromJson uses for it.
    writer.beginObject()
    writer.name("activationDate")
    stringAdapter.toJson(writer, value_.activationDate)
    writer.name("balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.name("expireDate")
    nullableStringAdapter.toJson(writer, value_.expireDate)
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("porog")
    intAdapter.toJson(writer, value_.porog)
    writer.name("quotaAvailable")
    intAdapter.toJson(writer, value_.quotaAvailable)
    writer.name("quotaBalance")
    intAdapter.toJson(writer, value_.quotaBalance)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("trplId")
    intAdapter.toJson(writer, value_.trplId)
    writer.name("trplName")
    stringAdapter.toJson(writer, value_.trplName)
    writer.endObject()
  }
}
