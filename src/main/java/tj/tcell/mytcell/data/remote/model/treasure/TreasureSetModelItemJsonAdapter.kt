/*
 * Converts TreasureSetModelItem to and from a JSON object with keys price and volume through one
 * shared nullable Int adapter. fromJson starts a mask at -1 and records which keys appeared by
 * clearing bit 0 for price and bit 1 for volume. A full match of the mask calls the constructor
 * directly. Otherwise a reflective constructor, looked up once and cached, substitutes 0 for each
 * absent field. toJson writes both keys every time, nulls included.
 */
package tj.tcell.mytcell.data.remote.model.treasure

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TreasureSetModelItemJsonAdapter(moshi: Moshi) : JsonAdapter<TreasureSetModelItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("price", "volume")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<TreasureSetModelItem>? = null

    override fun fromJson(reader: JsonReader): TreasureSetModelItem {
        reader.beginObject()
        var price: Int? = null
        var volume: Int? = null
        var mask = -1
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // For example, {"price":10,"volume":null} clears both bits, giving mask 0xFFFFFFFC
                // and an item whose volume is null.
                return if (mask == 0xFFFFFFFC.toInt()) {
                    TreasureSetModelItem(price, volume)
                } else {
                    // For example, {} keeps the mask at -1, so both set bits tell the constructor
                    // to use the default 0 for price and volume.
                    val localConstructor =
                        constructorRef ?: TreasureSetModelItem::class.java.getDeclaredConstructor(
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).apply { constructorRef = this }
                    localConstructor.newInstance(price, volume, mask, null)
                }
            }
            // Keys outside options return -1 and are skipped together with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    price = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    volume = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: TreasureSetModelItem?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("price")
        nullableIntAdapter.toJson(writer, value_.price)
        writer.name("volume")
        nullableIntAdapter.toJson(writer, value_.volume)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TreasureSetModelItem").append(')')
    }
}
