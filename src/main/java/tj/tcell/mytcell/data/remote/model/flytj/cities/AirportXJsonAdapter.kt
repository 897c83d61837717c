/*
 * Converts between JSON objects and AirportX values. fromJson reads the four language keys in any
 * order through one shared String adapter, skips unknown keys, and clears one mask bit per key
 * read. When all four keys are present the public constructor is called directly; otherwise the
 * mask goes to the reflected defaults constructor, which fills the missing names with empty
 * strings. toJson writes all four keys in the order en, ru, tj, uz.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirportXJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AirportX>() {
    /**
     * selectName returns the index of the matched name here, so the branch numbers 0 to 3 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("en", "ru", "tj", "uz")

    /**
     * One adapter serves all four keys since every value has the same nullable String type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "en")

    /**
     * Volatile so that a constructor stored by one thread becomes visible to the others; if two
     * threads both find it empty, each just repeats the lookup and stores an equivalent value.
     */
    @Volatile
    private var constructorCache: Constructor<AirportX>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AirportX)"

    override fun fromJson(reader: JsonReader): AirportX {
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        var nameUz: String? = null
        // Bits 0 to 3 track en, ru, tj and uz; each is cleared when its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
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
        // Example: {"en":"A","ru":"B"} clears bits 0 and 1 only, leaving 0xfffffffc, so this check
        // fails and tj and uz become "" through the defaults constructor.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AirportX(
                    en = nameEn,
                    ru = nameRu,
                    tj = nameTj,
                    uz = nameUz
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<AirportX>? = this.constructorCache
            if (localConstructor == null) {
                // The parameter list must match the Kotlin defaults constructor, four Strings then
                // the Int mask and the marker; a mismatch throws NoSuchMethodException on first
                // use.
                localConstructor = AirportX::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorCache = localConstructor
            }
            return localConstructor.newInstance(
                nameEn,
                nameRu,
                nameTj,
                nameUz,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AirportX?) {
        if (value == null) {
            // A null AirportX cannot be written here; callers that need null must wrap the adapter
            // with nullSafe().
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
