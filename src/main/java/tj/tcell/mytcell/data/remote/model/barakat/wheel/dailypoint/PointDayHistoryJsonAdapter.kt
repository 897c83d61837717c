/*
 * Reads and writes PointDayHistory as a JSON object with five keys. fromJson matches each key by
 * its index in options, stores the value, clears that key's bit in localMask and skips unknown
 * keys. Afterwards it calls the plain constructor when all five keys were seen. If any key was
 * missing, it calls the cached defaults constructor found by reflection instead. toJson writes the
 * five keys in declaration order. The Int and String adapters are each shared by two fields.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PointDayHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<PointDayHistory>() {
    /**
     * The indexes 0 to 4 that selectName returns follow this order and map to mask bits 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ball", "date", "date_name", "day_number", "received")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ball")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "received")

    @Volatile
    private var constructorRef: Constructor<PointDayHistory>? = null

    override fun fromJson(reader: JsonReader): PointDayHistory {
        // Worked case: JSON holding only "date" and "received" clears bits 1 and 4, leaving
        // 0xFFFFFFED. That is not 0xFFFFFFE0, so the reflective constructor gives ball, dateName
        // and dayNumber their defaults of 0, "" and 0.
        var localMask = -1
        var ball: Int? = null
        var date: String? = null
        var dateName: String? = null
        var dayNumber: Int? = null
        var received: Boolean? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value; its bit is already clear, so the mask stays
        // the same.
        while(reader.hasNext())
            when(reader.selectName(options)) {
                0 -> {
                    ball = intAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    date = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    dateName = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    dayNumber = intAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    received = booleanAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFEF.toInt()
                }

                -1 -> {
//                    We need to skip value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        // 0xFFFFFFE0 is the mask with only the five low bits cleared, meaning every key was
        // present, though some values may be null.
        if(localMask == 0xFFFFFFE0.toInt())
        return PointDayHistory(ball, date, dateName, dayNumber, received)
        val localConstructorRef = constructorRef ?:
            PointDayHistory::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.Integer::class.java, java.lang.Boolean::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)?.apply {
                constructorRef = this
            }

        return localConstructorRef?.newInstance(ball, date, dateName, dayNumber, received, localMask, null) as PointDayHistory
    }

    override fun toJson(writer: JsonWriter, value_: PointDayHistory?) {
        // A null object is refused here; wrapping the adapter with nullSafe() handles null before
        // it reaches this point.
        if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ball")
        intAdapter.toJson(writer, value_.ball)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("date_name")
        stringAdapter.toJson(writer, value_.dateName)
        writer.name("day_number")
        intAdapter.toJson(writer, value_.dayNumber)
        writer.name("received")
        booleanAdapter.toJson(writer, value_.received)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PointDayHistory)"
}
