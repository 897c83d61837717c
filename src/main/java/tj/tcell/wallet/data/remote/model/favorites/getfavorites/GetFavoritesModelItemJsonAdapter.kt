/*
 * Converts GetFavoritesModelItem to and from JSON through Moshi. toJson writes all twelve keys in
 * a fixed order, handing each value to an adapter chosen by its type. fromJson accepts keys in any
 * order and records in a bitmask which optional keys appeared. If every optional key appeared, it
 * calls the plain constructor; otherwise it calls Kotlin's defaults constructor, looked up by
 * reflection once and cached, so absent keys get their declared defaults.
 */
package tj.tcell.wallet.data.remote.model.favorites.getfavorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetFavoritesModelItemJsonAdapter : JsonAdapter<GetFavoritesModelItem> {
  /**
   * The position of each name is the index selectName returns, and index n above 0 is tied to bit
   * n of the mask in fromJson, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "account", "account2", "amount",
      "clnt_id", "commission_amount", "favorite_name", "msisdn", "params", "service_id", "subs_id",
      "total_amount")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableIntAdapter: JsonAdapter<Int?>

  private val intAdapter: JsonAdapter<Int>

  @Volatile
  private var constructorRef: Constructor<GetFavoritesModelItem>? = null

  /**
   * id gets a primitive int adapter, while the nullable numeric fields share a boxed Int adapter;
   * the last argument is the property name Moshi uses in its messages.
   */
  constructor(moshi: Moshi) {
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "account")
    this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "clntId")
    this.intAdapter = moshi.adapter(Int::class.java, emptySet(), "id")
  }

  override fun toJson(writer: JsonWriter, value: GetFavoritesModelItem?): kotlin.Unit {
    // Writing a null item throws instead of emitting JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    this.intAdapter.toJson(writer, value.id)

    writer.name("account")
    this.nullableStringAdapter.toJson(writer, value.account)

    writer.name("account2")
    this.nullableStringAdapter.toJson(writer, value.account2)

    writer.name("amount")
    this.nullableStringAdapter.toJson(writer, value.amount)

    writer.name("clnt_id")
    this.nullableIntAdapter.toJson(writer, value.clntId)

    writer.name("commission_amount")
    this.nullableStringAdapter.toJson(writer, value.commissionAmount)

    writer.name("favorite_name")
    this.nullableStringAdapter.toJson(writer, value.favoriteName)

    writer.name("msisdn")
    this.nullableStringAdapter.toJson(writer, value.msisdn)

    writer.name("params")
    this.nullableStringAdapter.toJson(writer, value.params)

    writer.name("service_id")
    this.nullableIntAdapter.toJson(writer, value.serviceId)

    writer.name("subs_id")
    this.nullableIntAdapter.toJson(writer, value.subsId)

    writer.name("total_amount")
    this.nullableStringAdapter.toJson(writer, value.totalAmount)

    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): GetFavoritesModelItem {
    var account: String? = null
    var account2: String? = null
    var amount: String? = null
    var clntId: Int? = null
    var commissionAmount: String? = null
    var favoriteName: String? = null
    var id: Int? = null
    var msisdn: String? = null
    var params: String? = null
    var serviceId: Int? = null
    var subsId: Int? = null
    var totalAmount: String? = null
    // Starts with every bit set. Reading an optional key clears its bit, so a bit still set later
    // means the constructor should use the default; bit 0 belongs to id and is never cleared.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys yield -1 and are skipped along with their value, and a repeated key
      // overwrites the earlier value.
      when (reader.selectName(this.options)) {
        1 -> {
          account = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          account2 = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          amount = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          clntId = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          commissionAmount = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          favoriteName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        0 -> {
          val tmp0: Int? = this.intAdapter.fromJson(reader)
          // An explicit JSON null is rejected only for id; for other keys it is stored as null.
          if (tmp0 == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          id = tmp0
        }
        7 -> {
          msisdn = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          params = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          serviceId = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          subsId = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          totalAmount = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional properties were read, so no defaults are needed
    if (mask0 == -4095) {
      if (id == null) {
        throw Util.missingProperty("id", "id", reader)
      }
      return GetFavoritesModelItem(id, account, account2, amount, clntId, commissionAmount,
          favoriteName, msisdn, params, serviceId, subsId, totalAmount)
    }
    // The constructor is looked up once and cached; threads racing here only repeat the lookup and
    // store equivalent results.
    var localConstructorRef: Constructor<GetFavoritesModelItem>? = this.constructorRef
    if (localConstructorRef == null) {
      // Matches Kotlin's synthetic defaults constructor: the twelve properties, an int mask, then
      // a marker.
      localConstructorRef = GetFavoritesModelItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    // For example, input with only id and account clears just bit 1, so bits 2 to 11 stay set and
    // account2 through totalAmount receive "" or 0; the final null fills the marker slot.
    return localConstructorRef.newInstance(id, account, account2, amount, clntId, commissionAmount,
        favoriteName, msisdn, params, serviceId, subsId, totalAmount, mask0, null)
  }

  override fun toString(): String {
    // 43 is the exact length of "GeneratedJsonAdapter(GetFavoritesModelItem)".
    val sb: java.lang.StringBuilder = java.lang.StringBuilder(43)
    sb.append("GeneratedJsonAdapter").append('(').append("GetFavoritesModelItem").append(')')
    return sb.toString()
  }
}
