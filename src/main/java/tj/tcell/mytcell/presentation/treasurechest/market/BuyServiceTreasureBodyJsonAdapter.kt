/*
 * Reads and writes BuyServiceTreasureBody as a JSON object with one integer field, package_id,
 * using Moshi's streaming reader and writer. Reading checks each name against a prebuilt options
 * table and skips unknown names. If package_id appears more than once, the last value wins. A
 * missing or null value throws instead of producing a body.
 */
package tj.tcell.mytcell.presentation.treasurechest.market

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class BuyServiceTreasureBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BuyServiceTreasureBody>() {
    /**
     * selectName returns 0 for package_id and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("package_id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "servId",
    )

    override fun fromJson(reader: JsonReader): BuyServiceTreasureBody {
        var intValue: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null here throws unexpectedNull, which is separate from the
                    // missing-key check after the loop.
                    intValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "servId",
                        "package_id",
                        reader,
                    )
                }
            }
        }
        reader.endObject()

        // intValue stays null only if package_id never appeared, so the object {} fails here.
        return BuyServiceTreasureBody(servId = intValue ?: throw Util.missingProperty(
            "servId",
            "package_id",
            reader,
        )
        )
    }

    override fun toJson(writer: JsonWriter, value: BuyServiceTreasureBody?) {
        // A null body cannot be written directly; the message points callers to nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("package_id")
        intAdapter.toJson(writer, value.servId)
        writer.endObject()
    }

    /**
     * Capacity 44 is the label's exact length: 20 for GeneratedJsonAdapter, 2 for the parentheses
     * and 22 for BuyServiceTreasureBody.
     */
    override fun toString(): String = StringBuilder(44)
        .append("GeneratedJsonAdapter")
        .append('(')
        .append("BuyServiceTreasureBody")
        .append(')')
        .toString()
}
