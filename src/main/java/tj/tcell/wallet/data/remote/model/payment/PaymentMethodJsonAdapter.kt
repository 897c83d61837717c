/*
 * Converts PaymentMethod to and from JSON for Moshi, mapping six snake_case keys to the data class
 * properties. toJson writes every property in a fixed order. fromJson matches keys through an
 * Options table and tracks which keys appeared in a bit mask. It then uses the primary constructor
 * when all six appear, or Kotlin's defaults constructor, found by reflection and cached, when any
 * are absent.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethod>() {
    /**
     * Key order fixes the index selectName returns, balance 0 through type 5, which also picks the
     * mask bit 1 shl index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "balance",
        "card_number",
        "icon",
        "id",
        "title",
        "type"
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "balance")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardNumber")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    @Volatile private var constructorRef: Constructor<PaymentMethod>? = null

    override fun toJson(writer: JsonWriter, value_: PaymentMethod?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("balance"); doubleAdapter.toJson(writer, value_.balance)
        writer.name("card_number"); stringAdapter.toJson(writer, value_.cardNumber)
        writer.name("icon"); stringAdapter.toJson(writer, value_.icon)
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("type"); stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("PaymentMethod").append(')') }

    override fun fromJson(reader: JsonReader): PaymentMethod {
        // Primitives start at their declared defaults since the defaults constructor needs
        // non-null primitive arguments even for absent keys.
        var balance: Double? = 0.0
        var cardNumber: String? = null
        var icon: String? = null
        var id: Int? = 0
        var title: String? = null
        var type: String? = null
        // Each bit still set marks a property that was absent and takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Each matched key clears its bit, e.g. reading balance turns -1 into 0xFFFFFFFE;
                // an explicit JSON null throws rather than taking the default.
                0 -> { balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader); mask = (mask and 0x00000001.inv()) }
                1 -> { cardNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardNumber", "card_number", reader); mask = (mask and 0x00000002.inv()) }
                2 -> { icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader); mask = (mask and 0x00000004.inv()) }
                3 -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader); mask = (mask and 0x00000008.inv()) }
                4 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); mask = (mask and 0x00000010.inv()) }
                5 -> { type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader); mask = (mask and 0x00000020.inv()) }
            }
        }
        reader.endObject()
        // Only the six low bits cleared passes this check; e.g. a missing icon leaves mask
        // 0xFFFFFFC4 and falls through to reflection.
        if (mask == 0xFFFFFFC0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PaymentMethod(
                balance!!,
                cardNumber as String,
                icon as String,
                id!!,
                title as String,
                type as String
            )
        }
        // The signature is the six properties plus an int default mask and a marker parameter.
        val ctor = constructorRef ?: PaymentMethod::class.java.getDeclaredConstructor(
            Double::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Set mask bits make Kotlin substitute declared defaults, such as an empty string for an
        // absent icon passed here as null.
        return ctor.newInstance(
            balance,
            cardNumber,
            icon,
            id,
            title,
            type,
            mask,
            null
        )
    }
}
