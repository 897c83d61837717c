/*
 * Reads and writes Reference objects and allows any of the three keys to be absent. fromJson
 * records in a bit mask which keys it saw. If all three were seen it calls the primary
 * constructor. Otherwise it calls the Kotlin default-arguments constructor, found by reflection,
 * so that unseen properties get their declared defaults. toJson always writes all three keys.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [Reference]; missing fields fall back to the constructor defaults.
 */
@Suppress("unused")
internal class ReferenceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Reference>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "logo_path")

    /**
     * Uses the boxed Integer type, so a JSON null decodes to null rather than failing.
     */
    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "name")

    @Volatile
    private var constructorRef: Constructor<Reference>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Reference").append(')')
    }

    override fun fromJson(reader: JsonReader): Reference {
        var id: Int? = null
        var name: String? = null
        var logoPath: String? = null
        // Starts with every bit set. Bits 0, 1 and 2 are cleared when Id, Name and logo_path are
        // read, so a bit that stays set means the default is used. A key given as JSON null still
        // clears its bit and stores null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.idAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = this.nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    logoPath = this.nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three fields present: call the constructor directly, otherwise use the defaults constructor.
        if (mask0 != 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    Reference::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: for {"Id":5} only bit 0 is cleared, so the mask passed on has bits 1 and 2
            // set. The constructor then fills name and logoPath with their defaults while id
            // becomes 5, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(id, name, logoPath, mask0, null)
        } else {
            return Reference(id, name, logoPath)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Reference?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }

        writer.beginObject()
        writer.name("Id")
        this.idAdapter.toJson(writer, value_.id)
        writer.name("Name")
        this.nameAdapter.toJson(writer, value_.name)
        writer.name("logo_path")
        this.nameAdapter.toJson(writer, value_.logoPath)
        writer.endObject()
    }
}
