/*
 * Reads and writes SZ objects as JSON objects with eleven snake_case keys, using four delegate
 * adapters taken from Moshi once at construction. fromJson records each recognised key in a local
 * and clears its bit in mask0. When all eleven bits are cleared, it calls SZ's constructor
 * directly. Otherwise it calls a reflectively found defaults constructor that is cached after its
 * first use. toJson writes all eleven keys in the options order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SZJsonAdapter(moshi: Moshi) : JsonAdapter<SZ>() {
    /**
     * The index of each name is what selectName returns: code is 0 and updated_at is 10. The when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "created_at", "flight_classes", "id", "lowcost", "name", "name_en",
        "name_ru", "name_tj", "rules_url", "updated_at"
    )

    /**
     * Shared by the seven String properties; the name argument only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * The boxed Integer class lets id be null.
     */
    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * The boxed Boolean class lets lowcost be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lowcost")

    /**
     * name_en and name_tj accept any JSON value through this adapter, while name_ru goes through
     * the String adapter.
     */
    private val objectAdapter: JsonAdapter<Any> =
        moshi.adapter(Any::class.java, emptySet(), "nameEn")

    @Volatile
    private var constructorRef: Constructor<SZ>? = null

    override fun fromJson(reader: JsonReader): SZ {
        reader.beginObject()
        // Each bit cleared here marks a property that was present in the JSON.
        var mask0 = -1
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value. The bit is cleared even if the
                    // adapter returns null, so an explicit null is passed on instead of a default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    flightClasses = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    lowcost = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    nameEn = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    nameTj = objectAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    rulesUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name is still unread after selectName, so it is skipped before
                    // its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Eleven bits, 0x1 through 0x400, cleared from -1 give ~0x7FF, which is -2048. If only
        // lowcost is missing, 0x10 stays set, mask0 is -2032 and the defaults branch runs.
        if (mask0 == -2048) {
            // Every property was present, so no defaults are needed.
            return SZ(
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
                updatedAt = updatedAt
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<SZ> = this.constructorRef
                ?: SZ::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java, Any::class.java, String::class.java,
                    Any::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The declared types must match SZ's properties in order, then the primitive Int mask
            // and the marker, or the lookup throws NoSuchMethodException. mask0 fills the mask
            // slot and null fills the marker slot.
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
     * Output does not depend on which keys the object was read from; every property is written.
     */
    override fun toJson(writer: JsonWriter, value: SZ?) {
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

    /**
     * The capacity of 24 equals the text length: 20 characters for GeneratedJsonAdapter plus 4 for
     * (SZ).
     */
    override fun toString(): String = buildString(24) {
        append("GeneratedJsonAdapter(SZ)")
    }
}
