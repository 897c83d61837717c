/*
 * Converts DYU objects to and from JSON objects with eight snake_case keys: seven strings and an
 * integer id. fromJson reads the keys in any order and matches each one through the options table.
 * It decodes each value with the shared string or int adapter and clears one bit of a local mask
 * for every key it finds. When the object closes, a fully cleared low byte calls the plain
 * eight-argument constructor. Otherwise it calls, by reflection, the DYU constructor that also
 * takes the mask, and caches that constructor in constructorRef. toJson writes the same eight keys
 * back in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DYUJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DYU>() {

    /**
     * The position of each name here is the index that selectName returns. This order must match
     * the when branches and the mask bits they clear: index n clears bit n, so id at index 4
     * clears 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "city_code",
        "code_iata",
        "code_icao",
        "country_code",
        "id",
        "name_en",
        "name_ru",
        "name_tj"
    )

    /**
     * One string adapter is reused for all seven string keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cityCode"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    @Volatile private var constructorRef: Constructor<DYU>? = null

    override fun fromJson(reader: JsonReader): DYU {
        var cityCode: String? = null
        var codeIata: String? = null
        var codeIcao: String? = null
        var countryCode: String? = null
        // id starts at 0 rather than null. If the key is absent, the reflective branch receives 0
        // for it while bit 4 is still set in the mask.
        var id: Int? = 0
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        // All 32 bits start set, and each key found clears its own bit, so any bit still set at
        // the end marks a missing key.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is decoded twice: the later value wins and its bit is
            // simply cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    cityCode = stringAdapter.fromJson(reader)
                    if (cityCode == null) {
                        // An explicit JSON null is rejected with a JsonDataException that names
                        // both the property and the JSON key. Only a key that is missing
                        // altogether reaches the reflective branch.
                        throw Util.unexpectedNull("cityCode", "city_code", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    if (codeIata == null) {
                        throw Util.unexpectedNull("codeIata", "code_iata", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    codeIcao = stringAdapter.fromJson(reader)
                    if (codeIcao == null) {
                        throw Util.unexpectedNull("codeIcao", "code_icao", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    if (countryCode == null) {
                        throw Util.unexpectedNull(
                            "countryCode",
                            "country_code",
                            reader
                        )
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 16.inv()
                }
                5 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    if (nameEn == null) {
                        throw Util.unexpectedNull("nameEn", "name_en", reader)
                    }
                    mask = mask and 32.inv()
                }
                6 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    if (nameRu == null) {
                        throw Util.unexpectedNull("nameRu", "name_ru", reader)
                    }
                    mask = mask and 64.inv()
                }
                7 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    if (nameTj == null) {
                        throw Util.unexpectedNull("nameTj", "name_tj", reader)
                    }
                    mask = mask and 128.inv()
                }
                -1 -> {
                    // Names that are not in options are skipped together with their whole value,
                    // whether nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: when all eight keys are present, bits 0 to 7 are cleared from -1, which
        // leaves -256. If only name_tj is absent, bit 7 stays set and the mask is -128, so the
        // reflective branch runs.
        return if (mask == -256) {
            // 0xFFFF_FF00 (-256) is the mask when all 8 fields were found
            DYU(
                cityCode as String,
                codeIata as String,
                codeIcao as String,
                countryCode as String,
                id!!,
                nameEn as String,
                nameRu as String,
                nameTj as String
            )
        } else {
            // Not all fields were set, invoke the synthetic defaults constructor reflectively
            val constructor = constructorRef ?: DYU::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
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
            // The mask tells the constructor which arguments were actually read. Absent strings
            // arrive here as null, and the final null fills the marker parameter.
            constructor.newInstance(
                cityCode,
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

    override fun toJson(writer: JsonWriter, value_: DYU?) {
        // A null value is refused instead of being written as JSON null; an adapter wrapped with
        // nullSafe() handles nullable values.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Every key is written on each call, in this fixed order, whatever order the keys were
        // read in.
        writer.beginObject()
        writer.name("city_code")
        stringAdapter.toJson(writer, value_.cityCode)
        writer.name("code_iata")
        stringAdapter.toJson(writer, value_.codeIata)
        writer.name("code_icao")
        stringAdapter.toJson(writer, value_.codeIcao)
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
        // The capacity of 25 is the exact length of the result: 21 characters for the prefix, 3
        // for the name and 1 for the closing parenthesis.
        return buildString(25) { append("GeneratedJsonAdapter(").append("DYU").append(')') }
    }
}
