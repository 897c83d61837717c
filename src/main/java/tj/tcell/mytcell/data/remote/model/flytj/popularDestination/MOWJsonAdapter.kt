/*
 * Converts MOW objects to and from JSON objects with seven keys: code_iata, code_icao,
 * country_code, id, name_en, name_ru and name_tj. fromJson reads the keys in any order and clears
 * one mask bit for each key seen. When all seven appeared, it calls the primary constructor.
 * Otherwise it calls a cached reflected defaults constructor with the mask, so the properties that
 * were absent take their defaults. code_icao is read with a generic Any adapter and may be null or
 * any JSON value, while the String and Int keys reject null. toJson emits the seven keys in a
 * fixed order through the same delegate adapters.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MOWJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MOW>() {

    /**
     * selectName returns the index in this list. The when branches 0..6 and the mask bits
     * 0x1..0x40 both follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code_iata",
        "code_icao",
        "country_code",
        "id",
        "name_en",
        "name_ru",
        "name_tj"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "codeIata")

    /**
     * Yields Moshi's default form of any JSON value (map, list, String, Double, Boolean or null),
     * so codeIcao keeps whatever shape the JSON gives it.
     */
    private val objectAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "codeIcao")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<MOW>? = null

    override fun fromJson(reader: JsonReader): MOW {
        // A placeholder for the primitive, ignored by the defaults constructor while the id bit
        // 0x8 is still set.
        var id: Int = 0

        var mask: Int = -1

        var codeIata: String? = null
        var codeIcao: Any? = null
        var countryCode: String? = null
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    codeIata = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "codeIata", "code_iata",
                        reader
                    )

                    mask = mask and 0x1.inv()
                }

                1 -> {
                    // Null is accepted here and still clears bit 0x2, so an explicit null replaces
                    // any default for codeIcao.
                    codeIcao = objectAdapter.fromJson(reader)

                    mask = mask and 0x2.inv()
                }

                2 -> {
                    countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countryCode", "country_code",
                        reader
                    )

                    mask = mask and 0x4.inv()
                }

                3 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )

                    mask = mask and 0x8.inv()
                }

                4 -> {
                    nameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nameEn", "name_en",
                        reader
                    )

                    mask = mask and 0x10.inv()
                }

                5 -> {
                    nameRu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nameRu", "name_ru",
                        reader
                    )

                    mask = mask and 0x20.inv()
                }

                6 -> {
                    nameTj = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nameTj", "name_tj",
                        reader
                    )

                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // Every property was read, so no default values are needed
        return if (mask == 0xffffff80.toInt()) {
            // 0xffffff80 is -1 with the low seven bits cleared. Every String local has therefore
            // been read as non-null, and the casts hold.
            MOW(
                codeIata as String, codeIcao, countryCode as String,
                id, nameEn as String, nameRu as String, nameTj as String
            )
        } else {
            // Example: an object missing country_code and name_tj clears bits 0x1, 0x2, 0x8, 0x10
            // and 0x20, which leaves the mask at 0xffffffc4. Bits 0x4 and 0x40 stay set, so those
            // two parameters take their defaults.
            val localConstructor: Constructor<MOW> =
                this.constructorRef ?: MOW::class.java.getDeclaredConstructor(
                    String::class.java,
                    Any::class.java,
                    String::class.java,
                    Integer.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // The mask follows the seven values, and null fills the marker slot, matching the
            // parameter list looked up above.
            localConstructor.newInstance(
                codeIata,
                codeIcao,
                countryCode,
                id,
                nameEn,
                nameRu,
                nameTj,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MOW?) {
        // Null is refused here. Wrap the adapter with nullSafe() for nullable use.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code_iata")
        stringAdapter.toJson(writer, value.codeIata)
        writer.name("code_icao")
        objectAdapter.toJson(writer, value.codeIcao)
        writer.name("country_code")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name_en")
        stringAdapter.toJson(writer, value.nameEn)
        writer.name("name_ru")
        stringAdapter.toJson(writer, value.nameRu)
        writer.name("name_tj")
        stringAdapter.toJson(writer, value.nameTj)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MOW)"
}
