/*
 * Serializes ChangeServiceBody as a two-key JSON object and parses it back with Moshi. Both keys
 * go through one nullable Int adapter. fromJson clears bit 0 for packID and bit 1 for action. It
 * then uses the plain constructor when both keys were seen, and the cached reflective
 * default-argument constructor otherwise.
 */
package tj.tcell.mytcell.data.remote.model.myservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangeServiceBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangeServiceBody>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("packID", "action")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "packID")

    @Volatile
    private var constructorRef: Constructor<ChangeServiceBody>? = null

    override fun fromJson(reader: JsonReader): ChangeServiceBody {
        var packID: Int? = null
        var action: Int? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null is stored and clears the bit, so it overrides the default
                    // of 0; a repeated key overwrites the earlier value.
                    packID = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    action = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 is ~3. Example: {"packID": 7} leaves mask -2 with bit 1 still set, so action falls
        // back to 0 through the reflective constructor.
        if (mask == -4) {
            return ChangeServiceBody(
                packID = packID,
                action = action
            )
        }

        // The synthetic constructor fills in defaults for fields missing from the JSON
        val ctor = constructorRef ?: ChangeServiceBody::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,     // packID
            Int::class.javaObjectType,     // action
            Int::class.javaPrimitiveType,  // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Arguments follow the declared parameter order, then come the mask and null for the
        // marker parameter.
        return ctor.newInstance(packID, action, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ChangeServiceBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packID")
        nullableIntAdapter.toJson(writer, value.packID)
        writer.name("action")
        nullableIntAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(39).append("GeneratedJsonAdapter(ChangeServiceBody)").toString()
}
