package tj.tcell.mytcell.data.remote.model.annualpackages

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.internal.Util
import java.lang.reflect.Constructor

class GiftAnnualPackageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GiftAnnualPackageModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resultMsg")

    private val resultMsgAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "resultMsg"
    )

    @Volatile
    private var constructor: Constructor<GiftAnnualPackageModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GiftAnnualPackageModel)"

    override fun fromJson(reader: JsonReader): GiftAnnualPackageModel {
        // Bit 0 stays set until "resultMsg" is read. -1 with bit 0 cleared is -2.
        var mask = -1
        var resultMsg: String? = null
        reader.d()
        while (reader.r()) {
            when (reader.X(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.i0()
                    reader.l0()
                }

                0 -> {
                    resultMsg = resultMsgAdapter.fromJson(reader)
                    // A null value still clears the bit, so null is kept instead of being replaced
                    // by the default.
                    mask = mask and (1.toInt().inv())
                }
            }
        }
        reader.l()
        return if (mask == -2) {
            GiftAnnualPackageModel(
                resultMsg = resultMsg
            )
        } else {
            // Reached only when "resultMsg" is absent, including for an empty object. The lookup
            // is cached, and two threads may both run it and each store an equivalent constructor.
            @Suppress("UNCHECKED_CAST") val localConstructor:
                    Constructor<GiftAnnualPackageModel> =
                constructor
                    ?: GiftAnnualPackageModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.c
                    ).also { constructor = it }

            localConstructor.newInstance(
                resultMsg,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GiftAnnualPackageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.w("resultMsg")
        resultMsgAdapter.toJson(writer, value_.resultMsg)
        writer.n()
    }
}
