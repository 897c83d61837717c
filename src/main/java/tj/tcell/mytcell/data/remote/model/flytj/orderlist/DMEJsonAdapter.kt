/*
 * Reads a DME from a JSON object and writes one back through Moshi. fromJson reads each of fifteen
 * known keys into a local variable, using one of three shared adapters, and notes in a bit mask
 * which keys it met. If all fifteen were met, it calls the primary constructor. Otherwise it uses
 * reflection to call a constructor that also takes the mask, so DME's default arguments fill the
 * absent properties. That constructor is looked up once and kept in a volatile field, and toJson
 * writes all fifteen keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DMEJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DME>() {
    /**
     * A key's position here is the index selectName returns, which picks its branch in fromJson
     * and the mask bit it clears: city_code is 0 and clears 0x1, updated_at is 14 and clears
     * 0x4000. Reordering the keys means changing both the branches and the bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city_code", "code_iata",
        "code_icao", "country_code", "created_at", "gmt", "id", "lat", "ltg", "name_en", "name_ru",
        "name_tj", "name_uz", "timezone_name", "updated_at")

    /**
     * Serves all twelve String properties. A JSON null reads as null, and a JSON number is read as
     * its text.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "cityCode")

    /**
     * Serves gmt and timezoneName, which may hold any JSON value: a String, a Double for every
     * number, a Boolean, a List, a Map or null.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "gmt")

    /**
     * Boxed so that a JSON null gives a null id; a number with a fraction makes reading fail.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    @Volatile
    private var cachedConstructor: Constructor<DME>? = null

    public override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(DME)") }

    public override fun fromJson(reader: JsonReader): DME {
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
        // All 32 bits start set and each known key clears its own bit, so a bit still set at the
        // end marks a property absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped along with its whole value, nested objects and
                    // arrays included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cityCode = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the value was JSON null, so an explicit null
                    // reaches the constructor instead of the default. A repeated key just
                    // overwrites the variable.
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
        // Consumes the closing brace and fails if the reader is not at the end of the object.
        reader.endObject()
        // All fifteen properties were present: call the primary constructor directly
        return if (mask == 0x00007fff.inv()) {
            DME(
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
            // Looks for the constructor that takes the fifteen property types in order, then an
            // Int mask and Kotlin's default-argument marker type. It is found once and then
            // reused.
            val localConstructor: Constructor<DME> = this@DMEJsonAdapter.cachedConstructor
                    ?: DME::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Any::class.java, Int::class.javaObjectType, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Any::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                                                                                                ).
                            also(
                                    {
                                        this@DMEJsonAdapter.cachedConstructor = it
                                    } )
            // Each set bit in mask makes that parameter take its default. With only gmt missing,
            // bit 0x20 is set, so gmt gets its default and the other fourteen get the values read.
            // The trailing null fills the marker slot.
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
     * Emits every key, even one fromJson had filled with a default; unknown keys dropped on
     * reading do not come back.
     */
    public override fun toJson(writer: JsonWriter, value_: DME?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city_code")
        // A null property goes through the writer's null handling, so whether its key appears
        // follows the writer's serializeNulls setting.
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
