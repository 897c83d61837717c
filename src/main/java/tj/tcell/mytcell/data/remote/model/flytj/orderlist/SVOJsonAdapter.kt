/*
 * Converts SVO objects to and from JSON with Moshi over fifteen keys. It uses one string adapter,
 * one boxed-int adapter for id and one Any adapter for gmt and timezone_name. fromJson collects
 * values into locals and clears one bit per key seen in an int mask. If all fifteen keys arrived
 * it calls the primary constructor; otherwise it calls Kotlin's default-argument constructor,
 * looked up once by reflection and cached, so missing keys get SVO's declared defaults. toJson
 * writes the fifteen keys back in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SVOJsonAdapter(moshi: Moshi) : JsonAdapter<SVO>() {
    /**
     * Each key's index here is both the value selectName returns and the mask bit cleared in
     * fromJson; for example timezone_name is index 13 and bit 13.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city_code", "code_iata",
        "code_icao", "country_code", "created_at", "gmt", "id", "lat", "ltg", "name_en", "name_ru",
        "name_tj", "name_uz", "timezone_name", "updated_at")

    /**
     * Serves all twelve string-typed properties for reading and writing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "cityCode")

    /**
     * Moshi's adapter for Any returns whatever JSON shape appears, such as a String, a Double for
     * any number, a Map or a List, so gmt and timezoneName carry varying runtime types.
     */
    private val anyNullableAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "gmt")

    /**
     * Boxed Integer so id can come back null; it is the only int property.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "id")

    @Volatile
    private var constructorRef: Constructor<SVO>? = null

    override fun fromJson(reader: JsonReader): SVO {
        // -1 has every bit set, so each of the fifteen keys starts out marked as absent.
        var mask0 = -1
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

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cityCode = stringAdapter.fromJson(reader)
                    // Clears bit 0 for city_code; branch n clears bit n, whether the value read
                    // was null or not.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    codeIcao = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    // Read through the Any adapter, so the stored value's class depends on the
                    // JSON value type.
                    gmt = anyNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    id = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    lat = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    ltg = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    timezoneName = anyNullableAdapter.fromJson(reader)
                    // -8193 is 0xFFFFDFFF written in decimal (8192 is 1 shl 13), so it clears bit
                    // 13 just as the hex masks clear their bits.
                    mask0 = mask0 and -8193
                }
                14 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                -1 -> {
                    // A key not in options is discarded by skipping its name and its whole value,
                    // nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFF8000 has bits 0 to 14 clear, reached only when all fifteen keys were read. If only
        // gmt is absent, bit 5 stays set, mask0 ends as 0xFFFF8020 and the default-argument
        // constructor fills gmt.
        return if (mask0 == 0xFFFF8000.toInt()) {
            SVO(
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
            @Suppress("UNCHECKED_CAST")
            val localConstructor = if (constructorRef != null) {
                constructorRef!!
            } else {
                // The lookup needs the fifteen property types in declaration order, with Any for
                // gmt and timezoneName, plus the int mask and the marker class; any drift from
                // SVO's constructor makes it throw.
                val temp = SVO::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = temp
                temp
            }
            // Passes mask0 so Kotlin picks the default for each set bit; null fills the marker
            // parameter.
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
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null SVO; otherwise writes all fifteen names in options order, handing each
     * property, null included, to its adapter.
     */
    override fun toJson(writer: JsonWriter, value: SVO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city_code")
        stringAdapter.toJson(writer, value.cityCode)
        writer.name("code_iata")
        stringAdapter.toJson(writer, value.codeIata)
        writer.name("code_icao")
        stringAdapter.toJson(writer, value.codeIcao)
        writer.name("country_code")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("gmt")
        anyNullableAdapter.toJson(writer, value.gmt)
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
        anyNullableAdapter.toJson(writer, value.timezoneName)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    /**
     * Text shown when the adapter is printed, naming the target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SVO)"
    }
}
