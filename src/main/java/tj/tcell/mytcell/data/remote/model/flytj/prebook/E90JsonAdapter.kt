/*
 * Maps JSON objects with "code" and "name" keys to E90 and back. It decodes code with the string
 * adapter and name with the adapter Moshi supplies for Name. Keys that were not seen are tracked
 * in a bitmask, so E90's own constructor defaults fill any gap through a cached reflective
 * constructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class E90JsonAdapter(moshi: Moshi) : JsonAdapter<E90>() {

    @Volatile
    private var constructorRef: Constructor<E90>? = null

    private val options = JsonReader.Options.of("code", "name")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")
    /**
     * Resolved once here. Each name value in fromJson and toJson is delegated to it.
     */
    private val nameAdapter: JsonAdapter<Name?> = moshi.adapter(Name::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): E90 {
        var code: String? = null
        var name: Name? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Bit 0 marks that code was read, and bit 1 that name was read. An unknown key is
                // skipped along with its value.
                0 -> { code = stringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFE.toInt() }
                1 -> { name = nameAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // With both bits cleared, mask is -4. Example: JSON with only "code" leaves mask at -2, so
        // name takes E90's default through the reflective constructor.
        return if (mask == -4) {
            E90(code, name)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: E90::class.java.getDeclaredConstructor(
                String::class.java, Name::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // The reflective call passes mask so that set bits select defaults. The trailing null
            // fills Kotlin's marker parameter.
            constructor.newInstance(code, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: E90?) {
        // A null E90 throws here; use nullSafe() to write null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code"); stringAdapter.toJson(writer, value.code)
        writer.name("name"); nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(E90)"
}
