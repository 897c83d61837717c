/*
 * Converts between JSON objects and Rules through Moshi, handling only the partner_fee key and
 * skipping every other key. fromJson tracks in one mask bit whether that key was read. It then
 * builds Rules either directly or through a reflectively found constructor that receives the mask.
 * toJson writes a single partner_fee entry.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RulesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Rules>() {
  private val options: JsonReader.Options = JsonReader.Options.of("partner_fee")

  private val partnerFeeAdapter: JsonAdapter<PartnerFee?> = moshi.adapter(PartnerFee::class.java,
      emptySet(), "partnerFee")

  @Volatile
  private var cachedConstructor: Constructor<Rules>? = null

  override fun fromJson(reader: JsonReader): Rules {
    var partnerFee: PartnerFee? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          partnerFee = partnerFeeAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
      }
    }
    reader.endObject()
    // With one key, only bit 0 matters. A missing partner_fee leaves mask0 at -1, so the
    // reflective constructor supplies PartnerFee(). An explicit null clears the bit and yields a
    // null partnerFee.
    return if (mask0 == 0xfffffffe.toInt()) {
      Rules(
        partnerFee = partnerFee
      )
    } else {
      // The constructor is looked up once and stored in cachedConstructor; the trailing null fills
      // the DefaultConstructorMarker slot.
      val localConstructor = cachedConstructor ?: Rules::class.java.getDeclaredConstructor(
          PartnerFee::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { cachedConstructor = it }
      localConstructor.newInstance(
        partnerFee,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Rules?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("partner_fee")
    partnerFeeAdapter.toJson(writer, value_.partnerFee)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Rules").append(')')
  }
}
