/*
 * Converts the FZ model to and from JSON with Moshi. fromJson reads the 11 known keys by index and
 * clears one presence bit for each key it sees. It uses the primary constructor when all 11 keys
 * appeared, or the cached default-arguments constructor otherwise. toJson writes the 11 properties
 * back in key order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FZJsonAdapter(moshi: Moshi) : JsonAdapter<FZ>() {

    /**
     * Index order fixes which when branch and which mask bit each key uses: code is index 0 with
     * bit value 1, and updated_at is index 10 with bit value 1024.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("code", "created_at", "flight_classes", "id", "lowcost", "name", "name_en",
            "name_ru", "name_tj", "rules_url", "updated_at")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Reads lowcost as a boxed Boolean, so a missing or null value can stay null.
     */
    val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lowcost")

    /**
     * nameEn and nameTj accept any JSON value. Moshi's Object adapter returns String, Double for
     * numbers, Boolean, List, Map or null, so callers must check the runtime type.
     */
    val anyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "nameEn")

    /**
     * Filled by the first read that lacks a key and reused afterwards.
     */
    @Volatile
    var constructorRef: Constructor<FZ>? = null

    override fun toString(): String {
        // 24 is the exact length: 21 for the prefix, 2 for FZ and 1 for the parenthesis.
        return buildString(24) { append("GeneratedJsonAdapter(").append("FZ").append(')') }
    }

    override fun fromJson(reader: JsonReader): FZ {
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
        // Starts with every bit set, and the key at index n clears bit n. An explicit null
        // therefore still counts as present, and a repeated key just overwrites the earlier value.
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
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    lowcost = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    nameEn = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    nameTj = anyAdapter.fromJson(reader)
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
                    // Keys outside options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present: use the primary constructor; otherwise the synthetic
        // default-arguments constructor fills in the missing ones from the mask.
        return if (mask0 == -2048) {
            FZ(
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
            // The eleven property types in declaration order, then the int mask and the marker;
            // this list must track FZ's constructor exactly.
            val localConstructor = constructorRef ?: FZ::class.java.getDeclaredConstructor(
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
            ).also { constructorRef = it }
            // Set bits in mask0 make the constructor use FZ's defaults for those properties
            // instead of the null locals.
            localConstructor.newInstance(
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
     * A null FZ throws. Otherwise each property, including nameEn and nameTj through anyAdapter,
     * is handed to its child adapter under its snake_case key.
     */
    override fun toJson(writer: JsonWriter, value_: FZ?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("flight_classes")
        stringAdapter.toJson(writer, value_.flightClasses)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("lowcost")
        nullableBooleanAdapter.toJson(writer, value_.lowcost)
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
}
