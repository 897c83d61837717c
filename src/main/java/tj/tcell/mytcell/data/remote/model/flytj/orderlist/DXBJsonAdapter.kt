/*
 * Converts between JSON objects and DXB values with Moshi, using the same fifteen keys and types
 * as DME. Reading fills fifteen locals through shared String, any-value and boxed Int adapters,
 * clearing one mask bit for each key met. The mask then decides between the plain primary
 * constructor and a constructor found by reflection, which lets DXB's default arguments cover
 * absent keys. That constructor is cached in a volatile field after its first use, and writing
 * emits all fifteen keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DXBJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DXB>() {
    /**
     * The index order here must match the when branches below and the bit each one clears: index n
     * clears bit 1 shl n, so gmt is 5 and clears 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city_code", "code_iata",
            "code_icao", "country_code", "created_at", "gmt", "id", "lat", "ltg", "name_en", "name_ru",
            "name_tj", "name_uz", "timezone_name", "updated_at")

    /**
     * One adapter for all twelve String properties. JSON null gives null, a JSON number gives its
     * string form, and an object or array makes reading fail.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "cityCode")

    /**
     * gmt and timezoneName accept any JSON value, so they arrive as a String, Double, Boolean,
     * List, Map or null, depending on the payload.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "gmt")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null id stays null
     * instead of failing.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    @Volatile
    private var cachedConstructor: Constructor<DXB>? = null

    /**
     * The capacity of 25 is exactly the length of the text appended.
     */
    public override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(DXB)") }

    public override fun fromJson(reader: JsonReader): DXB {
        var cityCode: String? = null
        var codeIata: String? = null
        var codeIcao: String? = null
        var countryCode: String? = null
        var createdAt: String? = null
        var gmt: Any? = null
        var id: Int? = null
        var lat: String? = null
        var ltg: String? = null
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        var nameUz: String? = null
        var timezoneName: Any? = null
        var updatedAt: String? = null
        // -1 sets every bit, meaning not yet seen for each of the fifteen properties and for the
        // unused upper bits as well.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // skipValue discards the whole value of an unknown key, even a nested object
                    // or array.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cityCode = stringAdapter.fromJson(reader)
                    // A key with a null value still clears its bit, so the null is passed on
                    // rather than replaced by a default.
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    codeIcao = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    gmt = objectAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    id = integerAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    lat = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }

                8 -> {
                    ltg = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }

                9 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }

                10 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }

                11 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }

                12 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }

                13 -> {
                    timezoneName = objectAdapter.fromJson(reader)
                    mask = mask and 0x00002000.inv()
                }

                14 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x00004000.inv()
                }
            }
        }
        // Must follow the loop so that the reader ends after this object; it throws if the object
        // is not properly closed.
        reader.endObject()
        // All fifteen properties were present: call the primary constructor directly
        return if (mask == 0x00007fff.inv()) {
            DXB(
                    cityCode = cityCode,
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
            // The cached constructor is reused when present. Otherwise the one taking the fifteen
            // property types, an int mask and the marker parameter is found and stored.
            val localConstructor: Constructor<DXB> = this@DXBJsonAdapter.cachedConstructor
                    ?: DXB::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Any::class.java, Int::class.javaObjectType, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Any::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                                                                                                ).
                            also(
                                    {
                                        this@DXBJsonAdapter.cachedConstructor = it
                                    } )
            // Arguments follow the property order, then the mask, then null for the marker. Bits
            // still set in mask, such as 0x4000 when updated_at was absent, make those parameters
            // take DXB's defaults.
            localConstructor.newInstance(
                    cityCode,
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
     * Names are written in the same order as the options list, so keys come out in the order in
     * which they are indexed for reading.
     */
    public override fun toJson(writer: JsonWriter, value_: DXB?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city_code")
        // For a null property the String adapter writes a JSON null, which the writer drops
        // together with the name unless serializeNulls is on.
        stringAdapter.toJson(writer, value_.cityCode)
        writer.name("code_iata")
        stringAdapter.toJson(writer, value_.codeIata)
        writer.name("code_icao")
        stringAdapter.toJson(writer, value_.codeIcao)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("gmt")
        // gmt is written by the adapter Moshi picks for the runtime class of the stored value.
        objectAdapter.toJson(writer, value_.gmt)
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
        objectAdapter.toJson(writer, value_.timezoneName)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
