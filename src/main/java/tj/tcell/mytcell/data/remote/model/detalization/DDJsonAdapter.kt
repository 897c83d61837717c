/*
 * Reads and writes DD objects as JSON with Moshi, mapping the keys download_price and expression
 * onto downloadPrice and expression. fromJson records in a bit mask which keys it has met. It then
 * builds DD directly when both keys appeared, or through a cached constructor that fills in
 * defaults when one is absent. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DDJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DD>() {
    /**
     * The order of the keys here fixes the indexes that selectName returns: 0 for download_price
     * and 1 for expression.
     */
    private val options: Options = Options.of("download_price", "expression")
    private val downloadPriceAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "downloadPrice")
    private val expressionAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "expression",
        )

    // Cached synthetic constructor that applies defaults for fields missing from the JSON
    @Volatile
    private var constructorRef: Constructor<DD>? = null

    override fun toString(): String =
        buildString(24) {
            append("GeneratedJsonAdapter(").append("DD").append(')')
        }

    override fun fromJson(reader: JsonReader): DD {
        // Each cleared bit in mask marks a key that was seen: bit 0 for download_price and bit 1
        // for expression. Starting at -1 sets all bits, which means nothing has been seen yet.
        var downloadPrice: Int? = 0
        var expression: List<String>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected with an error naming both the property and
                    // the JSON key, instead of falling back to a default.
                    downloadPrice = downloadPriceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "downloadPrice",
                        "download_price",
                        reader,
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    expression = expressionAdapter.fromJson(reader)
                    if (expression == null) {
                        throw Util.unexpectedNull("expression", "expression", reader)
                    }
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, so this branch runs only when both keys were
        // present.
        return if (mask == 0xFFFFFFFC.toInt()) {
            DD(
                downloadPrice = downloadPrice!!,
                expression = expression!!,
            )
        } else {
            // Example: JSON holding only expression leaves mask at 0xFFFFFFFD. Bit 0 is still set,
            // so the constructor ignores the 0 passed for downloadPrice and uses DD's own default.
            // The constructor is looked up on first need and reused afterwards.
            val localConstructor =
                this.constructorRef
                    ?: DD::class.java
                        .getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            localConstructor.newInstance(downloadPrice, expression, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DD?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("download_price")
        downloadPriceAdapter.toJson(writer, value_.downloadPrice)
        writer.name("expression")
        expressionAdapter.toJson(writer, value_.expression)
        writer.endObject()
    }
}
