/*
 * Converts Aircraft to and from a JSON object whose only known key is "739", passing the value to
 * the X739 adapter from Moshi. fromJson skips unknown keys and tracks in mask0 whether "739" was
 * seen. It then uses either the primary constructor or the cached default-arguments constructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AircraftJsonAdapter(moshi: Moshi) : JsonAdapter<Aircraft>() {

    private val options: JsonReader.Options = JsonReader.Options.of("739")
    private val x739Adapter: JsonAdapter<X739> = moshi.adapter(
        X739::class.java, emptySet(), "x739"
    )

    /**
     * Filled on first use. Concurrent first calls may each do the lookup, which only repeats the
     * work.
     */
    @Volatile
    private var constructorRef: Constructor<Aircraft>? = null

    override fun fromJson(reader: JsonReader): Aircraft {
        var x739: X739? = null

        // A set bit 0 means "739" was absent. The key with a JSON null still clears it, so the
        // default X739() is not applied.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    x739 = x739Adapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing only bit 0 gives 0xfffffffe. An empty object {} leaves -1 and goes down the
        // reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            return Aircraft(
                x739
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic constructor
            val localConstructor = constructorRef ?: Aircraft::class.java.getDeclaredConstructor(
                X739::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            return localConstructor.newInstance(
                x739,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Aircraft?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("739")
        x739Adapter.toJson(writer, value.x739)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Aircraft").append(')')
    }
}
