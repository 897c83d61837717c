/*
 * Reads and writes Period as a JSON object with two string keys, both handled by the same nullable
 * String adapter. Unknown keys are skipped, and no key is required.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PeriodJsonAdapter(moshi: Moshi) : JsonAdapter<Period>() {

    private val options: JsonReader.Options = JsonReader.Options.of("o_next_etime", "o_next_stime")

    private val oNextEtimeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "oNextEtime")

    override fun toString(): String = "GeneratedJsonAdapter(Period)"

    override fun fromJson(reader: JsonReader): Period {
        // The locals start at the constructor defaults, so an absent key keeps its default while a
        // JSON null becomes null.
        var oNextEtime: String? = ""
        var oNextStime: String? = ""

        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> oNextEtime = oNextEtimeAdapter.fromJson(reader)
                // Reuses the adapter of o_next_etime because both fields are nullable strings.
                1 -> oNextStime = oNextEtimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Period(
                oNextEtime = oNextEtime,
                oNextStime = oNextStime
        )
    }

    override fun toJson(writer: JsonWriter, value: Period?) {
        // A null Period cannot be written directly; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("o_next_etime")
        oNextEtimeAdapter.toJson(writer, value.oNextEtime)
        writer.name("o_next_stime")
        oNextEtimeAdapter.toJson(writer, value.oNextStime)
        writer.endObject()
    }
}
