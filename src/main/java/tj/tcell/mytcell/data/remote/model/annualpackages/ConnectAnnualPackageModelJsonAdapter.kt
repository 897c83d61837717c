/*
 * Parses and writes ConnectAnnualPackageModel as a JSON object with a single resultMsg string.
 * fromJson ignores other keys and notes in bit 0 of mask_ whether resultMsg arrived; only then
 * does it decide how to construct the model. toJson always emits the one key.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectAnnualPackageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectAnnualPackageModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resultMsg")

    /**
     * An object or array under resultMsg makes this string adapter throw.
     */
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resultMsg")

    @Volatile
    private var constructorRef: Constructor<ConnectAnnualPackageModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ConnectAnnualPackageModel)"

    override fun fromJson(reader_: JsonReader): ConnectAnnualPackageModel? = reader_.run {
        var resultMsg_: String? = null
        // Stays -1 if resultMsg never appears, which keeps the default empty string. Reading the
        // key, even as null, drops the mask to -2.
        var mask_ = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    resultMsg_ = stringNullableAdapter.fromJson(reader_)
                    mask_ = mask_ and 0x1.inv()}

            }
        }
        endObject()
        // A set bit marks a missing property; the synthetic constructor then applies its default
        if (mask_ != -2) {
            // The lookup of the (String, int, marker) constructor happens once and is then reused
            // through constructorRef.
            val localConstructor_: Constructor<ConnectAnnualPackageModel> = this@ConnectAnnualPackageModelJsonAdapter.constructorRef ?: ConnectAnnualPackageModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@ConnectAnnualPackageModelJsonAdapter.constructorRef = it }

            localConstructor_.newInstance(resultMsg_, mask_, null)
        } else {
            ConnectAnnualPackageModel(resultMsg_)
        }
    }

    override fun toJson(writer_: JsonWriter, value_: ConnectAnnualPackageModel?) {
        // A null model is never written; callers that need one wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.run {
            beginObject()
            name("resultMsg")
            stringNullableAdapter.toJson(writer_, value_.resultMsg)
            endObject()
        }
    }
}
