/*
 * Reads and writes Rules as a JSON object with a single partner_fee key, handing the value to the
 * PartnerFee adapter obtained from Moshi. fromJson clears bit 0 of a mask when the key is seen and
 * then builds Rules directly. When the key is absent it looks up the defaults constructor, caches
 * it in constructorRef, and lets that constructor apply the default PartnerFee().
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RulesJsonAdapter(moshi: Moshi) : JsonAdapter<Rules>() {
    val options: JsonReader.Options = JsonReader.Options.of("partner_fee")

    val partnerFeeAdapter: JsonAdapter<PartnerFee?> =
        moshi.adapter(PartnerFee::class.java, emptySet(), "partnerFee")

    @Volatile
    var constructorRef: Constructor<Rules>? = null

    override fun fromJson(reader: JsonReader): Rules {
        var partnerFee: PartnerFee? = null
        // Bit 0 stays set only if partner_fee never appears; whatever the adapter returns for the
        // key, null included, replaces the default.
        var bitmask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their whole value, nested or not.
                    reader.skipValue()
                }
                0 -> {
                    partnerFee = partnerFeeAdapter.fromJson(reader)
                    bitmask = bitmask and 1.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFE means only bit 0 was cleared, so the key was present and no default is
        // needed.
        if (bitmask == 0xFFFFFFFE.toInt()) {
            return Rules(partnerFee)
        }

        // An absent property takes its default via the synthetic constructor
        val constructor = constructorRef ?: Rules::class.java.getDeclaredConstructor(
            PartnerFee::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return constructor.newInstance(partnerFee, bitmask, null)
    }

    /**
     * A null Rules is rejected rather than written as JSON null; the partner_fee key is always
     * written, even when its value is null.
     */
    override fun toJson(writer: JsonWriter, value: Rules?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partner_fee")
        partnerFeeAdapter.toJson(writer, value.partnerFee)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Rules)"
    }
}
