/*
 * Reads and writes AvailableServices JSON through Moshi, mapping the "day", "month" and "week"
 * keys to three list adapters created once per adapter instance. fromJson scans the object, skips
 * unknown keys and tracks the keys it saw in a bit mask. With all three keys present it calls the
 * constructor directly; otherwise it uses the cached Kotlin defaults constructor, so missing lists
 * become emptyList(). toJson writes all three keys in declaration order and rejects a null value.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailableServicesJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableServices>() {
    private val options: Options = Options.of("day", "month", "week")

    private val nullableListOfDayAdapter: JsonAdapter<List<Day?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Day::class.java),
            emptySet(), "day"
        )

    private val nullableListOfMonthAdapter: JsonAdapter<List<Month?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Month::class.java),
            emptySet(), "month"
        )

    /**
     * Elements of "week" are read with Moshi's untyped adapter, so JSON objects arrive as maps,
     * arrays as lists and numbers as Double.
     */
    private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(), "week"
        )

    @Volatile
    private var constructorRef: Constructor<AvailableServices>? = null

    override fun fromJson(reader: JsonReader): AvailableServices {
        var day: List<Day?>? = null
        var month: List<Month?>? = null
        var week: List<Any>? = null
        // Worked example: a body with only "day" leaves mask = -1 and ~0x1 = -2. That differs from
        // ~0x7 = -8, so the reflective branch runs, and the still-set bits 0x2 and 0x4 make month
        // and week default to emptyList().
        var constructorMask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed as both name and value so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier list; its mask bit is already cleared,
                    // so the outcome is the same.
                    day = nullableListOfDayAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000001.inv()
                }
                1 -> {
                    month = nullableListOfMonthAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000002.inv()
                }
                2 -> {
                    week = nullableListOfAnyAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000004.inv()
                }
            }
        }
        reader.endObject()

        return if (constructorMask == 0x00000007.inv())
            AvailableServices(
                day = day,
                month = month,
                week = week
            )
        else {
            val localConstructor: Constructor<AvailableServices> = this.constructorRef ?: AvailableServices::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                day,
                month,
                week,
                constructorMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AvailableServices?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day")
        nullableListOfDayAdapter.toJson(writer, value!!.day)
        writer.name("month")
        nullableListOfMonthAdapter.toJson(writer, value!!.month)
        writer.name("week")
        nullableListOfAnyAdapter.toJson(writer, value!!.week)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AvailableServices)"
}
