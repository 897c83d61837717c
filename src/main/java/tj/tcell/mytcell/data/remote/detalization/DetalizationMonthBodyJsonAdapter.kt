/*
 * Serialises DetalizationMonthBody to and from a JSON object with the keys "langId" and "period".
 * The reader fills local variables and clears one mask bit per key it recognises. The mask then
 * chooses between the primary constructor, when both keys were seen, and a cached reflective
 * constructor that applies defaults for missing keys. Writing goes through the same two inner
 * adapters in fixed order.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetalizationMonthBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetalizationMonthBody>() {

    /**
     * selectName returns 0 for langId and 1 for period, matching mask bits 0 and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("langId", "period")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "langId")

    /**
     * Requests an adapter for List of boxed Integer, so elements are read as Int objects.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "period")

    @Volatile
    private var constructorRef: Constructor<DetalizationMonthBody>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("DetalizationMonthBody").append(')')
    }

    override fun fromJson(reader: JsonReader): DetalizationMonthBody {
        var langId: Int? = null
        var period: List<Int>? = null
        // Each bit begins set and is cleared when its key is read. Bits that remain set select
        // defaults in the fallback constructor.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    langId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    period = nullableListOfIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys present gives 0xfffffffc. For {"langId":1}, bit 1 remains set and the mask is
        // 0xfffffffd, so period later defaults to an empty list.
        if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DetalizationMonthBody(
                langId = langId,
                period = period
            )
        }
        // Looked up once and stored in constructorRef. The parameter order must be langId, period,
        // the int mask and then the marker.
        val localConstructor: Constructor<DetalizationMonthBody> = constructorRef
            ?: DetalizationMonthBody::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(
            langId,
            period,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DetalizationMonthBody?) {
        // Throws instead of writing JSON null for a missing body.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("langId")
        nullableIntAdapter.toJson(writer, value_.langId)
        writer.name("period")
        nullableListOfIntAdapter.toJson(writer, value_.period)
        writer.endObject()
    }
}
