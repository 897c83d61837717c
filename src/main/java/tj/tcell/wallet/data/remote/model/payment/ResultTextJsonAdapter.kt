/*
 * Reads and writes ResultText JSON objects with Moshi. fromJson matches each key against a fixed
 * name table and passes the value to an adapter for its type. It also records in a bitmask which
 * defaulted fields appeared, and the mask picks between the plain constructor and a reflective
 * one, cached in constructorRef, that fills in defaults. toJson writes the five keys back through
 * the same adapters in a fixed order.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResultTextJsonAdapter(moshi: Moshi) : JsonAdapter<ResultText>() {

    /**
     * Option indexes 0 to 4 match the when branches in fromJson and mask bits 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "PCResultCode",
        "Params",
        "ResultCode",
        "ResultDescription",
        "CreationDate"
    )

    /**
     * Serves both PCResultCode and ResultCode, since both are nullable Int.
     */
    private val pCResultCodeAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "pCResultCode"
    )

    private val paramsAdapter: JsonAdapter<List<Params>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Params::class.java), emptySet(), "params"
    )

    private val resultDescriptionAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "resultDescription"
    )

    private val creationDateAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "creationDate"
    )

    /**
     * Looked up the first time an object lacks a defaulted key, then reused; Volatile lets other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ResultText>? = null

    override fun fromJson(reader: JsonReader): ResultText {
        // All bits start set, and reading a key that has a default clears its bit, so a bit still
        // set means the constructor must apply that field's default.
        var mask0 = -1
        var pCResultCode: Int? = null
        var params: List<Params>? = null
        var resultCode: Int? = null
        var resultDescription: String? = null
        var creationDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pCResultCode = pCResultCodeAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the field becomes null rather
                    // than its default 0.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // Params has no default, so no bit is cleared here, and an absent key leaves
                    // the value null.
                    params = paramsAdapter.fromJson(reader)
                }
                2 -> {
                    resultCode = pCResultCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    resultDescription = resultDescriptionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    creationDate = creationDateAdapter.fromJson(reader)
                    if (creationDate == null) {
                        // CreationDate is non-null, so an explicit null fails here instead of
                        // falling back to the empty-string default.
                        throw Util.unexpectedNull("creationDate", "CreationDate", reader)
                    }
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0x1d covers bits 0, 2, 3 and 4. For example, when all four defaulted keys are present,
        // only bit 1 and the high bits stay set, which equals the inverse, so the plain
        // constructor runs.
        if (mask0 == 0x0000001d.inv()) {
            return ResultText(
                pCResultCode = pCResultCode,
                params = params,
                resultCode = resultCode,
                resultDescription = resultDescription,
                creationDate = creationDate as String
            )
        } else {
            val localConstructor: Constructor<ResultText> = this.constructorRef
                ?: ResultText::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // For example, a reply without CreationDate keeps bit 4 set, so the constructor fills
            // in the empty string; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                pCResultCode,
                params,
                resultCode,
                resultDescription,
                creationDate,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ResultText?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PCResultCode")
        this.pCResultCodeAdapter.toJson(writer, value.pCResultCodeAlias)
        writer.name("Params")
        this.paramsAdapter.toJson(writer, value.paramsList)
        writer.name("ResultCode")
        this.pCResultCodeAdapter.toJson(writer, value.resultCodeValue)
        writer.name("ResultDescription")
        this.resultDescriptionAdapter.toJson(writer, value.resultDescriptionValue)
        writer.name("CreationDate")
        this.creationDateAdapter.toJson(writer, value.creationDateAlias)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResultText)"
    }
}
