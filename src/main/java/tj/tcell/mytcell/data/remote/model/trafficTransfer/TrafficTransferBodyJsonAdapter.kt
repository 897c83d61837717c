/*
 * Converts TrafficTransferBody to and from a JSON object. Keys are matched through one
 * JsonReader.Options table, and values are read with String and Int adapters taken from the given
 * Moshi. fromJson collects each field into a local and uses a bit mask to note whether msisdnB
 * arrived. It then picks the plain constructor or a cached reflective one that supplies the
 * default. toJson always writes all three keys in a fixed order, and a JSON null or a missing
 * packVol or packId raises an error instead of producing an object.
 */
package tj.tcell.mytcell.data.remote.model.trafficTransfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TrafficTransferBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TrafficTransferBody>() {

    /**
     * Option indexes match the when cases in fromJson: 0 is msisdnB, 1 is packVol and 2 is packId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msisdnB", "packVol", "packId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msisdnB")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "packVol")

    @Volatile
    private var constructorRef: Constructor<TrafficTransferBody>? = null

    override fun fromJson(reader: JsonReader): TrafficTransferBody {
        reader.beginObject()
        var msisdnB: String? = null
        var packVol: Int? = null
        var packId: Int? = null
        // Only msisdnB has a default value, so only its bit is tracked
        var mask = -1
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // The mask equals this value only when bit 0 alone is cleared, meaning msisdnB was
                // read, so the ordinary constructor gets every value; for example
                // {"msisdnB":"x","packVol":5,"packId":2}.
                return if (mask == 0xFFFFFFFE.toInt()) {
                    TrafficTransferBody(
                        msisdnB = msisdnB as String,
                        packVol = packVol
                            ?: throw Util.missingProperty(
                                "packVol",
                                "packVol",
                                reader
                            ),
                        packId = packId
                            ?: throw Util.missingProperty(
                                "packId",
                                "packId",
                                reader
                            )
                    )
                } else {
                    // Reached when msisdnB was absent and the mask is still -1, for example
                    // {"packVol":5,"packId":2}; the set bit 0 tells the synthetic constructor to
                    // use the default for msisdnB instead of the null that is passed.
                    val localConstructor =
                        constructorRef ?: TrafficTransferBody::class.java.getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).apply { constructorRef = this }
                    localConstructor.newInstance(
                        msisdnB,
                        packVol
                            ?: throw Util.missingProperty(
                                "packVol",
                                "packVol", reader
                            ),
                        packId
                            ?: throw Util.missingProperty(
                                "packId",
                                "packId",
                                reader
                            ),
                        mask,
                        null
                    )
                }
            }
            // -1 marks a key outside options; skipping its name and value ignores unknown fields,
            // while a repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val res = stringAdapter.fromJson(reader)
                    if (res == null) {
                        throw Util.unexpectedNull("msisdnB", "msisdnB", reader)
                    } else {
                        msisdnB = res
                    }
                    // Clearing bit 0 records that msisdnB was supplied, which decides the
                    // constructor path once the object ends.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    val res = intAdapter.fromJson(reader)
                    if (res == null) {
                        throw Util.unexpectedNull("packVol", "packVol", reader)
                    } else {
                        packVol = res
                    }
                }
                2 -> {
                    val res = intAdapter.fromJson(reader)
                    if (res == null) {
                        throw Util.unexpectedNull("packId", "packId", reader)
                    } else {
                        packId = res
                    }
                }
            }
        }
    }

    /**
     * Accepts only a non-null value, as the exception message says; nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TrafficTransferBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("msisdnB")
        stringAdapter.toJson(writer, value_.msisdnB)
        writer.name("packVol")
        intAdapter.toJson(writer, value_.packVol)
        writer.name("packId")
        intAdapter.toJson(writer, value_.packId)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TrafficTransferBody").append(')')
    }
}
