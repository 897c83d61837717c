/*
 * Converts MerchantCategoriesModel to and from a JSON object with the keys Reference, ResultCode
 * and ResultDescription. fromJson uses the same three-bit presence mask as the commission adapter
 * to choose between the primary constructor and the default-argument constructor. The list is
 * handed to Moshi's adapter for List of Reference, so each element is parsed by whatever adapter
 * Moshi resolves for Reference.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MerchantCategoriesModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MerchantCategoriesModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Reference", "ResultCode",
      "ResultDescription")

  /**
   * Built from a parameterized List type so the element type survives erasure and Moshi can pick
   * the element adapter.
   */
  private val nullableListOfReferenceAdapter: JsonAdapter<List<Reference>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Reference::class.java), emptySet(),
          "reference")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "resultCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "resultDescription")

  /**
   * Filled on the first read that misses a key, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<MerchantCategoriesModel>? = null

  override fun fromJson(reader: JsonReader): MerchantCategoriesModel {
      reader.beginObject()
      var mask = -1
      var reference: List<Reference>? = null
      var resultCode: Int? = null
      var resultDescription: String? = null
          while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  reference = nullableListOfReferenceAdapter.fromJson(reader)
                  mask = mask and 0x0000001.inv()
              }
              1 -> {
                  resultCode = nullableIntAdapter.fromJson(reader)
                  mask = mask and 0x0000002.inv()
              }
              2 -> {
                  resultDescription = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0x0000004.inv()
              }
          }
      }
      reader.endObject()
      // 0xfffffff8 means all three low bits are cleared, so every key was present; a null value
      // still counts as present.
      if (mask == 0xfffffff8.toInt()) {
      return MerchantCategoriesModel(
          reference = reference,
          resultCode = resultCode,
          resultDescription = resultDescription
      )
      } else {
      var localConstructor: Constructor<MerchantCategoriesModel>? = constructorRef
      if (localConstructor == null) {
          // Three property types, then the int mask and the marker parameter of Kotlin's
          // default-argument constructor.
          localConstructor =
              MerchantCategoriesModel::class.java.getDeclaredConstructor(
                  List::class.java, Int::class.javaObjectType,
                  String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          constructorRef = localConstructor
      }
      // Example: {"ResultCode":0} clears only bit 0x02, giving mask 0xfffffffd, so reference
      // becomes an empty list and resultDescription an empty string.
      return localConstructor.newInstance(
          reference,
          resultCode,
          resultDescription,
          mask,
          null
      )
      }
  }

  override fun toJson(writer: JsonWriter, value_: MerchantCategoriesModel?) {
      if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Names go out in options order; a null value drops its key unless serializeNulls is on.
      writer.beginObject()
      writer.name("Reference")
      nullableListOfReferenceAdapter.toJson(writer, value_.reference)
      writer.name("ResultCode")
      nullableIntAdapter.toJson(writer, value_.resultCode)
      writer.name("ResultDescription")
      nullableStringAdapter.toJson(writer, value_.resultDescription)
      writer.endObject()
  }

  /**
   * 45 is the exact length: 21 for the prefix, 23 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MerchantCategoriesModel").append(')')
  }
}
