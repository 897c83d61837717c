/*
 * Converts AddFavouriteBody to and from JSON with Moshi, matching the twelve keys listed in
 * options. fromJson reads keys in any order into nullable locals and clears one bit of a mask for
 * each key it sees. It then builds the object directly when every key was present, or otherwise
 * through Kotlin's defaults-aware constructor, which is looked up by reflection and cached. toJson
 * writes all twelve keys in declaration order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.addFavourite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [AddFavouriteBody].
 */
public class AddFavouriteBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddFavouriteBody>() {
  /**
   * The index of each name here is both its branch number in fromJson and the bit it clears in
   * mask, so any reordering must be matched in both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "msisdn",
      "service_id", "account", "amount", "total_amount", "commission_amount", "favorite_name",
      "lang_id", "type_p", "input_type", "icon_path")

  /**
   * One adapter serves all three Int? fields (code, langId and typeP); requesting the boxed
   * Integer type keeps null possible.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  /**
   * Serves all nine String? fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msisdn")

  @Volatile
  private var constructorRef: Constructor<AddFavouriteBody>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AddFavouriteBody").append(')')
    }

  public override fun fromJson(reader: JsonReader): AddFavouriteBody {
    var code: Int? = null
    var msisdn: String? = null
    var serviceId: String? = null
    var account: String? = null
    var amount: String? = null
    var totalAmount: String? = null
    var commissionAmount: String? = null
    var favoriteName: String? = null
    var langId: Int? = null
    var typeP: Int? = null
    var inputType: String? = null
    var iconPath: String? = null
    // With all bits set, every parameter still takes its default; branch i clears bit i, so
    // reading code turns -1 into 0xfffffffe.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          msisdn = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          serviceId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          account = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          amount = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          totalAmount = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          commissionAmount = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          favoriteName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          langId = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          typeP = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          inputType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          iconPath = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the value as well as the name, so the reader stays positioned at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Having the low 12 bits all cleared means every key appeared, even if its value was null, so
    // the plain constructor is enough and no reflection is needed.
    if (mask == 0xfffff000.toInt()) {
      return AddFavouriteBody(
        code = code,
        msisdn = msisdn,
        serviceId = serviceId,
        account = account,
        amount = amount,
        totalAmount = totalAmount,
        commissionAmount = commissionAmount,
        favoriteName = favoriteName,
        langId = langId,
        typeP = typeP,
        inputType = inputType,
        iconPath = iconPath,
      )
    } else {
      // Parameter types must mirror the primary constructor, followed by the int mask and the
      // marker; if they don't match, getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<AddFavouriteBody> = this.constructorRef ?:
          AddFavouriteBody::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // For example, JSON with only code and msisdn leaves mask at 0xfffffffc, so the other ten
      // parameters take their declared defaults, such as typeP = 1 and empty strings.
      return localConstructor.newInstance(code, msisdn, serviceId, account, amount, totalAmount,
          commissionAmount, favoriteName, langId, typeP, inputType, iconPath, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AddFavouriteBody?) {
    // A non-null value is required here; wrapping the adapter with nullSafe() handles null before
    // this point is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written in declaration order; null values are emitted or dropped according
    // to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("msisdn")
    nullableStringAdapter.toJson(writer, value_.msisdn)
    writer.name("service_id")
    nullableStringAdapter.toJson(writer, value_.serviceId)
    writer.name("account")
    nullableStringAdapter.toJson(writer, value_.account)
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value_.amount)
    writer.name("total_amount")
    nullableStringAdapter.toJson(writer, value_.totalAmount)
    writer.name("commission_amount")
    nullableStringAdapter.toJson(writer, value_.commissionAmount)
    writer.name("favorite_name")
    nullableStringAdapter.toJson(writer, value_.favoriteName)
    writer.name("lang_id")
    nullableIntAdapter.toJson(writer, value_.langId)
    writer.name("type_p")
    nullableIntAdapter.toJson(writer, value_.typeP)
    writer.name("input_type")
    nullableStringAdapter.toJson(writer, value_.inputType)
    writer.name("icon_path")
    nullableStringAdapter.toJson(writer, value_.iconPath)
    writer.endObject()
  }
}
