/*
 * Converts DYUX objects to and from JSON objects with seven keys. In place of DYU's city_code it
 * has a code_icao value of any JSON type, which may be null. fromJson reads the keys in any order,
 * decodes each one through the string, any or int adapter, and clears one bit of a local mask per
 * key. A full set of keys uses the direct seven-argument constructor. Otherwise the adapter calls,
 * by reflection, the constructor that also takes the mask, and caches it in constructorRef. toJson
 * writes all seven keys back in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DYUXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DYUX>() {

    /**
     * The index of each name is the when branch it selects and the mask bit it clears, so index 3
     * (id) clears 8.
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

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "codeIata"
    )
    /**
     * Decodes code_icao into whatever plain value the JSON holds, such as a string, number, list
     * or map, and also writes it back.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "codeIcao"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    @Volatile private var constructorRef: Constructor<DYUX>? = null

    override fun fromJson(reader: JsonReader): DYUX {
        var codeIata: String? = null
        var codeIcao: Any? = null
        var countryCode: String? = null
        // id starts at 0, so an absent id reaches the reflective branch as 0 with bit 3 still set
        // in the mask.
        var id: Int? = 0
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        // Starts with every bit set; each key found clears its bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    if (codeIata == null) {
                        throw Util.unexpectedNull("codeIata", "code_iata", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    // Unlike the other keys, there is no null check here, so "code_icao": null is
                    // accepted and still clears bit 1.
                    codeIcao = anyAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    if (countryCode == null) {
                        throw Util.unexpectedNull(
                            "countryCode",
                            "country_code",
                            reader
                        )
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    if (nameEn == null) {
                        throw Util.unexpectedNull("nameEn", "name_en", reader)
                    }
                    mask = mask and 16.inv()
                }
                5 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    if (nameRu == null) {
                        throw Util.unexpectedNull("nameRu", "name_ru", reader)
                    }
                    mask = mask and 32.inv()
                }
                6 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    if (nameTj == null) {
                        throw Util.unexpectedNull("nameTj", "name_tj", reader)
                    }
                    mask = mask and 64.inv()
                }
                -1 -> {
                    // Unknown names are skipped together with their entire value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: clearing bits 0 to 6 from -1 gives -128. If only code_icao is missing, bit
        // 1 stays set and the mask is -126, so the reflective branch runs.
        return if (mask == -128) {
            // 0xFFFF_FF80 (-128) is the mask when all 7 fields were found
            DYUX(
                codeIata as String,
                codeIcao,
                countryCode as String,
                id!!,
                nameEn as String,
                nameRu as String,
                nameTj as String
            )
        } else {
            // Not all fields were set, invoke the synthetic defaults constructor reflectively
            val constructor = constructorRef ?: DYUX::class.java.getDeclaredConstructor(
                String::class.java,
                Any::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            // Missing values are passed as null, or as 0 for id, and the mask marks which ones
            // were really read; the trailing null fills the marker parameter.
            constructor.newInstance(
                codeIata,
                codeIcao,
                countryCode,
                id,
                nameEn,
                nameRu,
                nameTj,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DYUX?) {
        // A null value throws here rather than being written as JSON null.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("code_iata")
        stringAdapter.toJson(writer, value_.codeIata)
        writer.name("code_icao")
        // codeIcao is written through anyAdapter according to its runtime type, so a null value
        // comes out as JSON null.
        anyAdapter.toJson(writer, value_.codeIcao)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name_en")
        stringAdapter.toJson(writer, value_.nameEn)
        writer.name("name_ru")
        stringAdapter.toJson(writer, value_.nameRu)
        writer.name("name_tj")
        stringAdapter.toJson(writer, value_.nameTj)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 26 equals the length of "GeneratedJsonAdapter(DYUX)".
        return buildString(26) { append("GeneratedJsonAdapter(").append("DYUX").append(')') }
    }
}
