/*
 * Reads and writes GiftAnnualPackageModel for Moshi. "resultMsg" is the only known key, and every
 * other key is skipped. A one-bit mask records whether that key appeared. When it did not, a
 * cached synthetic constructor fills resultMsg from the class default.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftAnnualPackageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GiftAnnualPackageModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resultMsg")

    private val resultMsgAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "resultMsg"
    )

    @Volatile
    private var constructor: Constructor<GiftAnnualPackageModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GiftAnnualPackageModel)"

    override fun fromJson(reader: JsonReader): GiftAnnualPackageModel {
        var mask = -1
        var resultMsg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // There is no null check here: a JSON null stays null, unlike the empty-string
                    // default that applies when the key is missing.
                    resultMsg = resultMsgAdapter.fromJson(reader)
                    mask = mask and (1.toInt().inv())
                }
            }
        }
        reader.endObject()
        // For {"resultMsg": null} the mask is -1 and ~1 = -2, so resultMsg is null. For {} the
        // mask stays -1, the reflective path runs, and resultMsg becomes "".
        return if (mask == -2) {
            GiftAnnualPackageModel(
                resultMsg = resultMsg
            )
        } else {
            // The constructor is looked up once with the field type, the Int mask and the marker
            // parameter, then kept in the @Volatile field for later reads.
            @Suppress("UNCHECKED_CAST") val localConstructor:
                    Constructor<GiftAnnualPackageModel> =
                constructor
                    ?: GiftAnnualPackageModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructor = it }

            localConstructor.newInstance(
                resultMsg,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GiftAnnualPackageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultMsg")
        resultMsgAdapter.toJson(writer, value_.resultMsg)
        writer.endObject()
    }
}
