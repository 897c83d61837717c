/*
 * Converts Meta to and from a JSON object of three integer keys, page_number, page_size and
 * total_records, all read and written through one shared Int adapter. While reading, a bit mask
 * records which keys were seen. With all three seen, the constructor is called directly; otherwise
 * a reflectively found defaults constructor, cached after first use, fills the missing properties
 * with zero.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page_number",
        "page_size",
        "total_records")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "pageNumber")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta {
        var pageNumber: Int? = null
        var pageSize: Int? = null
        var totalRecords: Int? = null
        // Each property read clears its bit; remaining set bits select default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a JSON null for a known key
            // clears its bit and leaves that property null.
            when (reader.selectName(options)) {
                0 -> {
                    pageNumber = intAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    pageSize = intAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    totalRecords = intAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 2 cleared is -8; an object holding only page_number gives -2, so
        // pageSize and totalRecords fall back to 0.
        return if (mask0 == -8) {
            Meta(
                pageNumber = pageNumber,
                pageSize = pageSize,
                totalRecords = totalRecords
            )
        } else {
            val localConstructor = constructorRef ?: Meta::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(pageNumber, pageSize, totalRecords, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page_number")
        intAdapter.toJson(writer, value.pageNumber)
        writer.name("page_size")
        intAdapter.toJson(writer, value.pageSize)
        writer.name("total_records")
        intAdapter.toJson(writer, value.totalRecords)
        writer.endObject()
    }

    /**
     * Capacity 26 matches the length of GeneratedJsonAdapter(Meta).
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }
}
