/*
 * Maps the GYD model to and from JSON with Moshi. fromJson reads up to 15 known keys and records
 * which ones it saw by clearing one bit each in mask0. It builds GYD through the primary
 * constructor when all 15 keys appeared, or through the default-arguments constructor, looked up
 * once and cached, when any were absent. toJson writes all 15 properties back under their
 * snake_case keys. gmt and timezone_name are typed Any? and pass through untyped.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GYDJsonAdapter(moshi: Moshi) : JsonAdapter<GYD>() {

    /**
     * Position in this list is both the index selectName returns and the bit number the matching
     * branch clears, from city_code at 0 to updated_at at 14. Keys match only by these exact
     * spellings, including lat and ltg.
     */
    val options: JsonReader.Options = JsonReader.Options.of("city_code", "code_iata", "code_icao", "country_code",
        "created_at", "gmt", "id", "lat", "ltg", "name_en", "name_ru", "name_tj",
        "name_uz", "timezone_name", "updated_at")

    /**
     * Shared by the twelve String? properties.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cityCode")

    /**
     * gmt and timezoneName accept any JSON value; numbers arrive as Double, so a numeric gmt is
     * not an Int.
     */
    val anyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "gmt")

    /**
     * Used only for id.
     */
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Cache for the default-arguments constructor: the first incomplete payload looks it up, and
     * later ones reuse it.
     */
    @Volatile
    var constructorRef: Constructor<GYD>? = null

    override fun toString(): String {
        // 25 is the exact length: 21 for the prefix, 3 for GYD and 1 for the parenthesis.
        return buildString(25) { append("GeneratedJsonAdapter(").append("GYD").append(')') }
    }

    override fun fromJson(reader: JsonReader): GYD {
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
        // All bits are set at the start. Each key seen clears bit n for its index n, whether its
        // value is a string, a number or null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cityCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    codeIcao = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    gmt = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    lat = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    ltg = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    timezoneName = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                -1 -> {
                    // Unlisted keys are skipped with their values, so extra server fields do not
                    // break the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present: use the primary constructor; otherwise the synthetic
        // default-arguments constructor fills in the missing ones from the mask.
        return if (mask0 == -32768) {
            GYD(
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
                updatedAt = updatedAt
            )
        } else {
            // Fifteen property types in the order GYD declares them, then the int mask and the
            // marker. Any change to GYD's properties must be mirrored here and in the newInstance
            // arguments.
            val localConstructor = constructorRef ?: GYD::class.java.getDeclaredConstructor(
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
            ).also { constructorRef = it }
            // Set bits in mask0 tell the constructor which null locals to replace with defaults.
            // Values read from JSON, nulls included, are kept as they are.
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
     * Rejects a null GYD with NullPointerException and otherwise writes every property in the same
     * order as options.
     */
    override fun toJson(writer: JsonWriter, value_: GYD?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city_code")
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
        anyAdapter.toJson(writer, value_.gmt)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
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
        anyAdapter.toJson(writer, value_.timezoneName)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
