package tj.tcell.mytcell.data.remote.model.trafficTransfer

import bg.JsonAdapter
import bg.JsonReader
import bg.JsonWriter
import bg.Moshi

import cg.Util

import java.lang.reflect.Constructor

/**
 * Fails when packVol or packId is absent or JSON null; only a missing msisdnB falls back to its
 * default.
 */
class TrafficTransferBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TrafficTransferBody>() {

    /**
     * The order here fixes the branch numbers in fromJson: 0 msisdnB, 1 packVol, 2 packId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msisdnB", "packVol", "packId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msisdnB")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "packVol")

    /**
     * Cached after the first lookup; a race between threads only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TrafficTransferBody>? = null

    override fun fromJson(reader: JsonReader): TrafficTransferBody {
        reader.d()
        var msisdnB: String? = null
        var packVol: Int? = null
        var packId: Int? = null
        // Only msisdnB has a default value, so only its bit is tracked
        var mask = -1
        while (true) {
            if (!reader.r()) {
                reader.l()
                // -2 (0xFFFFFFFE) means msisdnB was read, so the plain constructor works. -1 means
                // it was absent, and the default-aware constructor must fill it.
                return if (mask == 0xFFFFFFFE.toInt()) {
                    TrafficTransferBody(
                        msisdnB = msisdnB as String,
                        packVol = packVol
                            ?: throw Util.e(
                                "packVol",
                                "packVol",
                                reader
                            ),
                        packId = packId
                            ?: throw Util.e(
                                "packId",
                                "packId",
                                reader
                            )
                    )
                } else {
                    // Kotlin's default-argument constructor takes the mask as an extra Int; a set
                    // bit selects that parameter's default.
                    val localConstructor =
                        constructorRef ?: TrafficTransferBody::class.java.getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.c
                        ).apply { constructorRef = this }
                    localConstructor.newInstance(
                        msisdnB,
                        packVol
                            ?: throw Util.e(
                                "packVol",
                                "packVol", reader
                            ),
                        packId
                            ?: throw Util.e(
                                "packId",
                                "packId",
                                reader
                            ),
                        mask,
                        null
                    )
                }
            }
            // Unknown names take the -1 branch and set no field or mask bit.
            when (reader.X(options)) {
                -1 -> {
                    reader.i0()
                    reader.l0()
                }
                0 -> {
                    val res = stringAdapter.fromJson(reader)
                    // JSON null is rejected here, not replaced by the empty default.
                    if (res == null) {
                        throw Util.j("msisdnB", "msisdnB", reader)
                    } else {
                        msisdnB = res
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    val res = intAdapter.fromJson(reader)
                    if (res == null) {
                        throw Util.j("packVol", "packVol", reader)
                    } else {
                        packVol = res
                    }
                }
                2 -> {
                    val res = intAdapter.fromJson(reader)
                    if (res == null) {
                        throw Util.j("packId", "packId", reader)
                    } else {
                        packId = res
                    }
                }
            }
        }
    }

    /**
     * A null value throws. All three fields are always written, msisdnB even when empty.
     */
    override fun toJson(writer: JsonWriter, value_: TrafficTransferBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.d()
        writer.w("msisdnB")
        stringAdapter.toJson(writer, value_.msisdnB)
        writer.w("packVol")
        intAdapter.toJson(writer, value_.packVol)
        writer.w("packId")
        intAdapter.toJson(writer, value_.packId)
        writer.n()
    }

    /**
     * Capacity 41 = 21 for the prefix + 19 for the name + 1 for ')'.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TrafficTransferBody").append(')')
    }
}
