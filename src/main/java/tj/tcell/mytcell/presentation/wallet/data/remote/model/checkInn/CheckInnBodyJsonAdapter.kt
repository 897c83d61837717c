/*
 * Converts CheckInnBody to and from a one-key JSON object. fromJson reads TaxId if present and
 * tracks whether it was seen in a single mask bit. toJson always writes TaxId, even when it holds
 * the empty default.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.checkInn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckInnBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckInnBody>() {

    /**
     * TaxId is index 0; any other name yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("TaxId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "inn")

    /**
     * Cached after the first fallback construction so reflection runs once per adapter.
     */
    @Volatile
    private var constructorRef: Constructor<CheckInnBody>? = null

    override fun fromJson(reader: JsonReader): CheckInnBody {
        var inn: String? = null

        // A property's bit is cleared once it has been read; an absent property takes its default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for TaxId throws rather than leaving inn empty.
                    inn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inn", "TaxId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Here 0xfffffffe means TaxId was read. An object without it keeps the mask at -1 and
        // drops to the reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            return CheckInnBody(
                inn = inn as String
            )
        }
        val localConstructor: Constructor<CheckInnBody> = this.constructorRef
            ?: CheckInnBody::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // With mask -1, bit 0 is set, so the constructor ignores the null passed for inn and uses
        // the empty-string default.
        return localConstructor.newInstance(inn, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CheckInnBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("TaxId")
        stringAdapter.toJson(writer, value.inn)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CheckInnBody").append(')')
    }
}
