/*
 * Converts CheckIdentifyData to and from a JSON object with Moshi. fromJson reads the three
 * integer keys through one shared Int adapter and the description through a String adapter. Each
 * key read clears its own bit in a mask. A complete object goes through the plain constructor. A
 * partial one is built by Kotlin's default-argument constructor, which fills the missing fields
 * from their defaults. toJson writes all four keys in declaration order, defaults included.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.checkIndentify

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckIdentifyDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckIdentifyData>() {

    /**
     * Names must match exactly, case included; selectName maps them to indexes 0 to 3 in this
     * order and any other name to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CategoryId", "ReqID", "ResultCode", "ResultDescription")

    /**
     * One Int adapter serves categoryId, reqID and resultCode.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "categoryId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "resultDescription")

    /**
     * The reflective constructor lookup is done once and kept here; a concurrent first call only
     * repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CheckIdentifyData>? = null

    override fun fromJson(reader: JsonReader): CheckIdentifyData {
        // Integer slots start at 0 and the string at null; when a key is missing, its set mask bit
        // makes the constructor ignore this placeholder.
        var categoryId: Int? = 0

        var reqID: Int? = 0

        var resultCode: Int? = 0

        var resultDescription: String? = null

        // A property's bit is cleared once it has been read; absent properties take their defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null in any field throws instead of taking the default.
                    categoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "CategoryId",
                            reader)
                    // Bits 0 to 3 belong to CategoryId, ReqID, ResultCode and ResultDescription in
                    // that order.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    reqID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reqID", "ReqID", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode", "ResultCode",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    resultDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultDescription",
                            "ResultDescription", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Names outside the options list are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four bits cleared leaves 0xfffffff0; a reply without ResultDescription, for example,
        // ends at 0xfffffff8 and takes the fallback path.
        if (mask0 == 0xfffffff0.toInt()) {
            return CheckIdentifyData(
                categoryId = categoryId as Int,
                reqID = reqID as Int,
                resultCode = resultCode as Int,
                resultDescription = resultDescription as String
            )
        }
        // The parameter types must match the data class's fields in order, followed by the mask
        // and the marker type, or the lookup fails.
        val localConstructor: Constructor<CheckIdentifyData> = this.constructorRef
            ?: CheckIdentifyData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // With mask 0xfffffff8, bit 3 is set, so resultDescription becomes the empty-string
        // default instead of the null passed in.
        return localConstructor.newInstance(categoryId, reqID, resultCode, resultDescription, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CheckIdentifyData?) {
        // A null value is rejected; callers that need null output must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CategoryId")
        intAdapter.toJson(writer, value.categoryId)
        writer.name("ReqID")
        intAdapter.toJson(writer, value.reqID)
        writer.name("ResultCode")
        intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CheckIdentifyData").append(')')
    }
}
