/*
 * Converts between JSON objects with eleven keys and the U6 class. fromJson selects each key by
 * index and reads it with a String, Integer, Boolean or untyped adapter, according to the
 * property's type. Each key found clears one bit in an eleven-bit mask. A fully cleared mask
 * builds U6 directly; otherwise a cached reflective constructor fills the missing properties from
 * their defaults. toJson writes all eleven keys back in the same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class U6JsonAdapter(moshi: Moshi) : JsonAdapter<U6>() {

    /**
     * Index n is handled by when branch n and clears bit 2^n. For example, lowcost is index 4 with
     * bit 16, and rules_url is index 9 with bit 512.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "created_at", "flight_classes", "id", "lowcost", "name", "name_en", "name_ru", "name_tj", "rules_url", "updated_at")

    /**
     * Serves seven properties: code, created_at, flight_classes, name, name_ru, rules_url and
     * updated_at. flight_classes is therefore read as a single String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * The boxed type keeps lowcost nullable and matches the Boolean::class.javaObjectType entry in
     * the constructor lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lowcost")

    /**
     * Only name_en and name_tj are read through this untyped adapter, while name_ru goes through
     * the String adapter, so those two accept any JSON shape.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "nameEn")

    /**
     * Filled on the first read that lacks a key and reused after that; Volatile makes the stored
     * reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<U6>? = null

    override fun toString(): String {
        return buildString(24) { append("GeneratedJsonAdapter(U6)") }
    }

    /**
     * Keys may come in any order, and a duplicate overwrites the earlier value. A key present with
     * JSON null clears its bit, so that null replaces the property's default.
     */
    override fun fromJson(reader: JsonReader): U6? {
        var code: String? = null
        var createdAt: String? = null
        var flightClasses: String? = null
        var id: Int? = null
        var lowcost: Boolean? = null
        var name: String? = null
        var nameEn: Any? = null
        var nameRu: String? = null
        var nameTj: Any? = null
        var rulesUrl: String? = null
        var updatedAt: String? = null
        // Each property read clears its bit; bits still set mark properties left to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    flightClasses = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    lowcost = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    nameEn = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    nameTj = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    rulesUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and then its
                    // value are skipped, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with bits 0 through 10 cleared. JSON holding only code and id clears bits 0
        // and 3, leaving mask0 at -1 - 1 - 8 = -10. The else branch then applies defaults for the
        // other nine properties.
        if (mask0 == -2048) {
            return U6(
                code = code,
                createdAt = createdAt,
                flightClasses = flightClasses,
                id = id,
                lowcost = lowcost,
                name = name,
                nameEn = nameEn,
                nameRu = nameRu,
                nameTj = nameTj,
                rulesUrl = rulesUrl,
                updatedAt = updatedAt,
            )
        } else {
            // Missing properties: use the synthetic constructor that applies defaults by mask.
            val localConstructor: Constructor<U6> = this.constructorRef ?: U6::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Integer::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Any::class.java,
                String::class.java,
                Any::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments must line up with the type list above, which follows U6's property
            // order. nameEn and nameTj sit in the Any slots, and the mask and a null for the
            // marker parameter come last.
            return localConstructor.newInstance(
                code,
                createdAt,
                flightClasses,
                id,
                lowcost,
                name,
                nameEn,
                nameRu,
                nameTj,
                rulesUrl,
                updatedAt,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null U6 rather than writing JSON null. Every key is named in options order, so
     * the output reads back through fromJson.
     */
    override fun toJson(writer: JsonWriter, value: U6?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("flight_classes")
        stringAdapter.toJson(writer, value.flightClasses)
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("lowcost")
        booleanAdapter.toJson(writer, value.lowcost)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("name_en")
        objectAdapter.toJson(writer, value.nameEn)
        writer.name("name_ru")
        stringAdapter.toJson(writer, value.nameRu)
        writer.name("name_tj")
        objectAdapter.toJson(writer, value.nameTj)
        writer.name("rules_url")
        stringAdapter.toJson(writer, value.rulesUrl)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

}
