/*
 * Converts Result to and from a JSON object keyed by the snake_case names in options. fromJson
 * walks the object once. It matches each key to an index through options and keeps each value in a
 * nullable local. It builds Result only after endObject, so required keys are checked once the
 * whole object has been read. toJson writes the four keys in a fixed order through the same two
 * delegate adapters, which are taken from the Moshi instance once at construction and shared by
 * every call.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.financenext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Result>() {
    /**
     * Names the target type so the adapter identifies what it converts when printed.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(${Result::class.java.simpleName})"

    /**
     * Key order here fixes the indices that selectName returns and that the when in fromJson
     * matches on; reordering one without the other assigns values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "err_code",
            "err_msg",
            "o_exit_location_id",
            "o_responce_id"
        )
    /**
     * Serves both err_code and o_responce_id; the property name passed refers only to the first.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "errCode"
    )
    /**
     * Reads any JSON value for err_msg and o_exit_location_id, so their runtime type depends on
     * the payload, and a JSON null becomes a Kotlin null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(), "errMsg"
    )

    override fun toJson(writer: JsonWriter, value_: Result?) {
        // A null Result is rejected outright instead of being written as JSON null; callers must
        // wrap the adapter with nullSafe for that.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("err_code")
        intAdapter.toJson(writer, value_.errCode)
        writer.name("err_msg")
        nullableAnyAdapter.toJson(writer, value_.errMsg)
        writer.name("o_exit_location_id")
        nullableAnyAdapter.toJson(writer, value_.oExitLocationId)
        writer.name("o_responce_id")
        intAdapter.toJson(writer, value_.oResponceId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Result {
        // Locals start null to mark a key not yet seen; a key that appears twice keeps its last
        // value.
        var errCode: Int? = null
        var errMsg: Any? = null
        var oExitLocationId: Any? = null
        var oResponceId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and that key is skipped along with
            // its value; for example {"err_code":0,"o_responce_id":5,"x":1} ignores x and yields
            // Result(0, null, null, 5).
            when (reader.selectName(options)) {
                // An explicit null for a required integer is reported with both the Kotlin and
                // JSON names rather than stored.
                0 -> errCode = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("errCode", "err_code", reader)
                1 -> errMsg = nullableAnyAdapter.fromJson(reader)
                2 -> oExitLocationId = nullableAnyAdapter.fromJson(reader)
                3 -> oResponceId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("oResponceId", "o_responce_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace before building leaves the reader positioned after this
        // object for whatever encloses it.
        reader.endObject()
        // Required keys absent from the object fail here with missingProperty, while the two
        // nullable fields simply stay null when absent.
        return Result(
            errCode = errCode ?: throw Util.missingProperty("errCode", "err_code", reader),
            errMsg = errMsg,
            oExitLocationId = oExitLocationId,
            oResponceId = oResponceId
                ?: throw Util.missingProperty("oResponceId", "o_responce_id", reader)
        )
    }
}
