/*
 * Converts between JSON objects carrying a code, an id, names in four languages and two
 * timestamps, and the TJ class. fromJson reads keys in any order through a shared String adapter
 * and a nullable Integer adapter, and marks each key it sees in an eight-bit mask. When every key
 * appeared it builds TJ directly. Otherwise a cached reflective constructor applies TJ's defaults.
 * toJson writes the same eight keys back in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TJJsonAdapter(moshi: Moshi) : JsonAdapter<TJ>() {

    /**
     * fromJson relies on this order. For example, name_en is index 3 and clears bit 8, and
     * updated_at is index 7 and clears bit 128.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "created_at", "id", "name_en", "name_ru", "name_tj", "name_uz", "updated_at")

    /**
     * Shared by all seven String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Boxed so that id can be null; only id uses it.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Looked up on the first read that lacks a key, then reused. Volatile makes the stored
     * reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<TJ>? = null

    override fun toString(): String {
        return buildString(24) { append("GeneratedJsonAdapter(TJ)") }
    }

    /**
     * A repeated key overwrites the earlier value. An explicit JSON null clears its bit like any
     * other value, so the returned TJ holds that null rather than the default.
     */
    override fun fromJson(reader: JsonReader): TJ? {
        var code: String? = null
        var createdAt: String? = null
        var id: Int? = null
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        var nameUz: String? = null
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
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                -1 -> {
                    // Unmatched names are left unread by selectName, so the name and its value are
                    // skipped before the loop checks hasNext again.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with its eight low bits cleared. If name_uz and updated_at are missing, bits
        // 6 and 7 stay set and mask0 is -256 + 64 + 128 = -64, which takes the else branch.
        if (mask0 == -256) {
            return TJ(
                code = code,
                createdAt = createdAt,
                id = id,
                nameEn = nameEn,
                nameRu = nameRu,
                nameTj = nameTj,
                nameUz = nameUz,
                updatedAt = updatedAt,
            )
        } else {
            // Missing properties: use the synthetic constructor that applies defaults by mask.
            val localConstructor: Constructor<TJ> = this.constructorRef ?: TJ::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Integer::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments follow TJ's property order and the type list above. id, the third
            // value, is why that list holds Integer rather than the primitive. The mask and a null
            // for the marker parameter come last.
            return localConstructor.newInstance(
                code,
                createdAt,
                id,
                nameEn,
                nameRu,
                nameTj,
                nameUz,
                updatedAt,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null TJ instead of writing JSON null, then names all eight keys in options
     * order.
     */
    override fun toJson(writer: JsonWriter, value: TJ?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("name_en")
        stringAdapter.toJson(writer, value.nameEn)
        writer.name("name_ru")
        stringAdapter.toJson(writer, value.nameRu)
        writer.name("name_tj")
        stringAdapter.toJson(writer, value.nameTj)
        writer.name("name_uz")
        stringAdapter.toJson(writer, value.nameUz)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }
}
