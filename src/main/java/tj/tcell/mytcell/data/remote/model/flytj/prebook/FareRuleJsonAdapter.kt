/*
 * Converts FareRule to and from a JSON object keyed fare_code and penalties, using one String
 * adapter for both keys. fromJson records the keys it sees in a bit mask and calls the plain
 * constructor only when both appeared. Otherwise Kotlin's defaults constructor fills each missing
 * field with "". toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FareRuleJsonAdapter(moshi: Moshi) : JsonAdapter<FareRule>() {
    /**
     * The index order must match the when branches in fromJson: 0 is fare_code and 1 is penalties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fare_code", "penalties")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation>(), "fareCode")
    @Volatile
    private var constructorRef: Constructor<FareRule>? = null
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(FareRule)") }
    override fun fromJson(reader: JsonReader): FareRule {
        var fareCode: String? = null
        var penalties: String? = null
        // A set bit means "use the default". Reading a key clears its bit even when the JSON value
        // is null, so the adapter's result replaces the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fareCode = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    penalties = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0x1 and 0x2 cleared. Example: with only fare_code present the mask is
        // -2, so this branch is skipped and penalties defaults to "".
        if (mask == -4) {
            return FareRule(fareCode, penalties)
        } else {
            val localConstructor = constructorRef ?: FareRule::class.java.getDeclaredConstructor(java.lang.String::class.java, java.lang.String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(fareCode, penalties, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FareRule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("fare_code")
            stringAdapter.toJson(writer, value_.fareCode)
            writer.name("penalties")
            stringAdapter.toJson(writer, value_.penalties)
            writer.endObject()
        }
    }
}
