/*
 * Converts CheckBalanceData to and from a JSON object with Moshi. fromJson reads each known key
 * through a String or Int adapter and clears one bit per key in a mask. If both keys were seen, it
 * calls the normal constructor. Otherwise it passes the mask to Kotlin's default-argument
 * constructor, which it looks up once by reflection and caches. toJson always writes both keys, in
 * a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.checkBalance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckBalanceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckBalanceData>() {

    /**
     * selectName returns 0 for balance, 1 for err_code and -1 for any other name, which picks the
     * branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("balance", "err_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "balance")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "errCode")

    /**
     * Filled on first use; if two threads race, both just repeat the same lookup and store the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CheckBalanceData>? = null

    override fun fromJson(reader: JsonReader): CheckBalanceData {
        var balance: String? = null

        var errCode: Int? = 0

        // A property's bit is cleared once it has been read; absent properties take their defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for balance throws rather than falling back to the empty-string
                    // default.
                    balance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader)
                    // Clears bit 0; reading both keys takes -1 down to 0xfffffffc, the value
                    // tested after the loop, and a repeated key clears the same bit again, so the
                    // later value wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    errCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errCode", "err_code", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields in the reply are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            return CheckBalanceData(
                balance = balance as String,
                errCode = errCode as Int
            )
        }
        // Reached when a key was missing: with only balance present the mask is 0xfffffffe, and
        // its set bit 1 tells the constructor to use the default 0 for errCode.
        val localConstructor: Constructor<CheckBalanceData> = this.constructorRef
            ?: CheckBalanceData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments are the two values, then the mask, then null for the marker parameter that
        // tells this constructor apart.
        return localConstructor.newInstance(balance, errCode, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CheckBalanceData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        stringAdapter.toJson(writer, value.balance)
        writer.name("err_code")
        intAdapter.toJson(writer, value.errCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CheckBalanceData").append(')')
    }
}
