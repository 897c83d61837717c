/*
 * Reads and writes ResOut as a JSON object with name, traf_id and value, using one String adapter
 * and one Int adapter that serves both traf_id and value. While reading, each recognised key
 * clears its own bit in a mask, and unknown keys are skipped. After the object closes, the mask
 * decides between the primary constructor, when all three were seen, and the reflective defaults
 * constructor, which is cached once found. Writing always outputs the three keys in order.
 */
package tj.tcell.mytcell.data.remote.model.converter.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResOutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResOut>() {
    /**
     * selectName returns 0, 1 or 2 in this order, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "traf_id", "value")

    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val trafIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "trafId")

    @Volatile
    private var cachedConstructor: Constructor<ResOut>? = null

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("ResOut").append(')') }

    override fun fromJson(reader: JsonReader): ResOut {
        var name: String? = null
        var trafId: Int? = null
        var value: Int? = null
        // Bits 0, 1 and 2 start set and are cleared by the name, traf_id and value branches
        // respectively.
        var mask: Int = -1
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        name = nameAdapter.fromJson(this)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        trafId = trafIdAdapter.fromJson(this)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        // The value field shares the trafId adapter because both hold nullable
                        // Ints.
                        value = trafIdAdapter.fromJson(this)
                        mask = mask and 0xfffffffb.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // Discarding the value as well keeps the reader in step for the next key.
                        skipValue()
                    }
                }
            }
            endObject()
            // Example: {"traf_id":2} clears only bit 1, giving 0xfffffffd; bits 0 and 2 remain
            // set, so name and value take ResOut's defaults.
            if (mask == 0xfffffff8.toInt()) {
                return@run ResOut(
                        name = name, trafId = trafId, value = value)
            } else {
                // The parameter types must stay in ResOut's field order, followed by the int mask
                // and the marker, or the lookup fails.
                val localConstructor: Constructor<ResOut> = this@ResOutJsonAdapter.cachedConstructor
                        ?: ResOut::class.java.getDeclaredConstructor(String::class.java,
                        java.lang.Integer::class.java, java.lang.Integer::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                            this@ResOutJsonAdapter.cachedConstructor = it }
                return@run localConstructor.newInstance(name, trafId, value, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ResOut?) {
        // Writing null throws here, so nullable uses need nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("name")
            nameAdapter.toJson(writer, value.name)
            name("traf_id")
            trafIdAdapter.toJson(writer, value.trafId)
            name("value")
            trafIdAdapter.toJson(writer, value.value)
            endObject()
        }
    }
}
