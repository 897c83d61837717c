/*
 * Converts TreasureSetModel to and from a JSON object with the keys resultCode and resultMsg,
 * using Moshi. fromJson reads the keys in any order and records which ones appeared in a bit mask.
 * If both appeared it calls the primary constructor; otherwise it calls the Kotlin defaults
 * constructor, which it finds by reflection once and then caches. toJson always writes both keys,
 * and both field adapters come from the Moshi instance passed in.
 */
package tj.tcell.mytcell.data.remote.model.treasure

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TreasureSetModelJsonAdapter(moshi: Moshi) : JsonAdapter<TreasureSetModel>() {
    /**
     * selectName returns a key's position in this list, so this order must match the 0 and 1
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultMsg")

    private val resultCodeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),"resultCode")

    private val resultMsgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),"resultMsg")

    /**
     * The capacity of 38 is the exact length of the text: 21 characters for the prefix and opening
     * parenthesis, 16 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("TreasureSetModel").append(')') }

    /**
     * This is looked up only on the first read that lacks a key, and it is volatile so other
     * threads see the stored value.
     */
    @Volatile
    private var cachedConstructor: Constructor<TreasureSetModel>? = null

    override fun fromJson(reader: JsonReader): TreasureSetModel {
        var resultCode: Int? = null
        var resultMsg: String? = null
        // Every bit starts set, and reading a key clears its bit, so a bit still set later means
        // that key was absent and its default is wanted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resultCode = resultCodeAdapter.fromJson(reader)
                    // A key present with a JSON null still clears its bit, so the property becomes
                    // null instead of taking its default.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    resultMsg = resultMsgAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown keys are skipped, first the name and then the value, so extra fields
                    // in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask -1 with bits 0 and 1 cleared is 0xFFFFFFFC, which means both keys appeared and
        // no default is needed.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return TreasureSetModel(
                resultCode,
                resultMsg,
            )
        } else {
            // Example: if only resultCode is present the mask is 0xFFFFFFFE, and the set bit 1
            // makes the defaults constructor supply resultMsg. The parameters are the two
            // properties, then the int mask, then the marker type, and the marker argument is
            // passed as null.
            val localConstructor: Constructor<TreasureSetModel> = this.cachedConstructor ?: TreasureSetModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                resultCode,
                resultMsg,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TreasureSetModel?) {
        if (value_ == null) {
            // Only a null top-level value is refused here; wrapping the adapter with nullSafe
            // handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultCode")
        this.resultCodeAdapter.toJson(writer, value_.resultCode)
        writer.name("resultMsg")
        this.resultMsgAdapter.toJson(writer, value_.resultMsg)
        writer.endObject()
    }
}
