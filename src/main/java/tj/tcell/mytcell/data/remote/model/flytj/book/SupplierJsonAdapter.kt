/*
 * Reads and writes Supplier JSON, whose only key is "J2", handing the nested object to the J2
 * adapter obtained from Moshi. A missing "J2" key leaves bit 0 of mask0 set, so construction goes
 * through the reflected default-argument constructor and Supplier's J2() default applies; a
 * present key, even one holding null, leads to the plain constructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SupplierJsonAdapter (moshi: Moshi): JsonAdapter<Supplier>() {
    private val options: JsonReader.Options = JsonReader.Options.of("J2")
    private val j2Adapter : JsonAdapter<J2?> = moshi.adapter(J2::class.java, emptySet(), "j2")
    override fun fromJson(reader: JsonReader): Supplier {
        reader.beginObject()
        // A cleared bit marks a property that was read; set bits fall back to the constructor defaults.
        var mask0 = -1
        var j2: J2? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    j2 = j2Adapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, meaning "J2" was read.
        return if (mask0 == -2) {
            Supplier(j2)
        } else {
            val localConstructor = this.cachedConstructor ?: Supplier::class.java.getDeclaredConstructor(
                J2::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.cachedConstructor = it }
            localConstructor.newInstance(j2, mask0, null as Any?)
        }
    }

    override fun toJson(writer: JsonWriter, value: Supplier?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("J2")
            j2Adapter.toJson(writer, value.j2)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return buildString(30) { append("GeneratedJsonAdapter(Supplier)") }
    }

    /**
     * Written on the first fallback and reused afterwards; volatile makes the cached value visible
     * across threads.
     */
    @Volatile
    private var cachedConstructor: Constructor<Supplier>? = null

}
