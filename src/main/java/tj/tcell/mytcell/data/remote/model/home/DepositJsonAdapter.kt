/*
 * Converts Deposit to and from a JSON object with an integer key o_ball and a decimal key
 * o_ball_step. fromJson reads the keys in any order, skips unknown ones and clears bit 0 or bit 1
 * of a mask as each key is seen. When both keys are present it builds Deposit directly. Otherwise
 * it passes the mask to the reflectively found default-argument constructor, which applies the
 * declared defaults. toJson always writes both keys.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DepositJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Deposit>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "o_ball",
        "o_ball_step"
    )

    /**
     * Boxed Int and Double types are requested, matching the nullable properties.
     */
    private val oBallAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "oBall")


    private val oBallStepAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "oBallStep")

    @Volatile
    private var constructorCache: Constructor<Deposit>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter" + "(" + "Deposit" + ")"

    override fun fromJson(reader: JsonReader): Deposit {
        reader.beginObject()
        var oBall: Int? = null
        var oBallStep: Double? = null

        // A set bit marks a property absent from the JSON; its default is applied by the synthetic constructor.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    oBall = oBallAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    oBallStep = oBallStepAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared. Example: JSON with only o_ball gives mask -2, so bit 1
        // stays set and the reflective constructor gives oBallStep its default 0.0.
        return if (mask == -4) {
            Deposit(
                oBall = oBall,
                oBallStep = oBallStep
            )
        } else {
            val constructorCache = this.constructorCache
                ?: (Deposit::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                        ).also { this.constructorCache = it }
            constructorCache.newInstance(
                oBall,
                oBallStep,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Deposit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written even when their values are null; the writer's serializeNulls
        // setting decides whether those pairs are emitted.
        writer.beginObject()
        writer.name("o_ball")
        oBallAdapter.toJson(writer, value.oBall)

        writer.name("o_ball_step")
        oBallStepAdapter.toJson(writer, value.oBallStep)
        writer.endObject()
    }
}
