/*
 * Reads and writes ChangeStartStatusModel as a JSON object through Moshi. fromJson records each of
 * the three keys it meets in a local and clears that key's bit in mask. When all three appeared,
 * it builds the model with the plain constructor; otherwise it uses a mask-taking constructor,
 * found by reflection and cached in constructorRef, so missing keys get their -1 or empty-string
 * defaults. toJson writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.start

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangeStartStatusModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChangeStartStatusModel>() {
    @Volatile
    private var constructorRef: Constructor<ChangeStartStatusModel>? = null

    /**
     * Indices 0 to 2 match the when branches and the mask bits 0x1, 0x2 and 0x4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "status",
            "resultCode",
            "resultMsg",
        )

    /**
     * A boxed Integer adapter, so a JSON null yields null; it is used for both status and
     * resultCode.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resultMsg")

    override fun fromJson(reader: JsonReader): ChangeStartStatusModel {
        var status: Int? = null
        var resultCode: Int? = null
        var resultMsg: String? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null clears the bit too, so status ends up null rather than
                    // -1.
                    status = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    resultCode = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    resultMsg = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Unrecognized keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has only bits 0 to 2 cleared. For example, {"status":1} gives 0xfffffffe, so
        // resultCode and resultMsg fall back to -1 and "".
        if (mask == 0xfffffff8.toInt()) {
            return ChangeStartStatusModel(
                status = status,
                resultCode = resultCode,
                resultMsg = resultMsg
            )
        } else {
            // The signature is the three properties, the int mask and a marker parameter; it is
            // looked up once and then reused.
            val localConstructor: Constructor<ChangeStartStatusModel> = this.constructorRef
                ?: ChangeStartStatusModel::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The null argument fills the marker slot, and mask selects which arguments become
            // defaults.
            return localConstructor.newInstance(status, resultCode, resultMsg, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChangeStartStatusModel?,
    ) {
        // Rejects null; wrap the adapter with nullSafe to allow null values.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)

        writer.name("resultCode")
        nullableIntAdapter.toJson(writer, value.resultCode)

        writer.name("resultMsg")
        nullableStringAdapter.toJson(writer, value.resultMsg)
        writer.endObject()
    }

    /**
     * 44 is the length of the appended text.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(ChangeStartStatusModel)") }
}
