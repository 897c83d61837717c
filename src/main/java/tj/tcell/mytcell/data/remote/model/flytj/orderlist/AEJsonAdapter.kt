/*
 * Converts the AE object to and from a JSON object with eight keys. fromJson reads the keys in any
 * order and skips names it does not know. Each known key it reads clears one bit in an int mask,
 * and the final mask decides how AE is built: through its direct constructor, or through a
 * defaults constructor that is found by reflection once and kept in constructorRef. toJson writes
 * the same eight names in a fixed order and rejects a null value. The order of names in options,
 * the when branch indexes and the mask bits must stay aligned.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AEJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AE>() {
    /**
     * selectName returns the index of the matched name in this list, or -1 when there is no match.
     * Index n is handled by when branch n and owns mask bit 1 shl n, so inserting or reordering a
     * name here shifts every later field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
            "created_at",
            "id",
            "name_en",
            "name_ru",
            "name_tj",
            "name_uz",
            "updated_at",
        )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "code")
    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so the value fits the nullable
     * id.
     */
    private val integerAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): AE {
        reader.beginObject()
        var code: String? = null
        var createdAt: String? = null
        var id: Int? = null
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        var nameUz: String? = null
        var updatedAt: String? = null
        // Starts with every bit set; a bit still set at the end means that key never appeared. A
        // repeated key overwrites the value and leaves the bit cleared. A key whose value is read
        // as null also clears its bit, so that null is passed on instead of a default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    id = integerAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    nameEn = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    nameRu = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    nameTj = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    nameUz = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor; otherwise let the defaults constructor fill the gaps
        return if (mask == 0xFFFFFF00.toInt()) {
            // When all eight keys appear, bits 0x1 through 0x80 are cleared from -1, which leaves
            // 0xFFFFFF00 and selects this branch.
            AE(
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
            // The signature is the eight property types, then the int mask, then the marker class.
            // id uses Integer::class.java because the property holds the boxed type. The first
            // call stores the constructor; concurrent first calls may each look it up and store an
            // equivalent one.
            val localConstructor: Constructor<AE> =
                this.constructorRef ?: AE::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Integer::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // For JSON holding only "code" and "id", mask = -1 and ~0x1 and ~0x4 = 0xFFFFFFFA. The
            // six set bits make the other parameters take the defaults declared by AE, while code
            // and id keep the values read. The trailing null fills the marker slot.
            localConstructor.newInstance(
                code,
                createdAt,
                id,
                nameEn,
                nameRu,
                nameTj,
                nameUz,
                updatedAt,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AE?,
    ) {
        // A null value is refused; callers that need null must wrap this adapter with nullSafe(),
        // as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in the options order, even when its property is null.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("id")
        integerAdapter.toJson(writer, value_.id)
        writer.name("name_en")
        stringAdapter.toJson(writer, value_.nameEn)
        writer.name("name_ru")
        stringAdapter.toJson(writer, value_.nameRu)
        writer.name("name_tj")
        stringAdapter.toJson(writer, value_.nameTj)
        writer.name("name_uz")
        stringAdapter.toJson(writer, value_.nameUz)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    /**
     * The capacity of 24 is the exact length: 21 characters for the prefix, 2 for the name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(24) {
            append("GeneratedJsonAdapter(")
                .append("AE")
                .append(')')
        }

    @Volatile
    private var constructorRef: Constructor<AE>? = null
}
