/*
 * Converts TreasureSetBody to and from a JSON object with keys price and action, using one
 * nullable Int adapter for both. fromJson clears bit 0 of a mask when it sees price and bit 1 when
 * it sees action. It then builds the object directly if both keys came, or through a cached
 * reflective constructor that fills defaults for the missing ones. toJson writes both keys,
 * including null values.
 */
package tj.tcell.mytcell.data.remote.model.treasure

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TreasureSetBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TreasureSetBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("price", "action")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<TreasureSetBody>? = null

    override fun fromJson(reader: JsonReader): TreasureSetBody {
        reader.beginObject()
        var price: Int? = null
        var action: Int? = null
        var mask = -1
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // When both keys are present the mask is 0xFFFFFFFC, and the values, nulls
                // included, go straight to the constructor.
                return if (mask == 0xFFFFFFFC.toInt()) {
                    TreasureSetBody(price, action)
                } else {
                    val localConstructor =
                        constructorRef ?: TreasureSetBody::class.java.getDeclaredConstructor(
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).apply { constructorRef = this }
                    // For example, {"price":50} leaves bit 1 set, so action takes its default 0
                    // while price is 50.
                    localConstructor.newInstance(price, action, mask, null)
                }
            }
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is kept and still clears the bit, so {"action":null}
                    // yields action null, not the default 0.
                    price = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    action = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: TreasureSetBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("price")
        nullableIntAdapter.toJson(writer, value_.price)
        writer.name("action")
        nullableIntAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TreasureSetBody").append(')')
    }
}
