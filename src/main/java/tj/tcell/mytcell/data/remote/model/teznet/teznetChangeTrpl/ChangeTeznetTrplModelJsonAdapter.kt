/*
 * Reads and writes ChangeTeznetTrplModel as a JSON object with "code", "err_msg" and "status".
 * fromJson fills a local per key, clearing one mask bit per key seen, and then chooses a
 * constructor. If all three keys appeared, it calls the plain constructor; otherwise it uses the
 * reflective default-argument constructor cached in constructorRef, so missing keys get the class
 * defaults. toJson writes the three fields in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetChangeTrpl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("unused")
class ChangeTeznetTrplModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChangeTeznetTrplModel?>() {

    /**
     * The position of each name is the index that selectName returns below, and it matches the
     * mask bit cleared for that property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
            "err_msg",
            "status"
        )

    /**
     * The type is Int?, so unlike the body adapter, a JSON null for code is accepted.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "code"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "errMsg"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "status"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ChangeTeznetTrplModel)"

    @Volatile
    private var constructorRef: Constructor<ChangeTeznetTrplModel>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ChangeTeznetTrplModel? {
        // These nulls are never used for missing keys, because the set mask bit makes the
        // constructor apply its own default.
        var code: Int? = null
        var errMsg: String? = null
        var status: Boolean? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped whole, so extra server fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit "code": null still clears bit 0, so the result keeps null rather
                    // than the default -1.
                    code = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    errMsg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    status = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 means bits 0 to 2 are all cleared. Example: {"code":200} gives 0xfffffffe,
        // which fails this test, so the reflective path sets errMsg to "" and status to false.
        if (mask0 == 0xfffffff8.toInt()) {
            return ChangeTeznetTrplModel(
                code,
                errMsg,
                status
            )
        }

        // The parameter list is the three property types, then the Int mask and the marker. The
        // lookup happens once and is reused by later calls.
        val localConstructor: Constructor<ChangeTeznetTrplModel> =
            constructorRef
                ?: ChangeTeznetTrplModel::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
        // The mask goes in unchanged: each set bit makes that position take its declared default,
        // and the passed local is ignored.
        return localConstructor.newInstance(
            code,
            errMsg,
            status,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ChangeTeznetTrplModel?) {
        // A null model is rejected with an exception rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("err_msg")
        nullableStringAdapter.toJson(writer, value.errMsg)
        writer.name("status")
        nullableBooleanAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
