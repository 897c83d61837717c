/*
 * Converts ModelDeleteRequestBima to and from a JSON object with a single calc key. It hands the
 * nested object to the Calc adapter obtained from Moshi, and a one-bit mask decides whether the
 * default Calc() is used.
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ModelDeleteRequestBimaJsonAdapter(moshi: Moshi): JsonAdapter<ModelDeleteRequestBima>() {
    private val options: JsonReader.Options = JsonReader.Options.of("calc")

    /**
     * Asks Moshi for the adapter registered for Calc, so the nested object is parsed and written
     * by that adapter.
     */
    private val calcAdapter: JsonAdapter<Calc> = moshi.adapter(Calc::class.java,
        emptySet(), "calc")

    @Volatile
    private var constructorRef: Constructor<ModelDeleteRequestBima>? = null

    override fun fromJson(reader: JsonReader): ModelDeleteRequestBima {
        var calc: Calc? = null
        // Only bit 0 is used, and it is cleared when calc is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    calc = calcAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no default values are needed
        if (mask == 0xfffffffe.toInt()) {
            return ModelDeleteRequestBima(
                calc = calc
                )
        } else {
            // The reflective constructor is looked up on the first read that lacks calc and then
            // reused.
            val localConstructor = constructorRef
                ?: ModelDeleteRequestBima::class.java.getDeclaredConstructor(Calc::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                 }
            return localConstructor.newInstance(calc, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelDeleteRequestBima?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calc")
        calcAdapter.toJson(writer, value.calc)
        writer.endObject()
    }

    override fun toString(): String{
         // The capacity of 44 is 21 characters for the prefix, 22 for the type name and 1 for the
         // closing parenthesis.
         return StringBuilder(44).apply {
             append("GeneratedJsonAdapter(")
             append("ModelDeleteRequestBima")
            append(')')
        }.toString()
    }
}
