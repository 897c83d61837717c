/*
 * Converts GetCardsModel to and from JSON with Moshi. When reading, it records in a bitmask which
 * of the three keys appeared. If all three appear, it calls the ordinary constructor. Otherwise it
 * calls Kotlin's synthetic defaults constructor, found by reflection once and then cached, so
 * absent keys take the class defaults. Writing always emits the three keys in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCardsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCardsModel>() {
    /**
     * The key order sets the indices 0 to 2 used by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Cards", "ResultCode",
        "ResultDescription")

    /**
     * Because this adapter is parameterized as List<Card>, parsing of each element is left to
     * whatever adapter Moshi resolves for Card.
     */
    private val listOfCardsAdapter: JsonAdapter<List<Card>> = moshi.adapter<List<Card>>(Types.newParameterizedType(List::class.java, Card::class.java),
        emptySet(), "cards")

    /**
     * The boxed Integer type lets a JSON null be read into the nullable resultCode.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "resultCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "resultDescription")

    @Volatile
    private var constructorRef: Constructor<GetCardsModel>? = null

    override fun fromJson(reader: JsonReader): GetCardsModel {
        var cards: List<Card>? = null
        var resultCode: Int? = null
        var resultDescription: String? = null
        // Starts with all 32 bits set. Reading Cards, ResultCode or ResultDescription clears bit
        // 0, 1 or 2, and a bit still set tells the defaults constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cards = listOfCardsAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // kept rather than replaced by the empty-list default.
                    mask0 = mask0 and 0x0000001.inv().toInt()
                }
                1 -> {
                    resultCode = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv().toInt()
                }
                2 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000004.inv().toInt()
                }
            }
        }
        reader.endObject()
        // All three properties present: no defaults needed
        return if (mask0 == 0xfffffff8.toInt()) {
            GetCardsModel(
                cards = cards,
                resultCode = resultCode,
                resultDescription = resultDescription
            )
        } else {
            // Example: JSON with only ResultCode leaves mask0 at 0xfffffffd (-3), so cards becomes
            // listOf() and resultDescription becomes "". The parameter types must match the
            // synthetic constructor exactly: the three properties, the int mask, then the marker.
            val localConstructor = this.constructorRef ?: GetCardsModel::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(cards, resultCode, resultDescription, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetCardsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Cards")
        listOfCardsAdapter.toJson(writer, value_.cards)
        writer.name("ResultCode")
        integerAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length: 21 characters for "GeneratedJsonAdapter(", 13 for
     * "GetCardsModel" and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GetCardsModel").append(')')
    }
}
