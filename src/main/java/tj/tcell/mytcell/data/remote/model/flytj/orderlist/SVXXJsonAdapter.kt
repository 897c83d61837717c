/*
 * Reads and writes SVXX objects as JSON objects with fourteen snake_case keys. fromJson walks the
 * object once, storing each recognised key's value in a local and clearing that key's bit in
 * mask0. It then either calls SVXX's constructor directly, when all fourteen keys were seen, or
 * goes through a cached reflective constructor that fills in defaults for the rest. toJson writes
 * all fourteen keys back in the same order as the options list. The three delegate adapters are
 * resolved once from the Moshi instance at construction, and the only mutable state is the lazily
 * cached constructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SVXXJsonAdapter(moshi: Moshi) : JsonAdapter<SVXX>() {
    /**
     * selectName returns a key's index in this list, so the order must match the when branches
     * below: code_iata is 0 and updated_at is 13. Reordering the names without reordering the
     * branches would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code_iata", "code_icao", "country_code", "created_at", "gmt", "id", "lat",
        "ltg", "name_en", "name_ru", "name_tj", "name_uz", "timezone_name", "updated_at"
    )

    /**
     * One String adapter serves all twelve String properties; the name argument only labels errors
     * raised while Moshi looks up the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "codeIata")

    /**
     * Reads code_icao as any JSON value, which Moshi turns into a Map, List, String, Double or
     * Boolean.
     */
    private val objectAdapter: JsonAdapter<Any> =
        moshi.adapter(Any::class.java, emptySet(), "codeIcao")

    /**
     * The boxed Integer class is used so that id can hold null.
     */
    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<SVXX>? = null

    override fun fromJson(reader: JsonReader): SVXX {
        reader.beginObject()
        // Each bit cleared here marks a property that was present in the JSON.
        var mask0 = -1
        // Every local starts as null; a property still null here with its bit still set gets its
        // default later.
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    // A duplicate key overwrites the earlier value, and clearing the bit again
                    // changes nothing. The bit is cleared even when the adapter returns null, so
                    // an explicit JSON null is kept rather than replaced by a default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    codeIcao = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    gmt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    lat = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    ltg = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    timezoneName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has to run first because selectName leaves an unmatched name
                    // unread.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fourteen properties use bits 0x1 through 0x2000, so clearing them all from -1 leaves
        // ~0x3FFF, which is -16384. If only id is missing, bit 0x20 stays set, mask0 is -16352 and
        // the else branch runs.
        if (mask0 == -16384) {
            // Every property was present, so no defaults are needed.
            return SVXX(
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
            // Missing properties are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<SVXX> = this.constructorRef
                ?: SVXX::class.java.getDeclaredConstructor(
                    String::class.java, Any::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The declared parameter types above must list SVXX's property types in order,
            // followed by the primitive Int mask and the marker, or getDeclaredConstructor throws
            // NoSuchMethodException. mask0 tells the synthetic constructor which arguments to
            // replace with defaults, and null fills the marker slot.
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
    }

    /**
     * Writes every key in options order, whether or not it was present when the object was read.
     */
    override fun toJson(writer: JsonWriter, value: SVXX?) {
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

    /**
     * The capacity of 26 is exactly the length of the appended text: 20 characters for
     * GeneratedJsonAdapter plus 6 for (SVXX).
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(SVXX)")
    }
}
