/*
 * Converts CheckForSecretWord to and from a JSON object with Moshi, keyed by the exact snake_case
 * names of its five properties. Writing emits every property in declaration order. Reading matches
 * each name against a prebuilt options table, decodes the integers through one shared Int adapter
 * and the message through a String adapter, and builds the object only after the closing brace.
 * Unknown names are skipped, while an explicit JSON null or an absent property makes reading
 * throw, so every field of the result is always set.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CheckForSecretWordJsonAdapter(moshi: Moshi) : JsonAdapter<CheckForSecretWord>() {
    /**
     * The order here is the index that selectName returns, so it must stay aligned with the 0 to 4
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg", "exit_location_id",
	  "responce_id", "stat_id")


    /**
     * Shared by all four integer properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "err_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "err_msg")

    override fun toString(): String = buildString(40) {
	    append("GeneratedJsonAdapter(").append("CheckForSecretWord").append(')') }

    override fun toJson(writer: JsonWriter, value_: CheckForSecretWord?) {
        // A null value throws here instead of writing JSON null; callers must wrap the adapter
        // with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("err_code")
       intAdapter.toJson(writer, value_.err_code)
       writer.name("err_msg")

        stringAdapter.toJson(writer, value_.err_msg)
        writer.name("exit_location_id")
       intAdapter.toJson(writer, value_.exit_location_id)
       writer.name("responce_id")

        intAdapter.toJson(writer, value_.responce_id)
        writer.name("stat_id")

       intAdapter.toJson(writer, value_.stat_id)
       writer.endObject()

    }

    override fun fromJson(reader: JsonReader): CheckForSecretWord {
        var errCode: Int? = null
        var errMsg: String? = null
        var exitLocationId: Int? = null
        var responceId: Int? = null
        var statId: Int? = null

        reader.beginObject()
        // If a name repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for any name not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    errCode = intAdapter.fromJson(reader)
                    // A property that is present with a JSON null value is rejected here,
                    // separately from a missing property, which is checked after the loop.
                    if (errCode == null) {
                        throw Util.unexpectedNull("err_code", "err_code",
				reader)
                    }
                }
                1 -> {
                    errMsg = stringAdapter.fromJson(reader)
                    if (errMsg == null) {
                        throw Util.unexpectedNull("err_msg", "err_msg",
				reader)
                    }
                }
                2 -> {
                    exitLocationId = intAdapter.fromJson(reader)
                    if (exitLocationId == null) {
                        throw Util.unexpectedNull("exit_location_id",
				"exit_location_id",
				reader)
                    }
                }
                3 -> {
                    responceId = intAdapter.fromJson(reader)
                    if (responceId == null) {
                        throw Util.unexpectedNull("responce_id",
				"responce_id", reader)
                    }
                }
                4 -> {
                    statId = intAdapter.fromJson(reader)
                    if (statId == null) {
                        throw Util.unexpectedNull("stat_id", "stat_id",
				reader)
                    }
                }
            }
        }
        reader.endObject()

        // Each elvis throws missingProperty if its name never appeared, e.g. an object lacking
        // stat_id fails even though the other four values were read.
        return CheckForSecretWord(
            err_code = errCode ?: throw Util.missingProperty("err_code", "err_code", reader),
            err_msg = errMsg ?: throw Util.missingProperty("err_msg", "err_msg", reader),
            exit_location_id = exitLocationId ?: throw Util.missingProperty("exit_location_id",
		  "exit_location_id", reader),
            responce_id = responceId ?: throw Util.missingProperty("responce_id", "responce_id",
		  reader),
            stat_id = statId ?: throw Util.missingProperty("stat_id", "stat_id", reader)
        )
    }
}
