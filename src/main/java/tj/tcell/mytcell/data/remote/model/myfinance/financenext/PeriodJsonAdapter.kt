/*
 * Reads and writes Period with both keys optional. Unlike the adapters for the other types,
 * neither a null value nor a missing key raises an error, and either case leaves the field null.
 * Unknown keys are skipped along with their values.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.financenext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PeriodJsonAdapter(moshi: Moshi) : JsonAdapter<Period>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("o_next_etime", "o_next_stime")

    /**
     * One nullable String adapter serves both fields, and whatever it returns, null included, is
     * stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "oNextEtime")

    override fun fromJson(reader: JsonReader): Period {
        var oNextEtime: String? = null
        var oNextStime: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check, so an explicit null and an absent key give the same
                    // result.
                    oNextEtime = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    oNextStime = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // The unmatched name is still pending, so both the name and its value must be
                    // skipped to stay in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, an object holding only o_next_stime set to "a" yields oNextEtime null and
        // oNextStime "a".
        return Period(
            oNextEtime = oNextEtime,
            oNextStime = oNextStime,
        )
    }

    /**
     * A null Period is rejected, though its fields may be null. Both names are always passed to
     * the writer, and whether a null field shows up in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Period?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("o_next_etime")
        nullableStringAdapter.toJson(writer, value.oNextEtime)
        writer.name("o_next_stime")
        nullableStringAdapter.toJson(writer, value.oNextStime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Period)"
    }
}
