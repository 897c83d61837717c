/*
 * Converts G objects to and from JSON objects keyed code, id, name, name_en, name_ru and name_tj.
 * fromJson accepts the keys in any order and tracks the keys it has seen in a six-bit mask. It
 * calls the primary constructor when all six were present, and otherwise a reflected defaults
 * constructor cached in constructorRef. name_en and name_tj go through a generic Any adapter and
 * may hold null or any JSON value, while the other four keys must be non-null. toJson writes the
 * six keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GJsonAdapter(
    moshi: Moshi
) : JsonAdapter<G>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "id",
        "name",
        "name_en",
        "name_ru",
        "name_tj"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Reads any JSON value into Moshi's default form (map, list, String, Double, Boolean or null)
     * and writes it back the same way.
     */
    private val objectAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "nameEn")

    @Volatile
    private var constructorRef: Constructor<G>? = null

    override fun fromJson(reader: JsonReader): G {
        var id: Int = 0

        // Bits 0x1 to 0x20 follow the order of the options list, and each bit is cleared when its
        // key is read.
        var mask: Int = -1

        var code: String? = null
        var name: String? = null
        var nameEn: Any? = null
        var nameRu: String? = null
        var nameTj: Any? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code",
                        reader
                    )

                    mask = mask and 0x1.inv()
                }

                1 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )

                    mask = mask and 0x2.inv()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name",
                        reader
                    )

                    mask = mask and 0x4.inv()
                }

                3 -> {
                    // There is no null check here. An explicit null is stored and still clears bit
                    // 0x8, so the key counts as present and the default is not used.
                    nameEn = objectAdapter.fromJson(reader)

                    mask = mask and 0x8.inv()
                }

                4 -> {
                    nameRu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nameRu", "name_ru",
                        reader
                    )

                    mask = mask and 0x10.inv()
                }

                5 -> {
                    nameTj = objectAdapter.fromJson(reader)

                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // Every property was read, so no default values are needed
        return if (mask == 0xffffffc0.toInt()) {
            // 0xffffffc0 means all six low bits were cleared. nameEn and nameTj need no cast
            // because they are typed Any?.
            G(
                code as String, id, name as String, nameEn,
                nameRu as String, nameTj
            )
        } else {
            // The parameter order here must match G's declared order: the six values, then the Int
            // mask and the marker. Example: JSON without name_tj leaves the mask at 0xffffffe0, so
            // only bit 0x20 is set and that parameter takes its default.
            val localConstructor: Constructor<G> =
                this.constructorRef ?: G::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer.TYPE,
                    String::class.java,
                    Any::class.java,
                    String::class.java,
                    Any::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            localConstructor.newInstance(
                code,
                id,
                name,
                nameEn,
                nameRu, nameTj, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: G?) {
        // A null G is refused here. Wrap the adapter with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("name_en")
        objectAdapter.toJson(writer, value.nameEn)
        writer.name("name_ru")
        stringAdapter.toJson(writer, value.nameRu)
        writer.name("name_tj")
        objectAdapter.toJson(writer, value.nameTj)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(G)"
}
