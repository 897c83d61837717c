/*
 * Converts RemoveCardModel to and from a JSON object with the keys Cards, ResultCode and
 * ResultDescription. Every value here may be null, so an explicit JSON null is stored as null
 * instead of failing. fromJson tracks present keys in mask0. It uses the direct constructor only
 * when all three keys appeared, and otherwise uses the cached defaults constructor.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNNECESSARY_SAFE_CALL", "USELESS_ELVIS", "DEPRECATION")
public class RemoveCardModelJsonAdapter(moshi: Moshi) : JsonAdapter<RemoveCardModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Cards", "ResultCode",
      "ResultDescription")

  /**
   * Built for the parameterized type List<Card>, so each element is read through whatever adapter
   * the Moshi instance provides for Card.
   */
  private val cardsAdapter: JsonAdapter<List<Card>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Card::class.java), emptySet(),
      "cards")

  /**
   * javaObjectType requests the boxed Integer, which matches the nullable Int? property and the
   * Integer slot of the defaults constructor.
   */
  private val resultCodeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "resultCode")

  private val resultDescriptionAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "resultDescription")

  /**
   * Constructor for all-args with DefaultConstructorMarker
   */
  @Volatile
  private var constructorRef: Constructor<RemoveCardModel>? = null

  /**
   * The capacity 37 is the exact length: 21 for the prefix, 15 for the name and one for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RemoveCardModel").append(')') }

  public override fun fromJson(reader: JsonReader): RemoveCardModel {
    var cards: List<Card>? = null
    var resultCode: Int? = null
    var resultDescription: String? = null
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
          cards = cardsAdapter.fromJson(reader)

          // The bit is cleared even when the value was JSON null, so an explicit null overrides
          // the listOf() default, while an absent key keeps it.
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          resultCode = resultCodeAdapter.fromJson(reader)

          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          resultDescription = resultDescriptionAdapter.fromJson(reader)

          mask0 = mask0 and 0x0000_0004.inv()
        }
        else -> Unit // Expected at least one of the specified names.
      }
    }
    reader.endObject()

    // 0xfffffff8 means bits 0 to 2 are all clear. With only ResultCode absent, mask0 is
    // 0xfffffffa, and the defaults constructor supplies resultCode 0.
    if (mask0 == 0xfffffff8.toInt()) {
      return RemoveCardModel(
        cards = cards,
        resultCode = resultCode,
        resultDescription = resultDescription
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      val constructor = localConstructor
          ?: RemoveCardModel::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }

      val instance = constructor.newInstance(
          cards,
          resultCode,
          resultDescription,
          mask0,
          null
          )
      return instance
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RemoveCardModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("Cards")
    cardsAdapter.toJson(writer, value_.cards)
    writer.name("ResultCode")
    resultCodeAdapter.toJson(writer, value_.resultCode)
    writer.name("ResultDescription")
    resultDescriptionAdapter.toJson(writer, value_.resultDescription)
    writer.endObject()
  }
}
