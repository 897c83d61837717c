/*
 * Reads and writes the JSON object behind ResultText with Moshi. fromJson dispatches four keys
 * through three delegate adapters and records in mask0 which of the three defaulted keys it saw.
 * Params gets no bit. When all three were seen it calls the primary constructor; otherwise it uses
 * a default-argument constructor found once by reflection and cached. toJson writes the four keys
 * in table order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentCheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResultTextJsonAdapter(moshi: Moshi) : JsonAdapter<ResultText>() {
    /**
     * The index selectName returns is also the when branch and the mask bit in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("PCResultCode", "Params", "ResultCode", "ResultDescription")

    /**
     * Reused for both PCResultCode and ResultCode, when reading and when writing.
     */
    private val pcResultCodeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pCResultCode")

    /**
     * Reads a JSON array into List<Params>, with elements converted by the adapter Moshi supplies
     * for Params.
     */
    private val paramsAdapter: JsonAdapter<List<Params>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Params::class.java),
            emptySet(),
            "params"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resultDescription")

    @Volatile
    private var cachedConstructor: Constructor<ResultText>? = null

    override fun fromJson(reader: JsonReader): ResultText {
        var pCResultCode: Int? = 0
        var params: List<Params>? = null
        var resultCode: Int? = 0
        var resultDescription: String? = null
        // Example: if only PCResultCode and ResultDescription are present, bits 0 and 3 are
        // cleared, leaving 0xFFFFFFF6, so the reflective constructor supplies resultCode's default
        // of 0.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }

                0 -> {
                    pCResultCode = pcResultCodeAdapter.fromJson(reader)
                    if (pCResultCode == null) {
                        throw Util.unexpectedNull("pCResultCode", "PCResultCode", reader)
                    }
                    mask0 = mask0 and 0x1.inv()   // bit 0 = PCResultCode
                }

                // No null check and no mask bit: params has no default, so a missing Params key
                // leaves it null.
                1 -> {
                    params = paramsAdapter.fromJson(reader)
                }

                2 -> {
                    resultCode = pcResultCodeAdapter.fromJson(reader)
                    if (resultCode == null) {

                        throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                    if (resultDescription == null) {
                        throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    }
                    mask0 = mask0 and 0x8.inv()   // bit 3 = ResultDescription
                }
            }
        }
        reader.endObject()

        // All defaulted fields were read: the primary constructor can be used directly
        return if (mask0 == 0xfffffff2.toInt()) {
            ResultText(pCResultCode!!, params, resultCode!!, resultDescription as String)
        } else {
            val localConstructor = cachedConstructor ?: ResultText::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType, // pCResultCode
                    List::class.java,             // params
                    Int::class.javaPrimitiveType, // resultCode
                    String::class.java,           // resultDescription
                    Int::class.javaPrimitiveType, // mask0
                    Util.DEFAULT_CONSTRUCTOR_MARKER // DefaultConstructorMarker
                )
                .also { cachedConstructor = it }

            // The trailing null fills the marker slot; unread locals are passed, and ResultText's
            // defaults replace them.
            localConstructor.newInstance(pCResultCode, params, resultCode, resultDescription, mask0, null)
        }
    }

    /**
     * Throws on a null ResultText; a null params is passed to paramsAdapter unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: ResultText?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PCResultCode")
        pcResultCodeAdapter.toJson(writer, value_.pCResultCode)
        writer.name("Params")
        paramsAdapter.toJson(writer, value_.params)
        writer.name("ResultCode")
        pcResultCodeAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResultText)"
}
