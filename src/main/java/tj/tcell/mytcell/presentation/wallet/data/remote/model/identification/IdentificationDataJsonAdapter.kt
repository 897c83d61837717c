/*
 * Converts IdentificationData to and from JSON with Moshi. fromJson walks the object's keys
 * against the shared name options and hands each value to a nullable Int or String adapter. It
 * records in a bit mask which keys appeared, and that mask decides between the plain constructor
 * and the Kotlin defaults constructor, which is looked up once and cached. toJson writes both
 * fields back under the same JSON names.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.identification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentificationDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IdentificationData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("ResultCode", "ResultDescription")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "resultCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(),
        "resultDescription")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("IdentificationData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): IdentificationData {
        var resultCode: Int? = null
        var resultDescription: String? = null
        // Every bit starts set and is cleared when its key is read: bit 0 for ResultCode, bit 1
        // for ResultDescription. Both fields are nullable, so a JSON null is kept as null and
        // still clears the bit. Only a missing key leaves its bit set, which makes the default
        // apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resultCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    resultDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were seen. For
        // {"ResultCode":5}, mask0 ends as 0xfffffffe, so the defaults constructor runs and bit 1
        // gives resultDescription its default empty string.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            IdentificationData(
                resultCode = resultCode,
                resultDescription = resultDescription
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<IdentificationData> =
                this.constructorRef ?: IdentificationData::class.java.getDeclaredConstructor(
                    java.lang.Integer::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                resultCode,
                resultDescription,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IdentificationData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResultCode")
        nullableIntAdapter.toJson(writer, value.resultCode)
        writer.name("ResultDescription")
        nullableStringAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<IdentificationData>? = null
}
