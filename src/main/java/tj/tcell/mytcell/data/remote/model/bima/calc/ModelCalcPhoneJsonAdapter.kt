/*
 * Converts ModelCalcPhone to and from a JSON object whose only known key is "calc", and hands the
 * list itself to a Moshi adapter for List<Calc>. While reading, a bitmask records whether "calc"
 * appeared. If it did, the primary constructor is called directly. If not, a default-argument
 * constructor is found once by reflection, cached in constructorRef, and given the mask so the
 * class supplies its own default for the property.
 */
package tj.tcell.mytcell.data.remote.model.bima.calc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ModelCalcPhoneJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelCalcPhone>() {

    /**
     * Index 0 of these options is the branch taken for "calc" in fromJson, so the list and the
     * when branches must stay in the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("calc")

    /**
     * The "calc" argument is only the field name Moshi puts in error messages for this adapter.
     */
    private val calcListAdapter: JsonAdapter<List<Calc>> =
        moshi.adapter<List<Calc>>(Types.newParameterizedType(List::class.java, Calc::class.java), emptySet(), "calc")

    /**
     * The reflective constructor is looked up only when a read needs defaults, then reused;
     * concurrent first calls may each look it up, and each stores an equal result.
     */
    @Volatile private var constructorRef: Constructor<ModelCalcPhone>? = null

    override fun toJson(writer: JsonWriter, value_: ModelCalcPhone?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calc")
        calcListAdapter.toJson(writer, value_.calc)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ModelCalcPhone {
        // -1 has every bit set, and bit 0 stands for calc; reading the key clears it, so a final
        // value of 0xfffffffe means the key was present.
        var result = -1
        var _calc : List<Calc>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _calc = calcListAdapter.fromJson(reader)
                    // The bit is cleared even when the parsed list is null, so an explicit JSON
                    // null reaches the constructor instead of the default; a repeated key just
                    // overwrites _calc.
                    result = result and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (result == 0xfffffffe.toInt()) {
            ModelCalcPhone(
                calc = _calc,
            )
        } else {
            val localConstructor: Constructor<ModelCalcPhone>? = this.constructorRef
            if (localConstructor == null) {
                // The signature is the property type, then the int mask, then the marker; a set
                // bit in the mask makes the constructor use that property's default.
                val constructor = ModelCalcPhone::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(
                _calc,
                result,
                null
            )
        }
    }

    /**
     * The capacity of 36 is the exact length of "GeneratedJsonAdapter(ModelCalcPhone)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ModelCalcPhone").append(')')
    }
}
