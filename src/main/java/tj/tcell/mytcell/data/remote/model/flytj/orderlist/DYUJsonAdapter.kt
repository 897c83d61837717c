/*
 * Converts between a JSON object with fifteen snake_case keys and a DYU value, using Moshi's
 * String, Any and Int adapters. fromJson matches each key by its index in the options list, stores
 * the decoded value and clears that key's bit in a local mask. If all fifteen bits end up cleared,
 * it calls the primary constructor; otherwise it looks up the Kotlin defaults constructor once,
 * caches it and calls it with the mask. toJson writes the same fifteen keys in the same order, so
 * adding a property means keeping a key, a branch, a bit, the full-mask constant and a constructor
 * parameter in step.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DYUJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DYU>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city_code",
            "code_iata", "code_icao", "country_code", "created_at", "gmt", "id", "lat",
            "ltg", "name_en", "name_ru", "name_tj", "name_uz", "timezone_name",
            "updated_at")

    /**
     * One adapter serves every String property, even though it is requested under the name
     * cityCode.
     */
    private val stringAdapter: JsonAdapter<String> =moshi.adapter(String::class.java, emptySet(),
            "cityCode")

    /**
     * gmt and timezoneName are typed Any, so they come back in whatever JSON shape arrives:
     * String, Double for numbers, Boolean, List, Map or null.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
            "gmt")

    /**
     * Int::class.javaObjectType is java.lang.Integer, which matches the nullable id property.
     */
    private val intAdapter: JsonAdapter<Int> =moshi.adapter(Int::class.javaObjectType, emptySet(),
            "id")

    @Volatile
    private var constructorRef: Constructor<DYU>? = null

    /**
     * A key seen twice keeps its last value. A key present in the JSON clears its bit whatever it
     * decodes to, so only absent keys fall back to their defaults.
     */
    override fun fromJson(reader: JsonReader): DYU? {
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
        // One bit per property; a cleared bit marks a property read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    cityCode = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    codeIata = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    codeIcao = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    countryCode = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    createdAt = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    gmt = this.anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    id = this.intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    lat = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    ltg = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    nameEn = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    nameRu = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    nameTj = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    nameUz = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    timezoneName = this.anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    updatedAt = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                -1 -> {
                    // For unknown keys, skipName drops the name and skipValue drops its whole
                    // value, nested objects included, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the fifteen bits 0x1 through 0x4000 from -1 leaves 0xffff8000, which means
        // every key was present. Example: JSON lacking only id leaves bit 0x40 set, giving a mask
        // of 0xffff8040, so this check fails and the defaults path runs.
        if (mask0 == 0xffff8000.toInt()) {
            return DYU(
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
        }
        // Properties missing from the JSON take their defaults through the synthetic constructor
        val localConstructor: Constructor<DYU> = this.constructorRef
            ?: DYU::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Any::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Any::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Arguments follow the declaration order, then the mask, whose set bits mean "use the
        // default", then null in the marker slot. With mask 0xffff8040, id gets its declared
        // default and the other fourteen properties take the values read.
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
            mask0,
            null
        )
    }

    /**
     * Writes every property under its JSON key in the options order. A null DYU is rejected, so
     * callers that need null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DYU?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city_code")
        this.stringAdapter.toJson(writer, value.cityCode)
        writer.name("code_iata")
        this.stringAdapter.toJson(writer, value.codeIata)
        writer.name("code_icao")
        this.stringAdapter.toJson(writer, value.codeIcao)
        writer.name("country_code")
        this.stringAdapter.toJson(writer, value.countryCode)
        writer.name("created_at")
        this.stringAdapter.toJson(writer, value.createdAt)
        writer.name("gmt")
        this.anyAdapter.toJson(writer, value.gmt)
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("lat")
        this.stringAdapter.toJson(writer, value.lat)
        writer.name("ltg")
        this.stringAdapter.toJson(writer, value.ltg)
        writer.name("name_en")
        this.stringAdapter.toJson(writer, value.nameEn)
        writer.name("name_ru")
        this.stringAdapter.toJson(writer, value.nameRu)
        writer.name("name_tj")
        this.stringAdapter.toJson(writer, value.nameTj)
        writer.name("name_uz")
        this.stringAdapter.toJson(writer, value.nameUz)
        writer.name("timezone_name")
        this.anyAdapter.toJson(writer, value.timezoneName)
        writer.name("updated_at")
        this.stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type when printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(DYU)"
    }
}
