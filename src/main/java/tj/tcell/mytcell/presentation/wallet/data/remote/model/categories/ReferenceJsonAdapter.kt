/*
 * Converts Reference to and from JSON with the keys Id, logo_path and Name. fromJson rejects
 * explicit nulls, skips unknown keys, and tracks the keys it has seen in a three-bit mask. That
 * mask selects either the direct constructor or the cached defaults constructor. toJson writes all
 * three keys, and a single String adapter serves both logoPath and name.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.categories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Кодогенерация
 */
internal class ReferenceJsonAdapter(moshi: Moshi) :
        JsonAdapter<Reference>() {
    /**
     * selectName returns 0, 1 or 2 in this order, matching the when branches and the mask bits 1,
     * 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "logo_path", "Name")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "logoPath")

    @Volatile
    private var constructorRef: Constructor<Reference>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Reference)"

    override fun fromJson(reader: JsonReader): Reference {
        // Zero rather than null because the id slot of the defaults constructor is a primitive
        // int, and reflection cannot pass null into it.
        var id1: Int? = 0
        var logoPath1: String? = null
        var name1: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id1 = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    logoPath1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoPath",
                        "logo_path", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    // name reuses stringAdapter; a null here throws an error that names both the
                    // property and the JSON key.
                    name1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
                        reader)
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()
        // Reached only when Id, logo_path and Name all appeared, which clears bits 1, 2 and 4 and
        // leaves -8.
        return if (mask0 == -8) {
            Reference(
                id = id1!!,
                logoPath = logoPath1!!,
                name = name1!!
            )
        } else {
            // Example: JSON with just Name gives a mask of -5, so the constructor uses 0 for id
            // and the default for logoPath.
            val localConstructor: Constructor<Reference> =
                    this.constructorRef ?:
                    Reference::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, 
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                id1,
                logoPath1,
                name1,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Reference?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Id")
        idAdapter.toJson(writer, value_.id)
        writer.name("logo_path")
        stringAdapter.toJson(writer, value_.logoPath)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
