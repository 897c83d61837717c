/*
 * Reads and writes ModelBimaListRequest as a JSON object with a single "policies" key, and
 * delegates each element to the List<Policy> adapter that Moshi provides. fromJson records in bit
 * 0 of a mask whether that key arrived. When it did, it builds the object normally. When it did
 * not, it calls the cached default-argument constructor so the declared empty-list default
 * applies.
 */
package tj.tcell.mytcell.data.remote.model.bima.listrequest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ModelBimaListRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelBimaListRequest>() {

    /**
     * Option index 0 must match the first branch of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("policies")

    private val policyListAdapter: JsonAdapter<List<Policy>> =
        moshi.adapter<List<Policy>>(Types.newParameterizedType(List::class.java, Policy::class.java), emptySet(), "policies")

    /**
     * Holds the reflective constructor after its first lookup, so later reads that lack "policies"
     * skip the reflection.
     */
    @Volatile private var constructorRef: Constructor<ModelBimaListRequest>? = null

    /**
     * A null request throws instead of writing JSON null; an adapter wrapped with nullSafe()
     * handles that case before this method runs.
     */
    override fun toJson(writer: JsonWriter, value_: ModelBimaListRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("policies")
        policyListAdapter.toJson(writer, value_.policies)
        writer.endObject()
    }

    /**
     * 42 is the exact length of "GeneratedJsonAdapter(ModelBimaListRequest)".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ModelBimaListRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ModelBimaListRequest {
        // Starting from all bits set means "every parameter still needs its default" until a key
        // is read.
        var result = -1
        var _policies : List<Policy>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _policies = policyListAdapter.fromJson(reader)
                    // Example: with "policies" present, -1 AND 0xfffffffe gives 0xfffffffe, so the
                    // direct constructor branch below is taken, even if the parsed list was null.
                    result = result and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed whole, so extra fields from the server do not
                    // break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the bit for "policies" can change, so this test alone decides between the direct
        // call and the default-argument path.
        return if (result == 0xfffffffe.toInt()) {
            ModelBimaListRequest(
                policies = _policies,
            )
        } else {
            val localConstructor: Constructor<ModelBimaListRequest>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter types must match ModelBimaListRequest's constructor exactly (list,
                // int mask, marker); changing the data class means changing this list too.
                val constructor = ModelBimaListRequest::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(
                _policies,
                result,
                null
            )
        }
    }
}
