/*
 * Converts between JSON objects and Country values with the same flow used for any four-string
 * object. fromJson matches each key against the option list, reads its value through a single
 * String adapter, and clears that key's bit in the mask. A full set of keys calls the public
 * constructor, while any gap sends the mask to the defaults constructor, looked up once and
 * cached. toJson throws on null input and otherwise writes the four keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Country>() {
    /**
     * The branch numbers in fromJson are positions in this list: en is 0, ru 1, tj 2, uz 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("en", "ru", "tj", "uz")

    /**
     * Shared by all four keys.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "en")

    /**
     * Filled on the first fromJson call that finds a key missing, then reused; volatile makes the
     * stored value visible across threads.
     */
    @Volatile
    private var constructorCache: Constructor<Country>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Country)"

    override fun fromJson(reader: JsonReader): Country {
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        var nameUz: String? = null
        // Starting from -1, reading a key clears its bit: en bit 0, ru bit 1, tj bit 2, uz bit 3.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // For an unknown key the name is skipped before its value; reversing the calls would
            // leave the reader out of step with the object's structure.
            when (reader.selectName(options)) {
                0 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four keys read leaves 0xfffffff0; an empty object leaves -1, so every property
        // becomes "".
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Country(
                    en = nameEn,
                    ru = nameRu,
                    tj = nameTj,
                    uz = nameUz
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Country>? = this.constructorCache
            if (localConstructor == null) {
                localConstructor = Country::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = localConstructor
            }
            // The trailing null fills the marker parameter, which only distinguishes the defaults
            // constructor's signature; the mask decides the defaults.
            return localConstructor.newInstance(
                nameEn,
                nameRu,
                nameTj,
                nameUz,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Country?) {
        // Writing null requires an adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value.en)
        writer.name("ru")
        stringAdapter.toJson(writer, value.ru)
        writer.name("tj")
        stringAdapter.toJson(writer, value.tj)
        writer.name("uz")
        stringAdapter.toJson(writer, value.uz)
        writer.endObject()
    }
}
