/*
 * Converts Supplier to and from a JSON object whose only known key is "J2", and hands the value to
 * a J2 adapter obtained from the Moshi instance. Reading records in a one-bit mask whether the key
 * appeared, and writing always emits the key.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SupplierJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Supplier>() {
    private val options: JsonReader.Options = JsonReader.Options.of("J2")

    private val detailsAdapter: JsonAdapter<J2?> = moshi.adapter(J2::class.java,
        emptySet(), "j2")

    @Volatile
    private var constructor: Constructor<Supplier>? = null

    override fun fromJson(reader: JsonReader): Supplier {
        var details: J2? = null
        // Bit 0 stays set only if "J2" never appears, which tells the synthetic constructor to use
        // the J2() default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    details = detailsAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Together with skipName, this drops an unknown key and its whole value; Moshi
                    // readers set to fail on unknown names throw here instead.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == -2) {
            Supplier(
                j2 = details
            )
        } else {
            // Looked up by reflection on first need and kept in the volatile field for later
            // reads; the trailing marker parameter is passed null, as Kotlin's synthetic
            // default-argument constructors expect.
            val localConstructor: Constructor<Supplier> = this.constructor ?: Supplier::class.java.getDeclaredConstructor(J2::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it
            }
            localConstructor.newInstance(
                details,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Supplier?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("J2")
        detailsAdapter.toJson(writer, value.j2)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Supplier").append(')')
                }
}
