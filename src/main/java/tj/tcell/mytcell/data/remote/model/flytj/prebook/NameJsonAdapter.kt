/*
 * Maps Name to and from a JSON object with the single key "en". fromJson skips unknown keys. If
 * "en" never appears, it builds Name through the synthetic defaults constructor, so the declared
 * default "" applies. toJson writes "en" from the property.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NameJsonAdapter(moshi: Moshi) : JsonAdapter<Name>() {

    private val options = JsonReader.Options.of("en")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "en")
    @Volatile
    private var constructorRef: Constructor<Name>? = null

    override fun fromJson(reader: JsonReader): Name {
        reader.beginObject()
        var en: String? = null
        // -1 means "en" is still missing, and clearing bit 0 gives -2. An explicit JSON null also
        // clears the bit, so {"en": null} yields en = null rather than "".
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { en = stringAdapter.fromJson(reader); mask = mask and 1.inv() }
            }
        }
        reader.endObject()
        if (mask == -2) return Name(en)
        // Some fields were absent: let the defaults constructor fill them in
        val ctor = constructorRef ?: Name::class.java.getDeclaredConstructor(
            String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker parameter, and the set mask bit 0
        // tells that constructor to use "" for en.
        return ctor.newInstance(en, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Name?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value_.en)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Name)"
}
