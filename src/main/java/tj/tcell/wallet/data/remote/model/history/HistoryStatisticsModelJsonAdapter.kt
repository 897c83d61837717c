/*
 * Reads and writes HistoryStatisticsModel, whose three properties all have Kotlin defaults.
 * fromJson records in a bit mask which keys actually arrived. If all three were seen, it calls the
 * plain constructor. Otherwise it calls the default-argument constructor, found by reflection and
 * cached in constructorRef, so that missing properties take their declared defaults. toJson always
 * writes all three keys.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryStatisticsModelJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryStatisticsModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ResultCode",
        "ResultDescription", "Statistics")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "resultCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resultDescription")

    /**
     * The type is built from MutableList, which is java.util.List at runtime, so Moshi supplies a
     * collection adapter that handles each element with whatever adapter it has for Statistic.
     */
    private val listOfStatisticAdapter: JsonAdapter<List<Statistic>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            Statistic::class.java), emptySet(), "statistics")

    @Volatile
    private var constructorRef: Constructor<HistoryStatisticsModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HistoryStatisticsModel)"

    override fun fromJson(reader: JsonReader): HistoryStatisticsModel {
        var resultCode: Int? = null
        var resultDescription: String? = null
        var statistics: List<Statistic>? = null
        // mask0 starts with every bit set; bits 0, 1 and 2 are cleared when ResultCode,
        // ResultDescription and Statistics are read, and a bit left set tells the default-argument
        // constructor to use that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // ResultCode is nullable, so a JSON null is kept as null and clears the bit;
                    // it is not replaced by the default 0.
                    resultCode = intAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    // Statistics is non-null, so an explicit null fails here, even though an
                    // absent key falls back to the empty list.
                    statistics = listOfStatisticAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statistics", "Statistics", reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has only the three low bits cleared, which means every key was present. For
        // example, if only ResultCode arrived, mask0 goes from 0xffffffff to 0xfffffffe, and bits
        // 1 and 2 send the other two properties to their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return HistoryStatisticsModel(resultCode, resultDescription, statistics as List<Statistic>)
        } else {
            // The lookup is cached in the @Volatile field; two threads may both look it up, but
            // each stores an equal constructor.
            val localConstructor: Constructor<HistoryStatisticsModel> =
                this.constructorRef ?: HistoryStatisticsModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask fills the Int slot and null fills the marker slot; statistics may still be
            // null here, but its set bit makes the constructor use the empty list instead.
            return localConstructor.newInstance(resultCode, resultDescription, statistics, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HistoryStatisticsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No key is skipped, so a defaulted value such as the empty Statistics list is still
        // written out.
        writer.beginObject()
        writer.name("ResultCode")
        intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value.resultDescription)
        writer.name("Statistics")
        listOfStatisticAdapter.toJson(writer, value.statistics)
        writer.endObject()
    }
}
