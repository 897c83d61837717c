/*
 * Moshi adapter for Pack that maps the "name" and "volume" keys to nullable fields and ignores all
 * other keys. Each key it reads clears one mask bit. When both bits are cleared it calls the
 * direct constructor. When a key is missing, it passes the values and the mask to a cached
 * synthetic constructor that supplies the class defaults. toJson writes both keys in a fixed
 * order.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pack>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "volume")

    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )
    /**
     * Uses the boxed Int type, which matches the nullable volume field and the constructor's
     * Integer parameter.
     */
    private val volumeAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "volume"
    )

    @Volatile
    private var constructor: Constructor<Pack>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Pack)"

    override fun fromJson(reader: JsonReader): Pack {
        var mask = -1
        var name: String? = null
        var volume: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = nameAdapter.fromJson(reader)
                    mask = mask and (1.toInt().inv())
                }

                1 -> {
                    volume = volumeAdapter.fromJson(reader)
                    mask = mask and (2.toInt().inv())
                }
            }
        }
        reader.endObject()
        // -4 is ~3, meaning both keys were seen. With only "name" in the JSON the mask is -2, so
        // bit 1 stays set and the synthetic constructor gives volume its default of 0.
        return if (mask == -4) {
            Pack(
                name = name,
                volume = volume
            )
        } else {
            // The parameter list mirrors the Kotlin default-argument constructor: both fields,
            // then the Int mask, then the marker, which is passed as null.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Pack> =
                constructor
                    ?: Pack::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructor = it }

            localConstructor.newInstance(
                name,
                volume,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Pack?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("volume")
        volumeAdapter.toJson(writer, value_.volume)
        writer.endObject()
    }
}
