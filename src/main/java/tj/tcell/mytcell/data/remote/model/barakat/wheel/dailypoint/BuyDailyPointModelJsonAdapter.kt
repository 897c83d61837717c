/*
 * Converts BuyDailyPointModel to and from JSON with Moshi. fromJson reads keys in any order,
 * decodes each value with an adapter fetched from Moshi at construction, and clears one mask bit
 * per key it sees. The mask then picks either the primary constructor or a cached reflective
 * default constructor, which fills in the absent properties. toJson always writes code, then
 * error.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BuyDailyPointModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BuyDailyPointModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "error")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "code"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "error"
    )

    @Volatile
    private var constructorRef: Constructor<BuyDailyPointModel>? = null

    override fun fromJson(reader: JsonReader): BuyDailyPointModel {
        var code: Int? = null
        var error: String? = null
        // All bits start set; bit 0 stands for code and bit 1 for error.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, selectName leaves the name unread, so the name is
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = intAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so code becomes null rather than
                    // 0.
                    mask = mask and 1.inv()
                }

                1 -> {
                    error = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // -1 with bits 0 and 1 cleared is -4, which means both keys were present.
        return if (mask == -4) {
            BuyDailyPointModel(
                code,
                error
            )
        } else {
            // Some properties are missing: let the synthetic constructor apply their defaults
            val constructor = constructorRef
                ?: BuyDailyPointModel::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Set mask bits tell the constructor which parameters take defaults. If only code was
            // present, the mask is -2, so error becomes an empty string.
            constructor.newInstance(
                code,
                error,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BuyDailyPointModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("code")
        intAdapter.toJson(writer, value_.code)

        writer.name("error")
        stringAdapter.toJson(writer, value_.error)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BuyDailyPointModel)"
}
