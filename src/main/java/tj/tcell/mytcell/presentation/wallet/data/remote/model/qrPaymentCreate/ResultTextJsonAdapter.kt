/*
 * Converts ResultText to and from JSON, working the same way as the outer adapter but with four
 * keys. fromJson clears one mask bit per key it reads. A full read takes the plain constructor;
 * otherwise the cached defaults constructor fills in what is missing. toJson writes all four keys
 * in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrPaymentCreate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResultTextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResultText>() {

    @Volatile
    private var constructorRef: Constructor<ResultText>? = null

    /**
     * List position gives both the selectName index and the mask bit, so this order must match the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "CreationDate",
        "OperationId",
        "ResultCode",
        "ResultDescription"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "creationDate"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "operationId"
    )

    /**
     * Rejects a JSON null for any listed key. Unknown keys are skipped, and for a repeated key the
     * last value wins.
     */
    override fun fromJson(reader: JsonReader): ResultText {
        var creationDate: String? = null
        var operationId = 0
        var resultCode = 0
        var resultDescription: String? = null
        // Each cleared bit marks a property that was read from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    creationDate =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "creationDate",
                                "CreationDate",
                                reader
                            )
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    operationId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "operationId",
                                "OperationId",
                                reader
                            )
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    resultCode =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "resultCode",
                                "ResultCode",
                                reader
                            )
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    resultDescription =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "resultDescription",
                                "ResultDescription",
                                reader
                            )
                    mask = mask and 0x8.inv()
                }

                -1 -> {
                    // selectName left the unknown name unread, so the name and its entire value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 is -1 with its low four bits cleared (0xFFFFFFF0). For example, an object with only
        // ResultCode leaves mask -5 (bit 2 cleared) and goes to the defaults constructor.
        if (mask == -16) {
            return ResultText(
                creationDate = creationDate as String,
                operationId = operationId,
                resultCode = resultCode,
                resultDescription = resultDescription as String
            )
        } else {
            // Some properties are missing: let the synthetic defaults constructor fill them in
            val localConstructor = constructorRef
                ?: ResultText::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Passes the four locals in declared order, then the mask, then null for the marker.
            // Properties whose bits remain set take their declared defaults, so in the -5 example
            // only resultCode comes from the JSON.
            return localConstructor.newInstance(
                creationDate,
                operationId,
                resultCode,
                resultDescription,
                mask,
                null
            )
        }
    }

    /**
     * Always writes all four keys, defaults included. A null value throws NullPointerException
     * instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ResultText?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("CreationDate")
        stringAdapter.toJson(writer, value_.creationDate)
        writer.name("OperationId")
        intAdapter.toJson(writer, value_.operationId)
        writer.name("ResultCode")
        intAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }

    /**
     * 32 is the exact length of the returned text and serves as the builder's starting capacity.
     */
    override fun toString(): String {
        return buildString(32) { append("GeneratedJsonAdapter(ResultText)") }
    }
}
