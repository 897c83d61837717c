/*
 * Reads and writes DetalizationInfoModel as a JSON object with the keys "availablePeriods",
 * "history" and "price". Each list is decoded by a Moshi adapter obtained for its parameterized
 * List type, and price is decoded by a nullable Int adapter. A three-bit mask records which keys
 * appeared. A complete object goes through the primary constructor; a partial one goes through a
 * reflected constructor that is cached in constructorRef and applies the declared defaults.
 * Writing always emits all three keys in declared order.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetalizationInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetalizationInfoModel>() {

    /**
     * The position in this list is the index that selectName returns: 0 for availablePeriods, 1
     * for history and 2 for price. Each index clears the mask bit with the same number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("availablePeriods",
        "history", "price")

    /**
     * Decoding of the elements is delegated to whatever adapter Moshi supplies for AvailablePeriod
     * inside a List type.
     */
    private val nullableListOfAvailablePeriodAdapter: JsonAdapter<List<AvailablePeriod>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AvailablePeriod::class.java),
        emptySet(), "availablePeriods")

    /**
     * Works the same way for History elements.
     */
    private val nullableListOfHistoryAdapter: JsonAdapter<List<History>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, History::class.java), emptySet(),
        "history")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<DetalizationInfoModel>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("DetalizationInfoModel").append(')')
    }

    override fun fromJson(reader: JsonReader): DetalizationInfoModel {
        var availablePeriods: List<AvailablePeriod>? = null
        var history: List<History>? = null
        var price: Int? = null
        // All bits start set. A bit still set after the loop means that key never appeared.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    availablePeriods = nullableListOfAvailablePeriodAdapter.fromJson(reader)
                    // If a key repeats, its later value overwrites the earlier one; the bit is
                    // already cleared, so the mask does not change.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    history = nullableListOfHistoryAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    price = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Skips keys that are not listed in options, together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff8 only when all three bits are cleared. For {"history":[]},
        // bits 0 and 2 stay set, giving 0xfffffffd & … = 0xfffffffd, so the code falls through to
        // the mask constructor.
        if (mask == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DetalizationInfoModel(
                availablePeriods = availablePeriods,
                history = history,
                price = price
            )
        }
        // In that example, availablePeriods becomes an empty list and price becomes 0 from the
        // defaults, while history keeps the parsed empty list. The parameter list must mirror the
        // property order exactly, or getDeclaredConstructor throws.
        val localConstructor: Constructor<DetalizationInfoModel> = constructorRef
            ?: DetalizationInfoModel::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(
            availablePeriods,
            history,
            price,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DetalizationInfoModel?) {
        // A null model is refused here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("availablePeriods")
        nullableListOfAvailablePeriodAdapter.toJson(writer, value_.availablePeriods)
        writer.name("history")
        nullableListOfHistoryAdapter.toJson(writer, value_.history)
        writer.name("price")
        nullableIntAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
