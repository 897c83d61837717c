/*
 * Reads and writes Aircraft as a JSON object keyed E90 and 752, passing each value to the adapter
 * for its type. Reading clears one mask bit per key it finds. When both keys are found, the
 * primary constructor is called directly. When either is absent, a cached reflective constructor
 * lets Aircraft fill in E90() or X752(). Writing always emits both keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AircraftJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Aircraft>() {
    /**
     * The key 752 is read into the property x752, because a Kotlin identifier cannot start with a
     * digit. The index of each name must match its when branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("E90", "752")

    private val e90Adapter: JsonAdapter<E90> = moshi.adapter(E90::class.java, emptySet(), "e90")

    private val x752Adapter: JsonAdapter<X752> = moshi.adapter(X752::class.java, emptySet(), "x752")

    @Volatile
    private var constructorRef: Constructor<Aircraft>? = null

    override fun fromJson(reader: JsonReader): Aircraft {
        // Bit 0x1 tracks E90 and bit 0x2 tracks 752. The complete value is 0xFFFFFFFC.
        var constructorMaskRef = -1
        var e90: E90? = null
        var x752: X752? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An absent key leaves the default E90() in place, but an explicit JSON null
                    // is stored as null, because the bit is cleared either way.
                    e90 = e90Adapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x1.inv()
                }
                1 -> {
                    x752 = x752Adapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used without defaults.
        return if (constructorMaskRef == 0xFFFFFFFC.toInt()) {
            Aircraft(
                e90,
                x752,
            )
        } else {
            val localConstructor: Constructor<Aircraft> =
                this.constructorRef ?:
                    Aircraft::class.java
                        .getDeclaredConstructor(
                            E90::class.java,
                            X752::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            // Example: input with only 752 leaves the mask at 0xFFFFFFFD. Bit 0x1 is still set, so
            // the constructor gives e90 its default E90().
            localConstructor.newInstance(
                e90,
                x752,
                constructorMaskRef,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Aircraft?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("E90")
        e90Adapter.toJson(writer, value.e90)
        writer.name("752")
        x752Adapter.toJson(writer, value.x752)
        writer.endObject()
    }

    /**
     * The capacity of 30 equals the label length: 21 for the prefix, 8 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("Aircraft").append(')') }
}
