/*
 * Converts CardHistoryModel to and from JSON with the keys OperationInfo, ResultCode and
 * ResultDescription. fromJson records which keys arrived as cleared bits in mask0. When all three
 * arrived, it calls the primary constructor. Otherwise it calls the Kotlin default-argument
 * constructor, which is found once by reflection, cached in constructorRef, and fills the absent
 * parameters with the model's defaults.
 */
package tj.tcell.wallet.data.remote.model.cards

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [CardHistoryModel] that defaults missing collections to empty lists.
 */
@StabilityInferred(parameters = 0)
class CardHistoryModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardHistoryModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "OperationInfo",
        "ResultCode",
        "ResultDescription"
    )

    /**
     * The list type is built with Types.newParameterizedType so that Moshi picks an adapter for
     * OperationInfo elements rather than for a raw List.
     */
    private val operationInfoAdapter: JsonAdapter<List<OperationInfo>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            OperationInfo::class.java
        ),
        emptySet(),
        "operationInfo"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "resultCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resultDescription")

    @Volatile
    private var constructorRef: Constructor<CardHistoryModel>? = null

    override fun toJson(writer: JsonWriter, value: CardHistoryModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("OperationInfo")
        operationInfoAdapter.toJson(writer, value.operationInfo)
        writer.name("ResultCode")
        intAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CardHistoryModel {
        var operationInfo: List<OperationInfo>? = null
        // Starts at 0 rather than null, but an absent ResultCode leaves bit 1 set, so the
        // constructor ignores this value and applies the model's own default.
        var resultCode: Int? = 0
        var resultDescription: String? = null
        // Each cleared bit marks a parameter that was read from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    operationInfo = operationInfoAdapter.fromJson(reader)
                    if (operationInfo == null) {
                        // A default does not cover an explicit null: "OperationInfo": null is an
                        // error, while a missing key falls back to an empty list.
                        throw Util.unexpectedNull("operationInfo", "OperationInfo", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    resultCode = intAdapter.fromJson(reader)
                    if (resultCode == null) {
                        throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                    if (resultDescription == null) {
                        throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every defaulted parameter was present, so the primary constructor can be used directly
        if (mask0 == -8) {
            // With all three keys read, mask0 is -1 with bits 0x7 cleared, which is -8. Each local
            // was also null-checked, so the !! assertions hold.
            return CardHistoryModel(
                operationInfo!!,
                resultCode!!,
                resultDescription!!
            )
        }

        // Mask example: if only ResultCode is present, mask0 is -3, with bits 0 and 2 still set,
        // so the list and the description take their defaults. The signature is the three
        // properties followed by an int mask and the marker type.
        val constructor = constructorRef
            ?: CardHistoryModel::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // mask0 fills the int slot that the default-argument constructor reads, and the trailing
        // null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
        return constructor.newInstance(
            operationInfo,
            resultCode,
            resultDescription,
            mask0,
            null
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(CardHistoryModel)"
}
