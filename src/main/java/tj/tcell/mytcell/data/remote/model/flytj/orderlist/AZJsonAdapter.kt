/*
 * Turns an AZ value into JSON and back, using the same eight keys and the same two value adapters
 * for every field. While reading, a bit mask records which keys were seen and unknown keys are
 * discarded. The mask then chooses between calling AZ directly and calling its defaults
 * constructor, which is fetched by reflection on first use and cached in constructorRef. Writing
 * emits all eight keys in one fixed order. The reading order is free, but the index of each name
 * in options ties it to one when branch and one mask bit.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AZJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AZ>() {
    /**
     * The position of a name here is its selectName result and its bit: "code" is 0 and bit 0x1,
     * while "updated_at" is 7 and bit 0x80.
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
    /**
     * The String adapter serves all seven text fields. The third argument is the Kotlin property
     * name, not the JSON key.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "code")
    private val integerAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): AZ {
        reader.beginObject()
        var code: String? = null
        var createdAt: String? = null
        var id: Int? = null
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        var nameUz: String? = null
        var updatedAt: String? = null
        // -1 has all 32 bits set, and only the low eight are ever cleared. A key that repeats
        // keeps its last value. A key present with a value read as null still clears its bit, so
        // AZ receives null rather than its default for that field.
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
            // Reached only when every one of the eight keys appeared, which leaves the mask at
            // 0xFFFFFF00.
            AZ(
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
            // The parameter list must match AZ's defaults constructor exactly: the eight property
            // types, an int mask and the marker class. Adding or removing a property in AZ
            // requires the same change here, in options and in the newInstance arguments.
            val localConstructor: Constructor<AZ> =
                this.constructorRef ?: AZ::class.java.getDeclaredConstructor(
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
            // Example: JSON holding only "name_ru" clears 0x10, giving 0xFFFFFFEF, so the
            // remaining seven parameters take AZ's declared defaults and nameRu keeps the value
            // read. The last null goes into the marker parameter.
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
        value_: AZ?,
    ) {
        // A null AZ is rejected here. Wrapping the adapter with nullSafe() handles null before
        // this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are emitted on every call; the nullable property values are handed to
        // the adapters as they are.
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
     * 24 is the exact length: 21 characters of "GeneratedJsonAdapter(", 2 of "AZ" and 1 of ')'.
     */
    override fun toString(): String =
        buildString(24) {
            append("GeneratedJsonAdapter(")
                .append("AZ")
                .append(')')
        }

    @Volatile
    private var constructorRef: Constructor<AZ>? = null
}
