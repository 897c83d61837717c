/*
 * Parses and writes ResIn objects with the keys name, traf_id and value. Only two field adapters
 * exist: the Int adapter fetched for trafId also reads and writes value, which works because both
 * are nullable Ints. Presence of each key is tracked in bits 0 to 2 of a mask. A full set uses the
 * primary constructor; a partial one uses the defaults constructor found by reflection and cached.
 */
package tj.tcell.mytcell.data.remote.model.converter.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResInJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResIn>() {
    /**
     * Index 0 is name, 1 is traf_id and 2 is value, and each matches the mask bit its branch
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "traf_id", "value")

    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val trafIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "trafId")

    @Volatile
    private var cachedConstructor: Constructor<ResIn>? = null

    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("ResIn").append(')') }

    override fun fromJson(reader: JsonReader): ResIn {
        var name: String? = null
        var trafId: Int? = null
        var value: Int? = null
        // All bits set at the start; a set bit left at the end marks a field that falls back to
        // ResIn's declared default.
        var mask: Int = -1
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        name = nameAdapter.fromJson(this)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        trafId = trafIdAdapter.fromJson(this)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        // The value field reuses the trafId adapter, so both decode a JSON number,
                        // or null, the same way.
                        value = trafIdAdapter.fromJson(this)
                        mask = mask and 0xfffffffb.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // 0xfffffff8 means bits 0 to 2 are all cleared. Example: {"name":"x","value":3} leaves
            // 0xfffffffd, with only bit 1 set, so trafId takes ResIn's default while name and
            // value keep the parsed values.
            if (mask == 0xfffffff8.toInt()) {
                return@run ResIn(
                        name = name, trafId = trafId, value = value)
            } else {
                // The lookup lists String, Integer and Integer in ResIn's parameter order, then
                // the int mask and the marker that newInstance receives as null.
                val localConstructor: Constructor<ResIn> = this@ResInJsonAdapter.cachedConstructor
                        ?: ResIn::class.java.getDeclaredConstructor(String::class.java,
                        java.lang.Integer::class.java, java.lang.Integer::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this@ResInJsonAdapter.cachedConstructor = it }
                return@run localConstructor.newInstance(name, trafId, value, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ResIn?) {
        // Null cannot be written directly; a nullSafe wrapper is required.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("name")
            nameAdapter.toJson(writer, value.name)
            name("traf_id")
            trafIdAdapter.toJson(writer, value.trafId)
            name("value")
            // value is written with the same Int adapter as traf_id.
            trafIdAdapter.toJson(writer, value.value)
            endObject()
        }
    }
}
