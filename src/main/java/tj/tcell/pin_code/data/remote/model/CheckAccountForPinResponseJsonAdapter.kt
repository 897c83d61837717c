/*
 * Reads and writes CheckAccountForPinResponse as a JSON object with the keys result and
 * check_pincode. fromJson streams the object once and matches each key against options by index.
 * It hands each value to the Result or Int adapter, skips unknown keys, and builds the response
 * only if both values arrived. toJson writes both keys in a fixed order. Neither property has a
 * default, so an absent or null value throws instead of being filled in.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckAccountForPinResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckAccountForPinResponse>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is result and 1 is
     * check_pincode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "check_pincode")

    private val resultAdapter: JsonAdapter<Result> = moshi.adapter(
        Result::class.java,
        emptySet(),
        "result"
    )

    private val checkPincodeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "checkPincode"
    )

    override fun fromJson(reader: JsonReader): CheckAccountForPinResponse {
        reader.beginObject()

        var result: Result? = null
        var checkPincode: Int? = null

        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> result = resultAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("result", "result", reader)

                1 -> checkPincode = checkPincodeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("checkPincode", "check_pincode", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key that never appeared leaves its local null, which becomes a missing-property error
        // rather than a default.
        return CheckAccountForPinResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader),
            checkPincode = checkPincode
                ?: throw Util.missingProperty("checkPincode", "check_pincode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckAccountForPinResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.name("check_pincode")
        checkPincodeAdapter.toJson(writer, value.checkPincode)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(
            capacity = 48
        ) {
            append("GeneratedJsonAdapter(CheckAccountForPinResponse)"
            )
        }
}
