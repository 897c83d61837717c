/*
 * Converts SundukHistory to and from JSON with the keys period and status. A bit mask tracks which
 * keys are missing. With both keys present the primary constructor runs; otherwise the
 * reflectively found defaults constructor sets period to an empty string or status to false.
 * toJson writes period first and then status.
 */
package tj.tcell.mytcell.data.remote.model.treasure.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SundukHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<SundukHistory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("period", "status")

    private val periodAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "period",)

    /**
     * javaObjectType selects the boxed java.lang.Boolean, which matches the nullable property, so
     * a JSON null can be kept as null.
     */
    private val statusAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "status",)

    /**
     * 35 is 21 for the prefix, 13 for SundukHistory and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("SundukHistory").append(')') }

    @Volatile
    private var cachedConstructor: Constructor<SundukHistory>? = null

    override fun fromJson(reader: JsonReader): SundukHistory {
        var period: String? = null
        var status: Boolean? = null
        // Bit 0 stands for period and bit 1 for status; each bit is cleared once its key has been
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    period = periodAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    status = statusAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Keys other than period and status are consumed and dropped, so the reader
                    // stays in step with the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"status":true} clears only bit 1, which leaves 0xFFFFFFFE, so this check fails
        // and period gets its default.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return SundukHistory(
                period,
                status,
            )
        } else {
            // The boxed Boolean type here must match the constructor parameter, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<SundukHistory> = this.cachedConstructor ?: SundukHistory::class.java.getDeclaredConstructor(
                String::class.java,Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                period,
                status,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SundukHistory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("period")
        this.periodAdapter.toJson(writer, value_.period)
        writer.name("status")
        this.statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
