/*
 * Reads and writes the single-key Data object, mapping "pdf" to a nullable string. fromJson skips
 * unknown keys and records in bit 0 of a mask whether "pdf" appeared. If it did, fromJson uses the
 * primary constructor; otherwise a cached default-argument constructor supplies "". toJson emits
 * the "pdf" name and hands the value, null or not, to the string adapter.
 */
package tj.tcell.mytcell.data.remote.model.flytj.document

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pdf")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "pdf")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race between first
     * lookups only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data {
        var pdf: String? = null
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // For an unknown name, both the name and its value must be skipped so the reader lands
            // on the next key.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    pdf = stringAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 0).inv()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // 0xfffffffe is -1 with bit 0 cleared, meaning "pdf" was present, even if as null. For {}
        // the mask stays -1, so pdf becomes "".
        return if (localMask == 0xfffffffe.toInt()) {
            Data(
                pdf = pdf
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<Data> = constructorRef ?: Data::class.java.getDeclaredConstructor(
                String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            val instance = localConstructor.newInstance(pdf, localMask, null)
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pdf")
        stringAdapter.toJson(writer, value.pdf)
        writer.endObject()
    }
}
