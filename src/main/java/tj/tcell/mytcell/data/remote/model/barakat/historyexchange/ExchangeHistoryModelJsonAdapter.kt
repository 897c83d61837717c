/*
 * Reads and writes ExchangeHistoryModel as a JSON object with four keys. Nested values are
 * delegated to the adapters Moshi resolves for AvailablePacks, for a List of History, for Integer
 * and for Any. fromJson clears one mask bit for each key it sees. It then uses the plain
 * constructor if all four keys arrived, or a cached reflective defaults constructor otherwise.
 * toJson always writes all four keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.historyexchange

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeHistoryModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeHistoryModel>() {

    /**
     * Indices 0 to 3 here match the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "available_packs",
        "history",
        "resultCode",
        "resultMsg"
    )

    /**
     * The nested object is parsed by the AvailablePacks adapter, so keys missing inside it fall
     * back to that class's own defaults.
     */
    private val availablePacksAdapter: JsonAdapter<AvailablePacks?> =
        moshi.adapter(
            AvailablePacks::class.java,
            emptySet(),
            "availablePacks"
        )

    /**
     * Each History element is decoded through the adapter Moshi resolves for History.
     */
    private val historyAdapter: JsonAdapter<List<History?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                History::class.java
            ),
            emptySet(),
            "history"
        )

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "resultCode"
    )

    /**
     * resultMsg is declared as Any, so whatever JSON value arrives is decoded into Moshi's generic
     * types.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "resultMsg"
    )

    @Volatile
    private var cachedConstructor: Constructor<ExchangeHistoryModel>? = null

    override fun fromJson(reader: JsonReader): ExchangeHistoryModel {
        var availablePacks: AvailablePacks? = null
        var history: List<History?>? = null
        var resultCode: Int? = null
        var resultMsg: Any? = null
        reader.beginObject()
        // Bits 0 to 3 track available_packs, history, resultCode and resultMsg in that order.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    availablePacks = availablePacksAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    history = historyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    resultCode = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    resultMsg = nullableAnyAdapter.fromJson(reader)
                    // The bit is cleared even if the decoded value is null, so that null replaces
                    // the default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set mark properties that were absent and take their defaults
        return if (mask0 == 0xfffffff0.toInt()) {
            ExchangeHistoryModel(
                availablePacks = availablePacks,
                history = history,
                resultCode = resultCode,
                resultMsg = resultMsg
            )
        } else {
            // JSON with only resultCode and resultMsg leaves the mask at 0xfffffff3. Bits 0 and 1
            // stay set, so availablePacks becomes a default AvailablePacks and history an empty
            // list.
            val localConstructor: Constructor<ExchangeHistoryModel> =
                cachedConstructor ?: ExchangeHistoryModel::class.java.getDeclaredConstructor(
                    AvailablePacks::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            // The final null fills the marker parameter after the mask.
            localConstructor.newInstance(
                availablePacks,
                history,
                resultCode,
                resultMsg,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeHistoryModel?) {
        // Writing null requires wrapping this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available_packs")
        availablePacksAdapter.toJson(writer, value_.availablePacks)
        writer.name("history")
        historyAdapter.toJson(writer, value_.history)
        writer.name("resultCode")
        intAdapter.toJson(writer, value_.resultCode)
        writer.name("resultMsg")
        nullableAnyAdapter.toJson(writer, value_.resultMsg)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ExchangeHistoryModel)"
}
