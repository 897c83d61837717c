/*
 * Converts ResultText to and from JSON with Moshi, using the same four key names as the data
 * class. fromJson reads the object once, keeping each recognised value and clearing one mask bit
 * per key seen. Unknown keys are skipped and explicit nulls throw. With all four keys present it
 * calls the plain constructor; otherwise it calls the Kotlin default-argument constructor
 * reflectively, so missing properties take their declared defaults. toJson always writes all four
 * keys.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResultTextJsonAdapter(moshi: Moshi) : JsonAdapter<ResultText>() {
    /**
     * The index of each name here is the branch number returned by selectName in fromJson, so
     * reordering these keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "CreationDate", "OperationId", "ResultCode", "ResultDescription"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "creationDate")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "operationId")

    @Volatile private var constructorRef: Constructor<ResultText>? = null

    override fun fromJson(reader: JsonReader): ResultText? {
        var creationDate: String? = null
        // The ints start at 0 rather than null so that passing them to the constructor's primitive
        // int parameters never meets null; when the key is missing, the still-set mask bit makes
        // the default win anyway.
        var operationId: Int? = 0
        var resultCode: Int? = 0
        var resultDescription: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    creationDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("creationDate", "CreationDate", reader)
                    // Bits 0 to 3 stand for the four keys, and -2, -3, -5 and -9 each clear one of
                    // them. A body with all four keys ends as -1 with its low four bits cleared,
                    // which is -16.
                    mask = mask and -2
                }
                1 -> {
                    operationId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("operationId", "OperationId", reader)
                    mask = mask and -3
                }
                2 -> {
                    resultCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                    mask = mask and -5
                }
                3 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    mask = mask and -9
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask == -16) {
            ResultText(
                creationDate = creationDate!!,
                operationId = operationId!!,
                resultCode = resultCode!!,
                resultDescription = resultDescription!!
            )
        } else {
            // Reached when any key was missing; for example, a body with only ResultCode leaves
            // mask at -5. The synthetic constructor takes the mask as its extra int and uses
            // defaults where a bit is still set. It is looked up on first use and kept in
            // constructorRef.
            val ctor = constructorRef ?: ResultText::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            ctor.newInstance(creationDate, operationId, resultCode, resultDescription, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ResultText?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("CreationDate")
        stringAdapter.toJson(writer, value.creationDate)
        writer.name("OperationId")
        intAdapter.toJson(writer, value.operationId)
        writer.name("ResultCode")
        intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(ResultText)") }
}
