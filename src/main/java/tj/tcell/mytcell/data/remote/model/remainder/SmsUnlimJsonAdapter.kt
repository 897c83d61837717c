/*
 * Converts JSON objects with nine snake_case keys into SmsUnlim and back through Moshi. fromJson
 * reads keys in any order and routes them through one shared String adapter and one shared Int
 * adapter, clearing a bit in a mask for each key it sees. If all nine keys arrive, it calls the
 * plain constructor; otherwise it calls the Kotlin default-arguments constructor by reflection,
 * passing the mask so the missing fields take their defaults. That constructor is looked up once
 * and cached for later calls. toJson writes the same nine keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SmsUnlimJsonAdapter(moshi: Moshi) : JsonAdapter<SmsUnlim>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must stay
     * in step with the when branches and the mask bits in fromJson.
     */
    private val options = JsonReader.Options.of(
        "fee_date_txt", "id", "ratio", "remainders",
        "serv_name", "serv_type", "sstat_id", "total_prov", "traffic_txt"
    )
    /**
     * Shared by the three String fields fee_date_txt, serv_name and traffic_txt, while idAdapter
     * serves the six Int fields.
     */
    private val feeDateTxtAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "feeDateTxt")
    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java, emptySet(), "id")

    /**
     * Volatile so a constructor cached by one thread is seen by the others; if two threads race,
     * each only does the same lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<SmsUnlim>? = null

    override fun toString() = "GeneratedJsonAdapter(SmsUnlim)"

    override fun fromJson(reader: JsonReader): SmsUnlim {
        reader.beginObject()
        var feeDateTxt: String? = null
        var id: Int? = null
        var ratio: Int? = null
        var remainders: Int? = null
        var servName: String? = null
        var servType: Int? = null
        var sstatId: Int? = null
        var totalProv: Int? = null
        var trafficTxt: String? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask = 0xFFFFFFFF.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { feeDateTxt = feeDateTxtAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { id = idAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { ratio = idAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { remainders = idAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { servName = feeDateTxtAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { servType = idAdapter.fromJson(reader); mask = mask and 32.inv() }
                6 -> { sstatId = idAdapter.fromJson(reader); mask = mask and 64.inv() }
                7 -> { totalProv = idAdapter.fromJson(reader); mask = mask and 128.inv() }
                8 -> { trafficTxt = feeDateTxtAdapter.fromJson(reader); mask = mask and 256.inv() }
            }
        }
        reader.endObject()
        // All fields present: no defaults needed
        if (mask == 0xFFFFFE00.toInt()) {
            return SmsUnlim(feeDateTxt, id, ratio, remainders, servName, servType, sstatId, totalProv, trafficTxt)
        }
        // Example: if only ratio is missing, bit 2 stays set, so the mask is 0xFFFFFE04 rather
        // than 0xFFFFFE00 and parsing falls through to this reflective path.
        var ctor = constructorRef
        if (ctor == null) {
            ctor = SmsUnlim::class.java.getDeclaredConstructor(
                String::class.java, java.lang.Integer::class.java, java.lang.Integer::class.java,
                java.lang.Integer::class.java, String::class.java, java.lang.Integer::class.java,
                java.lang.Integer::class.java, java.lang.Integer::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }
        // The trailing null fills the marker parameter slot that the default-arguments constructor
        // requires.
        return ctor.newInstance(feeDateTxt, id, ratio, remainders, servName, servType, sstatId, totalProv, trafficTxt, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SmsUnlim?) {
        if (value == null) {
            // A null top-level value is refused here; a nullSafe wrapper is needed to write it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fee_date_txt"); feeDateTxtAdapter.toJson(writer, value.feeDateTxt)
        writer.name("id"); idAdapter.toJson(writer, value.id)
        writer.name("ratio"); idAdapter.toJson(writer, value.ratio)
        writer.name("remainders"); idAdapter.toJson(writer, value.remainders)
        writer.name("serv_name"); feeDateTxtAdapter.toJson(writer, value.servName)
        writer.name("serv_type"); idAdapter.toJson(writer, value.servType)
        writer.name("sstat_id"); idAdapter.toJson(writer, value.sstatId)
        writer.name("total_prov"); idAdapter.toJson(writer, value.totalProv)
        writer.name("traffic_txt"); feeDateTxtAdapter.toJson(writer, value.trafficTxt)
        writer.endObject()
    }
}
