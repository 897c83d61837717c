/*
 * Maps JSON objects to DXBX values and back with Moshi, over fourteen keys. Unlike DME and DXB
 * there is no city_code, code_icao may hold any JSON value, and gmt and timezone_name are strings.
 * fromJson reads the known keys into locals and clears one bit per key in a mask. A full set of
 * keys goes to the primary constructor, while any absent key sends the values and the mask to a
 * constructor found by reflection, which applies DXBX's default arguments. That constructor is
 * cached in a volatile field, and toJson writes all fourteen keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DXBXJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DXBX>() {
    /**
     * Index 0 is code_iata here, so indices and bits differ from DME's list: id is 5 and clears
     * 0x20, and updated_at is 13 and clears 0x2000.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code_iata", "code_icao",
        "country_code", "created_at", "gmt", "id", "lat", "ltg", "name_en", "name_ru", "name_tj",
        "name_uz", "timezone_name", "updated_at")

    /**
     * Serves the twelve String properties, including gmt and timezoneName here.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "codeIata")

    /**
     * Only codeIcao uses this adapter, so its value can be a String, a Double, a Boolean, a List,
     * a Map or null.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "codeIcao")

    /**
     * Boxed Integer adapter, so a JSON null id is kept as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    @Volatile
    private var cachedConstructor: Constructor<DXBX>? = null

    public override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(DXBX)") }

    public override fun fromJson(reader: JsonReader): DXBX {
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
        // One bit per property, bits 0 to 13. All bits start set, and each key met clears its own
        // bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    // codeIcao is read with the any-value adapter, so a number such as 12 arrives
                    // as the Double 12.0.
                    codeIcao = objectAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    // gmt is a String here, so a numeric gmt such as 5 becomes the text "5".
                    gmt = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    id = integerAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    lat = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    ltg = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }

                8 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }

                9 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }

                10 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }

                11 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }

                12 -> {
                    timezoneName = stringAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }

                13 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x00002000.inv()
                }
            }
        }
        reader.endObject()
        // All fourteen properties were present: call the primary constructor directly
        return if (mask == 0x00003fff.inv()) {
            DXBX(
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
            updatedAt = updatedAt,
                      )
        } else {
            // The lookup lists the fourteen property types in order, with Any in second place for
            // codeIcao, then the int mask and the marker. It is found once and then cached.
            val localConstructor: Constructor<DXBX> = this@DXBXJsonAdapter.cachedConstructor
                    ?: DXBX::class.java.getDeclaredConstructor(String::class.java, Any::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaObjectType, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                                                                                    ).also(
                            {
                                this@DXBXJsonAdapter.cachedConstructor = it
                            } )
            // The constructor reads the mask bits for its fourteen parameters and gives each
            // parameter whose bit is set its default value. The final null fills the marker
            // argument.
            localConstructor.newInstance(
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
                    mask,
                    null
                                        )
        }
    }

    /**
     * Always writes all fourteen keys, in the same order as options, whatever fromJson had read.
     */
    public override fun toJson(writer: JsonWriter, value_: DXBX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code_iata")
        stringAdapter.toJson(writer, value_.codeIata)
        writer.name("code_icao")
        // The value is written by the adapter for its runtime type, so a Double read earlier goes
        // out as a number such as 12.0.
        objectAdapter.toJson(writer, value_.codeIcao)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("gmt")
        // A null gmt goes out as JSON null, which the writer drops together with its name unless
        // serializeNulls is on.
        stringAdapter.toJson(writer, value_.gmt)
        writer.name("id")
        integerAdapter.toJson(writer, value_.id)
        writer.name("lat")
        stringAdapter.toJson(writer, value_.lat)
        writer.name("ltg")
        stringAdapter.toJson(writer, value_.ltg)
        writer.name("name_en")
        stringAdapter.toJson(writer, value_.nameEn)
        writer.name("name_ru")
        stringAdapter.toJson(writer, value_.nameRu)
        writer.name("name_tj")
        stringAdapter.toJson(writer, value_.nameTj)
        writer.name("name_uz")
        stringAdapter.toJson(writer, value_.nameUz)
        writer.name("timezone_name")
        stringAdapter.toJson(writer, value_.timezoneName)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
