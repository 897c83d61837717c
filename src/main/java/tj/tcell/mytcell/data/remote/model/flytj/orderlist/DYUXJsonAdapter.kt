/*
 * Converts between a fourteen-key JSON object and a DYUX value using the same scheme as the DYU
 * adapter: indexed key matching, one bit cleared per key read, the primary constructor when all
 * fourteen keys are present and the cached defaults constructor otherwise. The key set has no
 * city_code, so each bit sits one place lower than in the DYU adapter. Here codeIcao is the
 * Any-typed property, while gmt and timezone_name are Strings. The adapter's type parameter is
 * DYUX?, and the shared String, Any and Int adapters are typed as nullable to match.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DYUXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DYUX?>() {
    /**
     * Each key's index in this list is its branch number in fromJson; code_iata is index 0 here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code_iata",
            "code_icao", "country_code", "created_at", "gmt", "id", "lat", "ltg",
            "name_en", "name_ru", "name_tj", "name_uz", "timezone_name", "updated_at")

    /**
     * Shared by all twelve String properties, though it is requested under the name codeIata.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "codeIata")

    /**
     * Used only for codeIcao, and yields a plain JSON shape such as String, Double, Boolean, List
     * or Map rather than a typed value.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(),
            "codeIcao")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<DYUX>? = null

    /**
     * Absent keys keep their bits set in mask0 and so take their defaults. A key present in the
     * JSON replaces the default with whatever was decoded for it.
     */
    override fun fromJson(reader: JsonReader): DYUX? {
        var codeIata: String? = null
        var codeIcao: Any? = null
        var countryCode: String? = null
        var createdAt: String? = null
        var gmt: String? = null
        var id: Int? = null
        var lat: String? = null
        var ltg: String? = null
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        var nameUz: String? = null
        var timezoneName: String? = null
        var updatedAt: String? = null
        // One bit per property; a cleared bit marks a property read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    codeIata = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // codeIcao is the one Any value in this class and accepts any JSON value under
                    // code_icao.
                    codeIcao = this.anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    countryCode = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    createdAt = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    gmt = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    id = this.intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    lat = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    ltg = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    nameEn = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    nameRu = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    nameTj = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    nameUz = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    timezoneName = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    updatedAt = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Skips keys outside the fourteen known names, together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the fourteen bits 0x1 through 0x2000 from -1 gives 0xffffc000. Example: JSON
        // without gmt and lat keeps 0x10 and 0x40 set, giving 0xffffc050, so construction goes
        // through the defaults path.
        if (mask0 == 0xffffc000.toInt()) {
            return DYUX(
                codeIata = codeIata,
                codeIcao = codeIcao,
                countryCode = countryCode,
                createdAt = createdAt,
                gmt = gmt,
                id = id,
                lat = lat,
                ltg = ltg,
                nameEn = nameEn,
                nameRu = nameRu,
                nameTj = nameTj,
                nameUz = nameUz,
                timezoneName = timezoneName,
                updatedAt = updatedAt
            )
        }
        // Properties missing from the JSON take their defaults through the synthetic constructor
        val localConstructor: Constructor<DYUX> = this.constructorRef
            ?: DYUX::class.java.getDeclaredConstructor(String::class.java, Any::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The fourteen values go in declaration order, followed by mask0 and null for the marker
        // slot. With mask 0xffffc050 from the example, gmt and lat get their declared defaults.
        return localConstructor.newInstance(
            codeIata,
            codeIcao,
            countryCode,
            createdAt,
            gmt,
            id,
            lat,
            ltg,
            nameEn,
            nameRu,
            nameTj,
            nameUz,
            timezoneName,
            updatedAt,
            mask0,
            null
        )
    }

    /**
     * Rejects a null DYUX despite the nullable type parameter. Every property, null ones included,
     * is passed to its adapter under its snake_case key.
     */
    override fun toJson(writer: JsonWriter, value: DYUX?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code_iata")
        stringAdapter.toJson(writer, value.codeIata)
        writer.name("code_icao")
        anyAdapter.toJson(writer, value.codeIcao)
        writer.name("country_code")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("gmt")
        stringAdapter.toJson(writer, value.gmt)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("lat")
        stringAdapter.toJson(writer, value.lat)
        writer.name("ltg")
        stringAdapter.toJson(writer, value.ltg)
        writer.name("name_en")
        stringAdapter.toJson(writer, value.nameEn)
        writer.name("name_ru")
        stringAdapter.toJson(writer, value.nameRu)
        writer.name("name_tj")
        stringAdapter.toJson(writer, value.nameTj)
        writer.name("name_uz")
        stringAdapter.toJson(writer, value.nameUz)
        writer.name("timezone_name")
        stringAdapter.toJson(writer, value.timezoneName)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type when printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(DYUX)"
    }
}
