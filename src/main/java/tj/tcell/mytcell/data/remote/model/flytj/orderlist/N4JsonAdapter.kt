/*
 * Reads and writes N4 as a JSON object with Moshi. fromJson walks the keys once: each key's index
 * in a fixed name table picks both the property to fill and a bit to clear in an int mask, and
 * unknown keys are skipped. If all eleven keys arrived, N4 is built directly. Otherwise a cached,
 * reflected default-arguments constructor receives the values plus the mask and fills in defaults
 * for the missing keys. toJson writes all eleven properties back under the same names.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class N4JsonAdapter(
    moshi: Moshi,
) : JsonAdapter<N4>() {

    /**
     * selectName returns a name's position in this list, and that index picks the when branch and
     * the mask bit 1 shl index. Change this list, the branches and the bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "created_at",
        "flight_classes",
        "id",
        "lowcost",
        "name",
        "name_en",
        "name_ru",
        "name_tj",
        "rules_url",
        "updated_at",
    )

    /**
     * One adapter serves all seven String properties; the "code" label only names this lookup.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "code",
    )

    /**
     * Boxed types are requested so that null can be produced for the nullable properties.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "id",
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "lowcost",
    )

    /**
     * nameEn and nameTj are untyped, so they hold whatever Moshi's Object adapter builds: a map,
     * list, string, double, boolean or null.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(), "nameEn",
    )

    @Volatile
    private var constructorRef: Constructor<N4>? = null

    override fun fromJson(reader: JsonReader): N4 {
        reader.beginObject()

        // A bit stays set while its option is absent; the constructor then applies the default.
        var mask = -1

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

        // A repeated key is not rejected: its later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The bit is cleared whatever the adapter returns, so a key sent as JSON null
                    // stays null in N4 and does not get its default.
                    code = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    flightClasses = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    lowcost = booleanAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    nameEn = anyAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    nameTj = anyAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    rulesUrl = stringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }

            }
        }

        // -2048 is -1 with its low eleven bits cleared. If only lowcost is missing, bit 16 stays
        // set and mask is -2032, which takes the constructor path.
        reader.endObject()

        // Fast path: every property was present. Instantiate directly.
        if (mask == -2048) {
            return N4(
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
        }

        // Slow path: some properties were missing; the synthetic constructor
        // applies their defaults according to the mask.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: N4::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            Any::class.java,
            String::class.java,
            Any::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also { constructorRef = it }

        // The types listed above must match N4's parameters in order, followed by the primitive
        // int mask and the marker class, or getDeclaredConstructor throws NoSuchMethodException.
        // The marker argument is passed as null.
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
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: N4?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys mirror fromJson's table. Null properties are handed to the adapters as null, and
        // the writer's serializeNulls setting decides whether their names appear.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("flight_classes")
        stringAdapter.toJson(writer, value_.flightClasses)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("lowcost")
        booleanAdapter.toJson(writer, value_.lowcost)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("name_en")
        anyAdapter.toJson(writer, value_.nameEn)
        writer.name("name_ru")
        stringAdapter.toJson(writer, value_.nameRu)
        writer.name("name_tj")
        anyAdapter.toJson(writer, value_.nameTj)
        writer.name("rules_url")
        stringAdapter.toJson(writer, value_.rulesUrl)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    /**
     * The capacity of 24 is the exact length of the text.
     */
    override fun toString(): String = buildString(24) { append("GeneratedJsonAdapter(N4)") }
}
