/*
 * Reads and writes BuyMillionaireTicketData as JSON through Moshi, mapping resultCode and
 * resultMsg by option index to the Int and String adapters. Both fields have defaults, so fromJson
 * records which ones arrived in a mask. It then picks either the primary constructor or the cached
 * synthetic defaults constructor.
 */
package tj.tcell.mytcell.data.remote.model.millionaire.buyTickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BuyMillionaireTicketDataJsonAdapter(moshi: Moshi) : JsonAdapter<BuyMillionaireTicketData>() {
    private val options = JsonReader.Options.of("resultCode", "resultMsg")

    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(), "resultCode"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "resultMsg"
    )

    /**
     * Filled lazily by the first fromJson call that needs defaults, and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<BuyMillionaireTicketData>? = null

    override fun fromJson(reader: JsonReader): BuyMillionaireTicketData {
        // Starts at 0, but that value is passed only when bit 0 stays set, in which case the
        // defaults constructor substitutes its own default.
        var resultCode: Int? = 0
        var resultMsg: String? = null
        // Bit 0 is resultCode and bit 1 is resultMsg; a set bit asks the defaults constructor for
        // that property's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default 0.
                    resultCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "resultCode",
                            "resultCode",
                            reader
                        )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    resultMsg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "resultMsg",
                            "resultMsg",
                            reader
                        )
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // Every defaulted property was read: call the primary constructor directly
        return if (mask == 0xfffffffc.toInt()) {
            // Reached only when both bits were cleared and -1 became -4, so both casts hold.
            BuyMillionaireTicketData(resultCode as Int, resultMsg as String)
        } else {
            // Example: {"resultMsg":"ok"} gives mask -3, so resultCode takes its default of 0.
            val localConstructor = constructorRef ?: BuyMillionaireTicketData::class.java
                .getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            localConstructor.newInstance(
                resultCode,
                resultMsg,
                mask,
                null
            )
        }
    }

    /**
     * Throws on null; always writes both fields, with resultCode first.
     */
    override fun toJson(writer: JsonWriter, value_: BuyMillionaireTicketData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("resultCode")
        intAdapter.toJson(writer, value_.resultCode)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value_.resultMsg)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BuyMillionaireTicketData"})"
}
