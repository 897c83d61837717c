/*
 * Decodes a VKO from a JSON object with string keys city, country and iata plus a nested name
 * object, handled by the adapter Moshi supplies for NameX, and encodes it back with those four
 * keys. The three string fields share one nullable String adapter. Reading tracks seen keys in a
 * four-bit mask: a full set leaves -16 and uses the constructor directly. Anything less goes
 * through a reflective constructor, cached in constructorCache, that applies the defaults of VKO
 * for the set bits.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VKOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VKO>() {

    /**
     * selectName returns the position here, 0 to 3, and the when branches depend on it, so
     * reordering this list means renumbering the branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of("city", "country", "iata", "name")
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "city",
    )
    val nameAdapter: JsonAdapter<NameX?> = moshi.adapter(
        NameX::class.java,
        emptySet(),
        "name",
    )

    @Volatile
    var constructorCache: Constructor<VKO>? = null

    override fun fromJson(reader: JsonReader): VKO {
        var city: String? = null
        var country: String? = null
        var iata: String? = null
        var name: NameX? = null
        // Example: only city and iata present gives -1 & ~1 & ~4 = -6, so bits 2 and 8 stay set
        // and country and name take their defaults.
        var i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; its bit is simply cleared again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    city = stringAdapter.fromJson(reader)
                    i = i and 1.inv()
                }
                1 -> {
                    country = stringAdapter.fromJson(reader)
                    i = i and 2.inv()
                }
                2 -> {
                    iata = stringAdapter.fromJson(reader)
                    i = i and 4.inv()
                }
                3 -> {
                    name = nameAdapter.fromJson(reader)
                    i = i and 8.inv()
                }
            }
        }
        reader.endObject()
        return if (i == -16) {
            VKO(
                city = city,
                country = country,
                iata = iata,
                name = name,
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in defaults for the set mask bits
            val localConstructor = constructorCache ?: VKO::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NameX::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorCache = it }
            localConstructor.newInstance(
                city,
                country,
                iata,
                name,
                i,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VKO?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("iata")
        stringAdapter.toJson(writer, value.iata)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(25) { append("GeneratedJsonAdapter(VKO)") }
}
