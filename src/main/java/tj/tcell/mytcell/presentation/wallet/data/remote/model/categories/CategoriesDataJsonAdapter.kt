/*
 * Converts CategoriesData to and from JSON. fromJson reads each known key through that field's
 * adapter and clears one mask bit per key. The final mask then picks either the plain constructor
 * or a reflective call to Kotlin's defaults constructor, which is cached in constructorRef. toJson
 * writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.categories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Кодогенерация
 */
internal class CategoriesDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoriesData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Reference", "ResultCode",
            "ResultDescription")

    private val referenceAdapter: JsonAdapter<List<Reference>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Reference::class.java),
            emptySet(), "reference")

    private val resultCodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "resultCode")

    private val resultDescriptionAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "resultDescription")

    /**
     * Looked up on the first parse that misses a key and reused after that; Volatile makes the
     * stored value visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<CategoriesData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CategoriesData)"

    override fun fromJson(reader: JsonReader): CategoriesData {
        var reference1: List<Reference>? = null
        // Starts at 0, not null, because reflection cannot pass null into the primitive int slot;
        // the mask bit that is still set makes the default apply anyway.
        var resultCode1: Int? = 0
        var resultDescription1: String? = null
        // All bits set means no field has been seen yet; bits 1, 2 and 4 stand for reference,
        // resultCode and resultDescription.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in a
                    // response do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with a JsonDataException instead of
                    // falling back to the default.
                    reference1 = referenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
                        "Reference", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    resultCode1 = resultCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
                        "ResultCode", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    resultDescription1 = resultDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultDescription",
                        "ResultDescription", reader)
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()
        // -1 with its low three bits cleared is -8, so this branch runs only when all three keys
        // appeared; a repeated key just overwrites the earlier value.
        return if (mask0 == -8) {
            CategoriesData(
                reference = reference1!!,
                resultCode = resultCode1!!,
                resultDescription = resultDescription1!!
            )
        } else {
            // Example: with only Reference present the mask is -2, bits 2 and 4 stay set, and the
            // defaults constructor fills resultCode with 0 and resultDescription with empty text.
            val localConstructor: Constructor<CategoriesData> =
                    this.constructorRef ?:
                    CategoriesData::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                reference1,
                resultCode1,
                resultDescription1,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CategoriesData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Reference")
        referenceAdapter.toJson(writer, value_.reference)
        writer.name("ResultCode")
        resultCodeAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        resultDescriptionAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }
}
