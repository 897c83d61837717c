/*
 * Converts Meta to and from a JSON object with three keys. fromJson collects the keys in any order
 * into locals, skips any others, and builds Meta at the end. toJson always emits err_msg, msisdn
 * and result in that order. Only two delegate adapters are needed, since two of the fields are
 * strings.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for Meta.
 */
class MetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Meta>() {

    /**
     * Indexes 0 to 2 here are the branch numbers used in fromJson.
     */
    private val options = JsonReader.Options.of(
        "err_msg",
        "msisdn",
        "result",
    )

    /**
     * Shared by errMsg and msisdn; the "errMsg" label only appears in lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errMsg",
    )

    /**
     * Uses the boxed Integer type, so a JSON null can yield a null result.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "result",
    )

    /**
     * Capacity 26 is 21 for the prefix, 4 for "Meta" and 1 for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(26)
            .append("GeneratedJsonAdapter(")
            .append("Meta")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Meta {
        var errMsg: String? = null
        var msisdn: String? = null
        var result: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is absent, or -1 and skipped, leaves its property null in the built Meta.
            when (reader.selectName(options)) {
                0 -> errMsg = nullableStringAdapter.fromJson(reader)
                1 -> msisdn = nullableStringAdapter.fromJson(reader)
                2 -> result = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Meta(
            errMsg = errMsg,
            msisdn = msisdn,
            result = result,
        )
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) {
            // A null Meta is refused here; callers that may pass null need nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_msg")
        nullableStringAdapter.toJson(writer, value.errMsg)
        writer.name("msisdn")
        nullableStringAdapter.toJson(writer, value.msisdn)
        writer.name("result")
        nullableIntAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
