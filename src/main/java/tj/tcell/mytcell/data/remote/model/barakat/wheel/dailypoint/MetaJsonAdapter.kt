/*
 * Reads and writes Meta as a JSON object with the keys "code", "error", "page_number" and
 * "page_size". fromJson tracks the keys it has seen in a bitmask. When all four appeared, it
 * builds Meta directly; otherwise it uses a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes all four keys in that order. One Int adapter serves all three
 * integer fields.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "error", "page_number", "page_size")

    /**
     * Shared by code, pageNumber and pageSize; the "code" argument does not limit the adapter to
     * that field.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta {
        // Bits 0 to 3 stand for code, error, page_number and page_size, and each read clears its
        // bit. All four present gives 0xFFFFFFF0. A missing "page_size" leaves 0xFFFFFFF8 with bit
        // 3 still set, so the defaults constructor gives pageSize 0.
        var localMask = -1
        var code: Int? = null
        var error: String? = null
        var pageNumber: Int? = null
        var pageSize: Int? = null
        reader.beginObject()
        while(reader.hasNext())
            when(reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    error = stringAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    pageNumber = intAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    pageSize = intAdapter.fromJson(reader)
                    localMask = localMask and 0xFFFFFFF7.toInt()
                }

                -1 -> {
//                    We need to skip value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        if(localMask == 0xFFFFFFF0.toInt()) return Meta(code, error, pageNumber, pageSize)
        // Looked up once and then reused. Concurrent first calls may each do the lookup, and the
        // volatile write makes any result visible to later calls. The trailing Integer.TYPE and
        // marker parameters receive the mask and null.
        val localConstructorRef = constructorRef ?:
            Meta::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java, java.lang.String::class.java, java.lang.Integer::class.java, java.lang.Integer::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)?.apply {
                constructorRef = this
            }

        return localConstructorRef?.newInstance(code, error, pageNumber, pageSize, localMask, null) as Meta
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.name("page_number")
        intAdapter.toJson(writer, value_.pageNumber)
        writer.name("page_size")
        intAdapter.toJson(writer, value_.pageSize)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Meta)"
}
