/*
 * Reads and writes Data as a JSON object for Moshi. fromJson routes each known key, by its index
 * in options, to a shared adapter for Int, Boolean, String or the PrizHistory list; it skips
 * unknown keys and clears one mask bit for each key seen. When all six keys appeared it calls the
 * plain constructor. Otherwise it calls the constructor that takes the mask, which is found by
 * reflection on first need and then cached. priz_history is the only key whose null value throws.
 * toJson emits the six keys in options order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "ball_count",
        "check_ball_day",
        "level_user",
        "max_level_points",
        "msisdn",
        "priz_history"
    )
    /**
     * Serves ballCount, levelUser and maxLevelPoints alike.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "ballCount"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "checkBallDay"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msisdn"
    )
    /**
     * Built on List<PrizHistory> as a parameterized type, so each element is decoded as
     * PrizHistory.
     */
    private val listOfPrizHistoryAdapter: JsonAdapter<List<PrizHistory>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PrizHistory::class.java),
            emptySet(),
            "prizHistory"
        )

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data {
        reader.beginObject()
        var ballCount: Int? = null
        var checkBallDay: Boolean? = null
        var levelUser: Int? = null
        var maxLevelPoints: Int? = null
        var msisdn: String? = null
        var prizHistory: List<PrizHistory>? = null
        // Bits still set mark properties absent from the JSON; their defaults apply
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null read is stored and still clears the bit, so the property stays null
                    // rather than taking the default 0.
                    ballCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    checkBallDay = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    levelUser = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    maxLevelPoints = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    msisdn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    // Unlike the other keys, a value read as null here throws instead of being
                    // stored, since prizHistory is non-null.
                    prizHistory = listOfPrizHistoryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prizHistory", "priz_history", reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with bits 0 to 5 cleared, meaning all six keys were seen. The cast
        // holds because bit 5 is cleared only after a non-null list is assigned.
        return if (mask == 0xFFFFFFC0.toInt()) {
            Data(
                ballCount,
                checkBallDay,
                levelUser,
                maxLevelPoints,
                msisdn,
                prizHistory as List<PrizHistory>
            )
        } else {
            // Example: JSON with only msisdn and priz_history leaves the mask at 0xFFFFFFCF. Bits
            // 0 to 3 stay set, so ballCount becomes 0, checkBallDay false, levelUser 0 and
            // maxLevelPoints 0. The trailing null fills the marker parameter.
            val constructor = constructorRef ?: Data::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(
                ballCount,
                checkBallDay,
                levelUser,
                maxLevelPoints,
                msisdn,
                prizHistory,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ball_count")
        nullableIntAdapter.toJson(writer, value.ballCount)
        writer.name("check_ball_day")
        nullableBooleanAdapter.toJson(writer, value.checkBallDay)
        writer.name("level_user")
        nullableIntAdapter.toJson(writer, value.levelUser)
        writer.name("max_level_points")
        nullableIntAdapter.toJson(writer, value.maxLevelPoints)
        writer.name("msisdn")
        nullableStringAdapter.toJson(writer, value.msisdn)
        writer.name("priz_history")
        listOfPrizHistoryAdapter.toJson(writer, value.prizHistory)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(26) { append("GeneratedJsonAdapter(Data)") }
    }
}
