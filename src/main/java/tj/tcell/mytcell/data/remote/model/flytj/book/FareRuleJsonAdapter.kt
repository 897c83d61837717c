/*
 * Converts FareRule objects to and from JSON objects keyed fare_code and penalties. fromJson maps
 * each known key to its property, clearing one mask bit per key read and skipping any other key
 * along with its value. If both keys appeared, the plain constructor builds the result. Otherwise
 * a reflective constructor that takes the mask is found once, kept in constructorRef, and fills
 * missing properties with "". toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FareRuleJsonAdapter(moshi: Moshi) : JsonAdapter<FareRule>() {
    /**
     * The JSON names differ from the property names, so these strings, not fareCode, are what the
     * reader matches; their order fixes the branch indexes below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fare_code", "penalties")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fareCode")

        @Volatile
    private var constructorRef: Constructor<FareRule>? = null

    override fun toString(): String {
        return buildString(30) { append("GeneratedJsonAdapter(FareRule)") }
    }

    override fun fromJson(reader: JsonReader): FareRule {
        var fareCode: String? = null
        var penalties: String? = null
        reader.beginObject()
        // A set bit marks a field not read from the JSON, left to its default.
        var mask = -1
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
        // -4 means both bits are cleared; JSON with only "penalties" leaves -3, whose set bit 0
        // makes fareCode take its default through the reflective path.
        if (mask == -4) {
            return FareRule(
                fareCode = fareCode,
                penalties = penalties,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FareRule> = this.constructorRef ?:
                FareRule::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                fareCode,
                penalties,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FareRule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fare_code")
        stringAdapter.toJson(writer, value_.fareCode)
        writer.name("penalties")
        stringAdapter.toJson(writer, value_.penalties)
        writer.endObject()
    }
}
