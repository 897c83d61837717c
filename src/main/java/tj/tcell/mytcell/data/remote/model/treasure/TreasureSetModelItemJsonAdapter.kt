package tj.tcell.mytcell.data.remote.model.treasure

import bg.JsonAdapter
import bg.JsonReader
import bg.JsonWriter
import bg.Moshi

import cg.Util

import java.lang.reflect.Constructor

/**
 * Absent keys become 0, while a JSON null is kept as null.
 */
class TreasureSetModelItemJsonAdapter(moshi: Moshi) : JsonAdapter<TreasureSetModelItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("price", "volume")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<TreasureSetModelItem>? = null

    override fun fromJson(reader: JsonReader): TreasureSetModelItem {
        reader.d()
        var price: Int? = null
        var volume: Int? = null
        var mask = -1
        while (true) {
            if (!reader.r()) {
                reader.l()
                // -4 only when both keys appeared; any set bit makes that field default to 0.
                return if (mask == 0xFFFFFFFC.toInt()) {
                    TreasureSetModelItem(price, volume)
                } else {
                    val localConstructor =
                        constructorRef ?: TreasureSetModelItem::class.java.getDeclaredConstructor(
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.c
                        ).apply { constructorRef = this }
                    localConstructor.newInstance(price, volume, mask, null)
                }
            }
            when (reader.X(options)) {
                -1 -> {
                    reader.i0()
                    reader.l0()
                }
                0 -> {
                    // Clearing the bit even on null keeps an explicit null from turning into 0.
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
        writer.d()
        writer.w("price")
        nullableIntAdapter.toJson(writer, value_.price)
        writer.w("volume")
        nullableIntAdapter.toJson(writer, value_.volume)
        writer.n()
    }

    /**
     * 42 = 21 prefix + 20 name + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TreasureSetModelItem").append(')')
    }
}
