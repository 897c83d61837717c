/*
 * Converts a TransferBannerList to and from a JSON object holding two arrays, banner_list and
 * available_list, handing each element to the TariffBanner or AvailableTariff adapter that Moshi
 * resolves. Both keys are required on read: an explicit null fails during the loop, and an absent
 * key fails after the object ends. Unknown keys are skipped.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TransferBannerListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransferBannerList>() {

    private val options = JsonReader.Options.of("banner_list", "available_list")

    /**
     * Types.newParameterizedType builds the List<TariffBanner> type, so Moshi returns a list
     * adapter that reads each element with the TariffBanner adapter, and an element that fails to
     * parse fails the whole read.
     */
    private val bannerListAdapter = moshi.adapter<List<TariffBanner>>(
        Types.newParameterizedType(List::class.java, TariffBanner::class.java), emptySet(), "bannerList"
    )

    /**
     * Same construction for the List<AvailableTariff> element type.
     */
    private val availableListAdapter = moshi.adapter<List<AvailableTariff>>(
        Types.newParameterizedType(List::class.java, AvailableTariff::class.java), emptySet(), "availableList"
    )

    override fun toJson(writer: JsonWriter, value: TransferBannerList?) {
        // A null value throws NullPointerException rather than writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner_list")
        bannerListAdapter.toJson(writer, value.bannerList)
        writer.name("available_list")
        availableListAdapter.toJson(writer, value.availableList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TransferBannerList)"

    override fun fromJson(reader: JsonReader): TransferBannerList =
        reader.run {
            beginObject()
            // Null here means the key has not been seen yet; a repeated key replaces the earlier
            // list.
            var banner: List<TariffBanner>? = null
            var available: List<AvailableTariff>? = null
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> banner = bannerListAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("bannerList", "banner_list", this)
                    1 -> available = availableListAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("availableList", "available_list", this)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // These checks run only after endObject, so the whole object is consumed before a
            // missing key is reported.
            TransferBannerList(
                bannerList = banner ?: throw Util.missingProperty("bannerList", "banner_list", this),
                availableList = available ?: throw Util.missingProperty("availableList", "available_list", this),
            )
        }
}
