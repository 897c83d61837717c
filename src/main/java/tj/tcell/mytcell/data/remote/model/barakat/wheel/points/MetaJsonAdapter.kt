/*
 * Maps Meta to and from a JSON object with the keys o_balance and page_number. fromJson reads each
 * known key, skips the rest and tracks seen keys in a two-bit mask. When either key is missing, it
 * calls Meta's default-argument constructor, found once by reflection and kept in constructorRef,
 * so the missing property gets its declared default. Moshi supplies this adapter to
 * PointsLuckyWheelModelJsonAdapter for its meta property.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.points

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("o_balance", "page_number")

    /**
     * Requested for the boxed Double class to match the nullable Double? property.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "oBalance")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pageNumber")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta {
        var oBalance: Double? = null
        var pageNumber: String? = null
        var maskIdx = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    oBalance = nullableDoubleAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x1.inv()
                }

                1 -> {
                    pageNumber = stringAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x2.inv()
                }
            }
        }
        reader.endObject()

        // Bits still set mark properties that were absent and take their defaults.
        return if (maskIdx == -4) {
            Meta(
                oBalance = oBalance,
                pageNumber = pageNumber,
            )
        } else {
            // For {"page_number":null} only 0x2 is cleared, so the mask ends at -3. pageNumber is
            // then null, because the key was present, while oBalance takes its 0.0 default. An
            // empty object keeps the mask at -1, and both defaults apply.
            val localCtor = constructorRef ?: Meta::class.java.getDeclaredConstructor(
                java.lang.Double::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            localCtor.newInstance(oBalance, pageNumber, maskIdx, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("o_balance")
        nullableDoubleAdapter.toJson(writer, value.oBalance)

        writer.name("page_number")
        stringAdapter.toJson(writer, value.pageNumber)

        writer.endObject()
    }

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Meta)") }
}
