/*
 * Converts JSON objects to UFA instances and back through Moshi. fromJson matches each name
 * against a fixed option table, reads the value with one of three shared sub-adapters and clears
 * that name's bit in a mask. If all 15 names appeared, it then calls UFA's constructor directly;
 * otherwise it calls a defaults constructor found by reflection and cached in constructorRef.
 * toJson writes the same names in the same order with the same sub-adapters.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [UFA].
 */
class UFAJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UFA>() {
    /**
     * Each name's position is the index selectName returns, and that index picks one branch below
     * and one mask bit. Reordering or inserting a name means changing the branches, the mask
     * constants and the final comparison together.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "city_code",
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
     * Shared by all twelve String fields. The third argument names the field in Moshi's error text
     * if the lookup fails.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cityCode",
    )

    /**
     * Reads gmt and timezone_name as any JSON value. Moshi's Object adapter turns a number into a
     * Double, a string into a String, and an object or array into a Map or List.
     */
    val anyAdapter: JsonAdapter<Any> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "gmt",
    )

    /**
     * Looked up with the boxed Integer class, matching the boxed Integer slot for id in the
     * constructor lookup.
     */
    val integerAdapter: JsonAdapter<Int> = moshi.adapter(
        Integer::class.java,
        emptySet(),
        "id",
    )

    @Volatile
    var constructorRef: Constructor<UFA>? = null

    /**
     * Accepts any subset of the names. A name seen twice keeps its later value. An explicit JSON
     * null still counts as seen, because the bit is cleared after the read whatever the read
     * returned.
     */
    override fun fromJson(reader: JsonReader): UFA? {
        reader.beginObject()
        // Starts with every bit set; reading a field clears its bit, so the bits
        // still set mark parameters left to their defaults. The whole int is
        // passed to the synthetic defaults constructor as its mask.
        var localMask = -1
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unknown name and skipValue consumes its whole value,
                    // nested parts included, so the next hasNext starts at the following name.
                    reader.skipValue()
                }
                0 -> {
                    cityCode = stringAdapter.fromJson(reader)
                    // Clears bit 0. Each branch clears the bit equal to its index, so branch 14
                    // uses 0xffffbfff to clear bit 14.
                    localMask = localMask and 0xfffffffe.toInt()
                }
                1 -> {
                    codeIata = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffd.toInt()
                }
                2 -> {
                    codeIcao = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffb.toInt()
                }
                3 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffff7.toInt()
                }
                4 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffffef.toInt()
                }
                5 -> {
                    gmt = anyAdapter.fromJson(reader)
                    localMask = localMask and 0xffffffdf.toInt()
                }
                6 -> {
                    id = integerAdapter.fromJson(reader)
                    // Example: an object lacking only "id" leaves bit 6 set. The mask then ends as
                    // 0xffff8040, the direct call is skipped, and id reaches the reflective call
                    // as null.
                    localMask = localMask and 0xffffffbf.toInt()
                }
                7 -> {
                    lat = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffff7f.toInt()
                }
                8 -> {
                    ltg = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffeff.toInt()
                }
                9 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffdff.toInt()
                }
                10 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffbff.toInt()
                }
                11 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xfffff7ff.toInt()
                }
                12 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffefff.toInt()
                }
                13 -> {
                    timezoneName = anyAdapter.fromJson(reader)
                    localMask = localMask and 0xffffdfff.toInt()
                }
                14 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // When all 15 fields were read (their low bits are all cleared), call the
        // constructor directly.
        if (localMask == 0xffff8000.toInt()) {
            // Fast path with no reflection; nulls are passed on exactly as read.
            return UFA(
                /* cityCode   = */ cityCode,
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
        // The types must match UFA's parameters in order: Any for gmt and timezoneName, and boxed
        // Integer for id. Then come an Int slot for the mask and a last Util.DEFAULT_CONSTRUCTOR_MARKER slot. A mismatch
        // only fails at runtime, when the lookup runs.
        val localConstructor: Constructor<UFA> =
            constructorRef ?: UFA::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                Integer::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Arguments follow the lookup's order: the 15 values, then the mask whose set bits mark
        // absent names, then null for the marker slot. An exception thrown by the constructor
        // surfaces wrapped in InvocationTargetException, as Java reflection does.
        return localConstructor.newInstance(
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
            localMask,
            null,
        )
    }

    /**
     * Writes all 15 names in the option table's order, whichever of them were present when the
     * object was read. A null property is handed to its sub-adapter like any other value.
     */
    override fun toJson(writer: JsonWriter, value_: UFA?) {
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
        anyAdapter.toJson(writer, value_.timezoneName)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    /**
     * 25 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 3 for "UFA"
     * and 1 for ")".
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(")
            .append("UFA")
            .append(')')
    }
}
