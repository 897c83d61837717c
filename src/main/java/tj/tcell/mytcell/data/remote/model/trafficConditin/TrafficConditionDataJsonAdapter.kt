/*
 * Converts TrafficConditionData to and from JSON with Moshi. fromJson walks the object once,
 * resolving each key through options, decoding it with the list, Int or String adapter, and
 * clearing that key's bit in mask. When every key was seen it calls the normal constructor;
 * otherwise it calls the Kotlin defaults constructor, which is looked up reflectively on first
 * need and cached in constructorRef. toJson emits the eight keys in the same order as options.
 */
package tj.tcell.mytcell.data.remote.model.trafficConditin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrafficConditionDataJsonAdapter(moshi: Moshi) : JsonAdapter<TrafficConditionData>() {

    /**
     * The position of each name here is the index selectName returns, the when branch it selects
     * and the mask bit it clears. Moving a name breaks all three together. The keys are
     * case-sensitive, and MbPackTrans starts with a capital letter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("MbPackTrans", "minPackTrans",
        "resultCode", "resultMsg", "smsPackTrans",
        "userMB", "userMin", "userSMS")

    /**
     * Builds the type List<Integer> so that each element decodes as a nullable boxed Int. One
     * adapter serves all three list fields, even though the name passed is only mbPackTrans.
     */
    private val nullableListOfNullableIntAdapter = moshi.adapter<List<Int?>?>(
        Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType),
            emptySet(), "mbPackTrans")

    /**
     * The boxed Integer type lets a JSON null decode to null instead of throwing.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "resultCode")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "resultMsg")

    /**
     * Cached after the first reflective lookup, so later decodes with missing keys skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<TrafficConditionData>? = null

    /**
     * The capacity 42 equals 21 prefix characters plus 20 for the class name plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TrafficConditionData").append(')')
    }

    override fun fromJson(reader: JsonReader): TrafficConditionData {
        // Every local starts as null, so a field that is never assigned is either absent or
        // explicitly null in the JSON; mask records which.
        var mbPackTrans: List<Int?>? = null
        var minPackTrans: List<Int?>? = null
        var resultCode: Int? = null
        var resultMsg: String? = null
        var smsPackTrans: List<Int?>? = null
        var userMB: Int? = null
        var userMin: Int? = null
        var userSMS: Int? = null

        // Each cleared bit marks a field that was present in the JSON
        var mask = -1
        val reader1: JsonReader = reader
        reader1.beginObject()

        while (reader1.hasNext()) {
            // An unknown key gives -1 and is skipped together with its value, so the loop always
            // advances past each member.
            when (reader1.selectName(options)) {
                -1 -> reader.skipName().also { reader1.skipValue() }
                0 -> {
                    mbPackTrans = nullableListOfNullableIntAdapter.fromJson(reader1)
                    // Clearing bit 0 (-2 is ~1) marks MbPackTrans as present. Each later branch
                    // clears bit n in the same way.
                    mask = mask and -2
                }
                1 -> {
                    minPackTrans = nullableListOfNullableIntAdapter.fromJson(reader1)
                    mask = mask and -3
                }
                2 -> {
                    resultCode = nullableIntAdapter.fromJson(reader1)
                    mask = mask and -5
                }
                3 -> {
                    resultMsg = nullableStringAdapter.fromJson(reader1)
                    mask = mask and -9
                }
                4 -> {
                    smsPackTrans = nullableListOfNullableIntAdapter.fromJson(reader1)
                    mask = mask and -17
                }
                5 -> {
                    userMB = nullableIntAdapter.fromJson(reader1)
                    mask = mask and -33
                }
                6 -> {
                    userMin = nullableIntAdapter.fromJson(reader1)
                    mask = mask and -65
                }
                7 -> {
                    userSMS = nullableIntAdapter.fromJson(reader1)
                    mask = mask and -129
                }
            }
        }

        reader1.endObject()
        // All eight bits are cleared only if every key appeared. The reflective signature is the
        // eight declared types, then int, then the marker class, matching the synthetic
        // constructor Kotlin generates for the default values. If they differ,
        // getDeclaredConstructor throws NoSuchMethodException.
        return if (mask == -256) {
            TrafficConditionData(mbPackTrans, minPackTrans, resultCode, resultMsg, smsPackTrans, userMB, userMin, userSMS)
        } else {
            // Some fields were missing: use the synthetic defaults constructor
            val constructor = constructorRef ?: TrafficConditionData::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaObjectType,
                String::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Each set bit makes the constructor ignore the passed null and use the declared
            // default. For example, if only userSMS is missing, mask ends as -128 (bit 7 still
            // set), and userSMS becomes 0 while the rest come from the JSON.
            constructor.newInstance(mbPackTrans,
                minPackTrans,
                resultCode,
                resultMsg,
                smsPackTrans,
                userMB,
                userMin,
                userSMS,
                mask,
                null)
        }
    }

    /**
     * Writing fails fast on a null model. The lists go through the same element adapter used for
     * reading, so a null element is written back as JSON null.
     */
    override fun toJson(writer: JsonWriter,
                        value_: TrafficConditionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("MbPackTrans")
            nullableListOfNullableIntAdapter.toJson(writer, value_.mbPackTrans)
            writer.name("minPackTrans")
            nullableListOfNullableIntAdapter.toJson(writer, value_.minPackTrans)
            writer.name("resultCode")
            nullableIntAdapter.toJson(writer, value_.resultCode)
            writer.name("resultMsg")
            nullableStringAdapter.toJson(writer, value_.resultMsg)
            writer.name("smsPackTrans")
            nullableListOfNullableIntAdapter.toJson(writer, value_.smsPackTrans)
            writer.name("userMB")
            nullableIntAdapter.toJson(writer, value_.userMB)
            writer.name("userMin")
            nullableIntAdapter.toJson(writer, value_.userMin)
            writer.name("userSMS")
            nullableIntAdapter.toJson(writer, value_.userSMS)
            writer.endObject()
        }
    }
}
