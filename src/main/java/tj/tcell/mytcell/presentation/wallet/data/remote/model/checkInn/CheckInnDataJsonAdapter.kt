/*
 * Converts CheckInnData to and from a JSON object with Moshi. fromJson matches the three keys by
 * index, reads them through shared Int and String adapters, and clears one mask bit per key seen.
 * A full set of keys uses the plain constructor. Any gap uses Kotlin's default-argument
 * constructor, which takes the mask and is found by reflection once and then cached. toJson writes
 * all three keys in declaration order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.checkInn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckInnDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckInnData>() {

    /**
     * This key order sets the indexes used below and the bit positions: ResultCode is bit 0,
     * ResultDescription is bit 1, ReqID is bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ResultCode", "ResultDescription", "ReqID")

    /**
     * Shared by resultCode and reqID.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "resultCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "resultDescription")

    /**
     * Stores the reflective constructor after its first use; concurrent first calls just store the
     * same value twice.
     */
    @Volatile
    private var constructorRef: Constructor<CheckInnData>? = null

    override fun fromJson(reader: JsonReader): CheckInnData {
        // Placeholders: a missing key leaves its bit set, so the constructor disregards these
        // values.
        var resultCode: Int? = 0

        var resultDescription: String? = null

        var reqID: Int? = 0

        // A property's bit is cleared once it has been read; absent properties take their defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // JSON null in any field throws rather than being replaced by a default.
                    resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode", "ResultCode",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    resultDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultDescription",
                            "ResultDescription", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    reqID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reqID", "ReqID", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unrecognised names are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three bits cleared leaves 0xfffffff8; a reply lacking ReqID ends at 0xfffffffc
        // instead and goes to the fallback.
        if (mask0 == 0xfffffff8.toInt()) {
            return CheckInnData(
                resultCode = resultCode as Int,
                resultDescription = resultDescription as String,
                reqID = reqID as Int
            )
        }
        // The parameter types mirror the field order Int, String, Int, then the mask and the
        // marker, and must change with the data class.
        val localConstructor: Constructor<CheckInnData> = this.constructorRef
            ?: CheckInnData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For mask 0xfffffffc, only bit 2 is set, so reqID falls back to 0 while the read values
        // are kept.
        return localConstructor.newInstance(resultCode, resultDescription, reqID, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CheckInnData?) {
        // Writing null throws; a nullSafe wrapper is needed to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResultCode")
        intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value.resultDescription)
        writer.name("ReqID")
        intAdapter.toJson(writer, value.reqID)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CheckInnData").append(')')
    }
}
