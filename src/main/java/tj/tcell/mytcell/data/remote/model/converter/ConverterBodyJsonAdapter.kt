/*
 * Converts ConverterBody to and from JSON, reading keys in any order into locals and recording in
 * a bit mask which keys appeared. fromJson uses the plain constructor when all three keys were
 * seen; otherwise it uses a reflective defaults constructor, cached in constructorRef, so missing
 * keys take the class's zero defaults. toJson writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConverterBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConverterBody>() {
    /**
     * The key order here fixes the indexes 0 to 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("packIdIn", "packIdOut",
        "packOutVol")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "packIdIn")

    @Volatile
    private var constructorRef: Constructor<ConverterBody>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ConverterBody").append(')') }

    override fun fromJson(reader: JsonReader): ConverterBody {
        var packIdIn: Int? = null
        var packIdOut: Int? = null
        var packOutVol: Int? = null
        // Starts with every bit set, and each key seen clears its bit (packIdIn 1, packIdOut 2,
        // packOutVol 4), so a bit still set means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    packIdIn = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    packIdOut = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    packOutVol = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()

        // All three bits cleared gives 0xfffffff8 (-8). A body with only packIdIn leaves -2, which
        // takes the else path.
        return if (mask0 == 0xfffffff8.toInt()) {
            ConverterBody(
                packIdIn,
                packIdOut,
                packOutVol
            )
        } else {
            val localConstructor: Constructor<ConverterBody> = this.constructorRef ?:
                ConverterBody::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
                    java.lang.Integer::class.java, java.lang.Integer::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells this constructor which arguments to replace with defaults, so an
            // absent key becomes 0 while an explicit JSON null stays null.
            localConstructor.newInstance(
                packIdIn,
                packIdOut,
                packOutVol,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConverterBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("packIdIn")
        nullableIntAdapter.toJson(writer, value_.packIdIn)
        writer.name("packIdOut")
        nullableIntAdapter.toJson(writer, value_.packIdout)
        writer.name("packOutVol")
        nullableIntAdapter.toJson(writer, value_.packOutVol)
        writer.endObject()
    }
}
