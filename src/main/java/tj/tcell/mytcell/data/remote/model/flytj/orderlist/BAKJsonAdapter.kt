/*
 * Converts between a JSON object with fourteen snake_case keys and a BAK value, in both
 * directions. Reading walks the object once, matches each key against a fixed option list, decodes
 * the value with one of three shared delegate adapters and clears that key's bit in a mask.
 * Unknown keys are skipped. If every key was seen, BAK is built directly; otherwise a cached
 * reflective constructor takes the mask and fills in defaults. Writing emits all fourteen keys in
 * the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BAKJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BAK>() {
    /**
     * selectName returns an index into this list. Each index must match its branch in fromJson and
     * its mask bit (1 shl index), so inserting or reordering a key shifts every later branch and
     * bit.
     */
    private val options = JsonReader.Options.of("code_iata", "code_icao", "country_code",
        "created_at", "gmt", "id", "lat", "ltg", "name_en", "name_ru", "name_tj", "name_uz",
        "timezone_name", "updated_at")

    /**
     * This one String adapter serves all twelve String-typed keys. As obtained from moshi.adapter,
     * it reads JSON null as null.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "codeIata")

    /**
     * code_icao is typed Any, so any JSON shape is accepted: Moshi's Object adapter keeps a string
     * as String and turns a number into Double, an object into Map and an array into List.
     */
    private val anyAdapter = moshi.adapter<Any>(Any::class.java, emptySet(), "codeIcao")

    /**
     * The boxed Integer type lets id be null. A fractional or out-of-int-range number makes
     * reading fail.
     */
    private val integerAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<BAK>? = null

    override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(BAK)") }

    override fun fromJson(reader: JsonReader): BAK? {
        reader.beginObject()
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
        // A bit left set marks a property missing from the JSON, which then takes its default value
        var mask: Int = -1
        // Keys may arrive in any order. A repeated key is read again and overwrites the earlier
        // value, and clearing a bit that is already cleared changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key is consumed together with its value, and the mask is left
                    // untouched.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null also clears the bit, so the property stays null instead of
                // taking BAK's default. The same holds for every branch below.
                0 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    mask = (mask and 0x1.inv())
                }
                1 -> {
                    codeIcao = anyAdapter.fromJson(reader)
                    mask = (mask and 0x2.inv())
                }
                2 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    mask = (mask and 0x4.inv())
                }
                3 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = (mask and 0x8.inv())
                }
                4 -> {
                    gmt = stringAdapter.fromJson(reader)
                    mask = (mask and 0x10.inv())
                }
                5 -> {
                    id = integerAdapter.fromJson(reader)
                    mask = (mask and 0x20.inv())
                }
                6 -> {
                    lat = stringAdapter.fromJson(reader)
                    mask = (mask and 0x40.inv())
                }
                7 -> {
                    ltg = stringAdapter.fromJson(reader)
                    mask = (mask and 0x80.inv())
                }
                8 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    mask = (mask and 0x100.inv())
                }
                9 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask = (mask and 0x200.inv())
                }
                10 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    mask = (mask and 0x400.inv())
                }
                11 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    mask = (mask and 0x800.inv())
                }
                12 -> {
                    timezoneName = stringAdapter.fromJson(reader)
                    mask = (mask and 0x1000.inv())
                }
                13 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask = (mask and 0x2000.inv())
                }
            }
        }
        reader.endObject()
        // All fourteen keys were present only when bits 0–13 are cleared, which gives 0xFFFFC000.
        // If only code_iata and id arrived, clearing 0x1 and 0x20 from -1 gives 0xFFFFFFDE, so the
        // constructor path runs.
        if (mask == 0xFFFFC000.toInt()) {
            return BAK(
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
        // The parameter list must match the defaults-applying constructor: the fourteen property
        // types, then a primitive int for the mask, then the marker type. id needs the boxed
        // Integer type, or the lookup throws NoSuchMethodException.
        val localConstructor = constructorRef
            ?: BAK::class.java.getDeclaredConstructor(
                String::class.java, Any::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        // For each bit still set, the constructor ignores the passed value and uses that
        // parameter's default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(*arrayOf(
            codeIata, codeIcao, countryCode, createdAt, gmt, id, lat, ltg,
            nameEn, nameRu, nameTj, nameUz, timezoneName, updatedAt,
            mask, null
        ))
    }

    override fun toJson(writer: JsonWriter, value: BAK?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every key is written even when its property is null. Whether a null key appears in the
        // output depends on the writer's serializeNulls setting.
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
        integerAdapter.toJson(writer, value.id)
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
}
