/*
 * Converts JSON objects with a single "SZ" key to Supplier and back, delegating the nested value
 * to the SZ adapter. When the key is absent, fromJson builds Supplier through the cached Kotlin
 * default-argument constructor so that SZ() is used.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SupplierJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Supplier>() {
    private val options: JsonReader.Options = JsonReader.Options.of("SZ")

    private val sZAdapter = moshi.adapter<SZ?>(SZ::class.java, emptySet(), "sZ")

    @Volatile
    private var cachedConstructor: Constructor<Supplier>? = null

    /**
     * Capacity 30: 21 prefix characters, 8 for Supplier and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(30) { append("GeneratedJsonAdapter(").append("Supplier").append(')') }

    override fun fromJson(reader: JsonReader): Supplier {
        reader.beginObject()
        var sZ: SZ? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sZ = sZAdapter.fromJson(reader)
                    mask = mask and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so "SZ" appeared. This holds even for a JSON null, which
        // then stays null instead of becoming SZ(). An empty object leaves the mask at -1.
        return if (mask == -2) {
            Supplier(sZ = sZ)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<Supplier> = cachedConstructor ?: Supplier::class.java.getDeclaredConstructor(
                SZ::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // With mask -1, bit 0 is set, so the constructor substitutes SZ() for the null passed
            // here.
            localConstructor.newInstance(sZ, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Supplier?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SZ")
        sZAdapter.toJson(writer, value_.sZ)
        writer.endObject()
    }
}
