/*
 * Converts JSON objects to UFAX instances and back through Moshi. fromJson matches each name
 * against a 14-entry option table, reads the value with a shared sub-adapter and clears that
 * name's bit in a mask. If every name appeared, it then calls UFAX's constructor directly;
 * otherwise it calls a reflectively found defaults constructor cached in constructorRef. toJson
 * mirrors the table's names, order and sub-adapters.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [UFAX].
 */
class UFAXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UFAX>() {
    /**
     * A name's position here is both the branch index below and its mask bit. Adding, removing or
     * reordering names means updating the branches, the mask constants and the final comparison
     * together.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "code_iata",
        "code_icao",
        "country_code",
        "created_at",
        "gmt",
        "id",
        "lat",
        "ltg",
        "name_en",
        "name_ru",
        "name_tj",
        "name_uz",
        "timezone_name",
        "updated_at",
    )

    /**
     * Used for the twelve String fields, gmt and timezone_name among them. The third argument
     * names the field in Moshi's error text if the lookup fails.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "codeIata",
    )

    /**
     * Used only for codeIcao, which accepts any JSON value. Moshi's Object adapter yields a
     * String, Double, Boolean, List, Map or null depending on the token.
     */
    val anyAdapter: JsonAdapter<Any> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "codeIcao",
    )

    /**
     * Boxed Integer lookup, matching the boxed Integer slot for id in the constructor lookup
     * below.
     */
    val integerAdapter: JsonAdapter<Int> = moshi.adapter(
        Integer::class.java,
        emptySet(),
        "id",
    )

    @Volatile
    var constructorRef: Constructor<UFAX>? = null

    /**
     * Any subset of names is accepted. A repeated name keeps its later value, and an explicit JSON
     * null still clears the bit, because clearing follows the read regardless of the result.
     */
    override fun fromJson(reader: JsonReader): UFAX? {
        reader.beginObject()
        // Starts with every bit set; reading a field clears its bit, so the bits
        // still set mark parameters left to their defaults. The whole int is
        // passed to the synthetic defaults constructor as its mask.
        var localMask = -1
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its full value keeps the reader aligned on the
                    // next name, even when the unknown value is a nested object or array.
                    reader.skipValue()
                }
                0 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    // Clears bit 0. Each branch clears the bit matching its index, so branch 13
                    // uses 0xffffdfff for bit 13.
                    localMask = localMask and 0xfffffffe.toInt()
                }
                1 -> {
                    codeIcao = anyAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffd.toInt()
                }
                2 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffb.toInt()
                }
                3 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffff7.toInt()
                }
                4 -> {
                    gmt = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffffef.toInt()
                }
                5 -> {
                    id = integerAdapter.fromJson(reader)
                    // Example: an object with every name except "id" keeps bit 5 set, so the mask
                    // ends as 0xffffc020. That fails the all-read comparison and sends id to the
                    // reflective call as null.
                    localMask = localMask and 0xffffffdf.toInt()
                }
                6 -> {
                    lat = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffffbf.toInt()
                }
                7 -> {
                    ltg = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffff7f.toInt()
                }
                8 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffeff.toInt()
                }
                9 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffdff.toInt()
                }
                10 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffbff.toInt()
                }
                11 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffff7ff.toInt()
                }
                12 -> {
                    timezoneName = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffefff.toInt()
                }
                13 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // When all 14 fields were read (their low bits are all cleared), call the
        // constructor directly.
        if (localMask == 0xffffc000.toInt()) {
            // Direct call with no reflection; values, nulls included, are passed on as read.
            return UFAX(
                /* codeIata   = */ codeIata,
                /* codeIcao   = */ codeIcao,
                /* countryCode = */ countryCode,
                /* createdAt  = */ createdAt,
                /* gmt        = */ gmt,
                /* id         = */ id,
                /* lat        = */ lat,
                /* ltg        = */ ltg,
                /* nameEn     = */ nameEn,
                /* nameRu     = */ nameRu,
                /* nameTj     = */ nameTj,
                /* nameUz     = */ nameUz,
                /* timezoneName = */ timezoneName,
                /* updatedAt  = */ updatedAt,
            )
        }
        // The types must match UFAX's parameters in order: Any for codeIcao, and boxed Integer for
        // id. Then come an Int slot for the mask and a last Util.DEFAULT_CONSTRUCTOR_MARKER slot. A mismatch only fails at
        // runtime, when the lookup runs.
        val localConstructor: Constructor<UFAX> =
            constructorRef ?: UFAX::class.java.getDeclaredConstructor(
                String::class.java,
                Any::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Order matters: the 14 values, then the mask whose remaining set bits mark absent names,
        // then null for the marker slot. Failures inside the constructor arrive wrapped in
        // InvocationTargetException by Java reflection.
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
            localMask,
            null,
        )
    }

    /**
     * Emits all 14 names in table order, independent of which were present when read. Null
     * properties go to their sub-adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: UFAX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code_iata")
        stringAdapter.toJson(writer, value_.codeIata)
        writer.name("code_icao")
        anyAdapter.toJson(writer, value_.codeIcao)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("gmt")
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

    /**
     * 26 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 4 for "UFAX" and 1
     * for ")".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(")
            .append("UFAX")
            .append(')')
    }
}
