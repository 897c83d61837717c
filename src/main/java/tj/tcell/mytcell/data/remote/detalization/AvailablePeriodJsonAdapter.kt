/*
 * Converts between JSON objects and AvailablePeriod by reading the "id" and "month" keys in any
 * order and recording in a bitmask which ones appeared. When both keys were seen, the primary
 * constructor is called directly. Otherwise a constructor that also takes the mask is found by
 * reflection once, cached, and used, so Kotlin's declared defaults fill the absent properties.
 * Writing emits both keys in a fixed order through the same inner adapters used for reading.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailablePeriodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailablePeriod>() {

    /**
     * The order of names here fixes the indexes that selectName returns: 0 for id and 1 for month.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "month")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "month")

    /**
     * Caches the constructor that takes a mask. It is volatile so a lookup made on one thread is
     * visible to others, and a race between threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AvailablePeriod>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("AvailablePeriod").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailablePeriod {
        var id: Int? = null
        var month: String? = null
        // Every bit starts set. Reading a key clears its bit, so any bit left set marks a property
        // that was absent and must take its default.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    month = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys return -1; both the name and its whole value are skipped so the
                    // reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys present, for example {"id":3,"month":null}, the mask is 0xfffffffc. An
        // explicit null counts as present and stays null instead of becoming the default.
        if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return AvailablePeriod(
                id = id,
                month = month
            )
        }
        // For {"id":3} the mask stays 0xfffffffd, so month falls back to "". The parameter types
        // must match the property order, followed by the int mask and the marker.
        val localConstructor: Constructor<AvailablePeriod> = constructorRef
            ?: AvailablePeriod::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(
            id,
            month,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvailablePeriod?) {
        // Rejects a null value outright; callers that need nulls must wrap this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("month")
        stringAdapter.toJson(writer, value_.month)
        writer.endObject()
    }
}
