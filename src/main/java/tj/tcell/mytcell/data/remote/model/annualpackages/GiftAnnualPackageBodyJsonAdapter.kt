/*
 * Converts between GiftAnnualPackageBody values and JSON objects that have "id" and "receiver"
 * keys. fromJson reads the object once and stores each known value. For each key it reads, it
 * clears one bit of a local mask. It then uses either the plain constructor or a synthetic
 * constructor, found by reflection, that takes the mask. The only shared state is the cached
 * constructor, which is filled on the first read that lacks a key.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftAnnualPackageBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GiftAnnualPackageBody>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 for "id" and 1 for
     * "receiver".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "receiver")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "id"
    )
    private val receiverAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "receiver"
    )

    @Volatile
    private var constructor: Constructor<GiftAnnualPackageBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GiftAnnualPackageBody)"

    override fun fromJson(reader: JsonReader): GiftAnnualPackageBody {
        reader.beginObject()
        // All bits start set. Bit 0 clears when "id" is read and bit 1 clears when "receiver" is
        // read, so a bit that is still set marks a key missing from the JSON.
        var mask = -1
        var id: Int? = 0
        var receiver: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null for either field fails the whole read with a
                        // JsonDataException instead of falling back to a default.
                        throw Util.unexpectedNull(
                            "id", "id", reader
                        )
                    }
                    mask = mask and (1.toInt().inv())
                }

                1 -> {
                    receiver = receiverAdapter.fromJson(reader)
                    if (receiver == null) {
                        throw Util.unexpectedNull(
                            "receiver_", "receiver", reader
                        )
                    }
                    mask = mask and (2.toInt().inv())
                }
            }
        }
        reader.endObject()
        // -4 equals ~3, so both bits are cleared. With only "id" present the mask is -1 and ~1 =
        // -2. The reflective path then runs, and the set bit 1 tells the synthetic constructor to
        // use the default for receiver.
        return if (mask == -4) {
            GiftAnnualPackageBody(
                id = id as Int,
                receiver = receiver as String
            )
        } else {
            // The @Volatile field lets threads share one lookup; a race only repeats the
            // getDeclaredConstructor call.
            @Suppress("UNCHECKED_CAST") val localConstructor:
                    Constructor<GiftAnnualPackageBody> =
                constructor
                    ?: GiftAnnualPackageBody::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructor = it }

            localConstructor.newInstance(
                id,
                receiver,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GiftAnnualPackageBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("receiver")
        receiverAdapter.toJson(writer, value_.receiver)
        writer.endObject()
    }
}
