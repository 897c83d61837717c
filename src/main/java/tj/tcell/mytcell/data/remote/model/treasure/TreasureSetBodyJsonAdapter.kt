package tj.tcell.mytcell.data.remote.model.treasure

import bg.JsonAdapter
import bg.JsonReader
import bg.JsonWriter
import bg.Moshi

import cg.Util

import java.lang.reflect.Constructor

/**
 * One nullable adapter serves both fields, so JSON null is accepted and stored.
 */
class TreasureSetBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TreasureSetBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("price", "action")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<TreasureSetBody>? = null

    override fun fromJson(reader: JsonReader): TreasureSetBody {
        reader.d()
        var price: Int? = null
        var action: Int? = null
        var mask = -1
        while (true) {
            if (!reader.r()) {
                reader.l()
                // -4 only when both keys appeared. A missing key keeps its bit set, so its default
                // applies.
                return if (mask == 0xFFFFFFFC.toInt()) {
                    TreasureSetBody(price, action)
                } else {
                    val localConstructor =
                        constructorRef ?: TreasureSetBody::class.java.getDeclaredConstructor(
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.c
                        ).apply { constructorRef = this }
                    localConstructor.newInstance(price, action, mask, null)
                }
            }
            when (reader.X(options)) {
                -1 -> {
                    reader.i0()
                    reader.l0()
                }
                0 -> {
                    price = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // An explicit null still clears the bit, so action stays null instead of
                    // becoming 0.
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
        writer.d()
        writer.w("price")
        nullableIntAdapter.toJson(writer, value_.price)
        writer.w("action")
        nullableIntAdapter.toJson(writer, value_.action)
        writer.n()
    }

    /**
     * 37 = 21 prefix + 15 name + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TreasureSetBody").append(')')
    }
}
