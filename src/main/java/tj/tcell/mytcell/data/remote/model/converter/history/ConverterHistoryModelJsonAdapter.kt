/*
 * Reads and writes ConverterHistoryModel as a JSON object with the keys history, images,
 * resultCode and resultMsg, handing each value to an adapter obtained from the Moshi instance.
 * fromJson collects the fields it meets and records each one found by clearing a bit in a mask.
 * When all four were present it calls the ordinary constructor; otherwise it calls Kotlin's
 * defaults constructor through reflection so missing keys take the declared defaults. toJson
 * always writes all four keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.converter.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConverterHistoryModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConverterHistoryModel>() {
    /**
     * The order of the names fixes the index selectName returns: 0 history, 1 images, 2
     * resultCode, 3 resultMsg, so the when branches below must keep the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("history", "images",
            "resultCode", "resultMsg")

    private val historyAdapter: JsonAdapter<List<History>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, History::class.java),
            emptySet(), "history")

    private val imagesAdapter: JsonAdapter<List<Image>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Image::class.java), emptySet(),
            "images")

    private val resultCodeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "resultCode")

    private val resultMsgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resultMsg")

    /**
     * Looked up on the first partial object and reused afterwards. It is volatile so other threads
     * see the stored value, and two threads that miss at once just look up the same constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<ConverterHistoryModel>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ConverterHistoryModel").append(')') }

    override fun fromJson(reader: JsonReader): ConverterHistoryModel {
        var history: List<History>? = null
        var images: List<Image>? = null
        var resultCode: Int? = null
        var resultMsg: String? = null
        // Starts with every bit set; bit n is cleared when the key at index n is read, so a bit
        // still set later means that field should take its default.
        var mask: Int = -1
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        history = historyAdapter.fromJson(this)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        images = imagesAdapter.fromJson(this)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        resultCode = resultCodeAdapter.fromJson(this)
                        mask = mask and 0xfffffffb.toInt()
                    }
                    3 -> {
                        resultMsg = resultMsgAdapter.fromJson(this)
                        mask = mask and 0xfffffff7.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // Consuming the value as well leaves the reader at the next name; without
                        // it the unknown value would be read as a name.
                        skipValue()
                    }
                }
            }
            endObject()
            // All four low bits cleared means every key appeared. Example: JSON with only history
            // and resultCode leaves 0xfffffffa, with bits 1 and 3 still set, so images becomes
            // listOf() and resultMsg becomes "". A key sent as JSON null still clears its bit, so
            // that field keeps what its adapter returned rather than the default.
            if (mask == 0xfffffff0.toInt()) {
                return@run ConverterHistoryModel(
                        history = history, images = images, resultCode = resultCode,
                        resultMsg = resultMsg)
            } else {
                // The parameter list is the four fields in declaration order, then the int mask
                // and the marker, which is passed as null.
                val localConstructor: Constructor<ConverterHistoryModel> =
                        this@ConverterHistoryModelJsonAdapter.cachedConstructor
                        ?: ConverterHistoryModel::class.java.getDeclaredConstructor(
                        List::class.java, List::class.java, Int::class.javaObjectType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                            this@ConverterHistoryModelJsonAdapter.cachedConstructor = it }
                return@run localConstructor.newInstance(history, images, resultCode, resultMsg, mask,
                        null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ConverterHistoryModel?) {
        // A null model cannot be written here; callers needing that must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("history")
            historyAdapter.toJson(writer, value.history)
            name("images")
            imagesAdapter.toJson(writer, value.images)
            name("resultCode")
            resultCodeAdapter.toJson(writer, value.resultCode)
            name("resultMsg")
            resultMsgAdapter.toJson(writer, value.resultMsg)
            endObject()
        }
    }
}
