/*
 * Reads and writes Meta as a JSON object for Moshi. fromJson matches keys by their index in
 * options, reading err_msg with the string adapter and the three numeric keys with one shared Int
 * adapter. It skips anything else and clears one mask bit per key. A fully cleared low nibble
 * selects the plain constructor. Any remaining bit sends construction through the reflected
 * mask-taking constructor, which is cached after first use. toJson writes the four keys in options
 * order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meta>() {

    /**
     * Index i here is branch i in fromJson and mask bit i, so the entries must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "err_code",
        "err_msg",
        "page_number",
        "page_size"
    )
    /**
     * Serves errCode, pageNumber and pageSize alike.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "errCode"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errMsg"
    )

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta {
        reader.beginObject()
        var errCode: Int? = null
        var errMsg: String? = null
        var pageNumber: Int? = null
        var pageSize: Int? = null
        // Bits still set mark properties absent from the JSON; their defaults apply
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Duplicate keys are not rejected: a later err_code overwrites the earlier
                    // value.
                    errCode = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    errMsg = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    pageNumber = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    pageSize = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // All four keys seen leaves -1 with bits 0 to 3 cleared, which is 0xFFFFFFF0. A body with
        // only err_code and err_msg leaves 0xFFFFFFFC, so pageNumber and pageSize get 0.
        return if (mask == 0xFFFFFFF0.toInt()) {
            Meta(
                errCode,
                errMsg,
                pageNumber,
                pageSize
            )
        } else {
            val constructor = constructorRef ?: Meta::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The mask picks which arguments are replaced by their defaults, and the final null
            // fills the marker parameter.
            constructor.newInstance(
                errCode,
                errMsg,
                pageNumber,
                pageSize,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code")
        nullableIntAdapter.toJson(writer, value.errCode)
        writer.name("err_msg")
        nullableStringAdapter.toJson(writer, value.errMsg)
        writer.name("page_number")
        nullableIntAdapter.toJson(writer, value.pageNumber)
        writer.name("page_size")
        nullableIntAdapter.toJson(writer, value.pageSize)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(26) { append("GeneratedJsonAdapter(Meta)") }
    }
}
