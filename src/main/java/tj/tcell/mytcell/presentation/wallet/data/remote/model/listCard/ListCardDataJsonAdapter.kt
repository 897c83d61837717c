/*
 * Converts ListCardData to and from JSON through Moshi. fromJson records in a bit mask which of
 * the three keys appeared and throws when any of them holds an explicit null. With all three
 * present it calls the plain constructor; otherwise it calls the cached Kotlin default-arguments
 * constructor so absent keys take their defaults. toJson writes the three properties under the
 * same PascalCase keys.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.listCard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ListCardDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListCardData>() {

    /**
     * Index order matches the when branches: 0 is Cards, 1 is ResultCode, 2 is ResultDescription.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Cards", "ResultCode", "ResultDescription"
    )

    /**
     * Built from the parameterized type List<Card>, so elements are parsed by whatever adapter
     * Moshi has for Card.
     */
    private val listOfCardAdapter: JsonAdapter<List<Card>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Card::class.java),
            emptySet(),
            "cards"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "resultCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resultDescription")

    @Volatile
    private var constructorRef: Constructor<ListCardData>? = null

    override fun fromJson(reader: JsonReader): ListCardData {
        reader.beginObject()
        // Bit i is cleared when key i is read; set bits later tell the default constructor which
        // defaults to apply.
        var mask = -1

        var cards: List<Card>? = null
        // Starts at 0 rather than null so that, when ResultCode is absent, unboxing it into the
        // constructor's primitive int parameter does not fail.
        var resultCode: Int? = 0
        var resultDescription: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the nullable fields of GetCardsBody, an explicit null here aborts
                    // parsing with an error naming both property and JSON key.
                    cards = listOfCardAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cards", "Cards", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    resultCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "resultDescription", "ResultDescription", reader
                        )
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // unknown name → skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -8 is -1 with the low three bits cleared; if only Cards was sent the mask is -2, so the
        // else branch supplies 0 and an empty string.
        return if (mask == -8) {
            ListCardData(
                cards = cards as List<Card>,
                resultCode = resultCode!!,
                resultDescription = resultDescription as String
            )
        } else {
            // Parameters are the three properties, the int mask and a marker; the lookup runs once
            // and is reused afterwards.
            val ctor = constructorRef
                ?: ListCardData::class.java.getDeclaredConstructor(
                    List::class.java,           // cards
                    Int::class.javaPrimitiveType,     // resultCode
                    String::class.java,         // resultDescription
                    Int::class.javaPrimitiveType,     // args mask (int)
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Null cards or resultDescription are passed only when their bits are still set, in
            // which case the constructor replaces them with defaults.
            ctor.newInstance(cards, resultCode, resultDescription, mask, null)
        }
    }

    /**
     * Writes the three properties in declaration order; a null value is rejected instead of
     * writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ListCardData?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Cards"); listOfCardAdapter.toJson(writer, value.cards)
        writer.name("ResultCode"); intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription"); stringAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(ListCardData)") }
}
