/*
 * Converts Name to and from a JSON object with the single key en. fromJson reads en if present,
 * ignores any other key, and tracks its presence in bit 0 of a mask. The mask chooses between the
 * direct constructor and a cached reflective defaults constructor. toJson always writes the en
 * key.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class NameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Name>() {
    /**
     * Index 0 from selectName means en; anything else returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("en")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "en"
        )

    /**
     * Caches the defaults constructor; a lookup race just repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Name>? = null

    override fun fromJson(reader: JsonReader): Name {
        var en: String? = null
        // Bits still set mark properties missing from the JSON; those take their defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    en = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object with en clears bit 0, giving 0xFFFFFFFE. An empty object {} leaves the mask at
        // -1, so en falls back to "".
        return if (mask == 0xFFFFFFFE.toInt()) {
            Name(en)
        } else {
            // String for en, then the int mask and the marker, matching Kotlin's defaults
            // constructor.
            val ctor = constructorRef ?: Name::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }

            ctor.newInstance(en, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Name?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value.en)

        writer.endObject()
    }

    /**
     * 26 is the length of the returned text.
     */
    override fun toString(): String = StringBuilder(26).append("GeneratedJsonAdapter(Name)").toString()
}
