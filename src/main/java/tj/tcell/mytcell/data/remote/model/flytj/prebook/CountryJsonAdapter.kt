/*
 * Reads and writes Country as a JSON object keyed AZ, RU and TJ, passing each value to Moshi's
 * adapter for AZ, RU or TJ. While parsing, each recognised key clears one bit of a mask, and
 * unknown keys are skipped along with their values. A full read goes through the ordinary
 * constructor. A partial read goes through a reflectively found defaults constructor, cached in
 * constructorRef, which fills missing properties with new AZ(), RU() or TJ() objects. toJson
 * writes all three keys in order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryJsonAdapter(moshi: Moshi) : JsonAdapter<Country>() {

    private val options: JsonReader.Options = JsonReader.Options.of("AZ", "RU", "TJ")
    private val azAdapter: JsonAdapter<AZ> = moshi.adapter(AZ::class.java, emptySet(), "aZ")
    private val ruAdapter: JsonAdapter<RU> = moshi.adapter(RU::class.java, emptySet(), "rU")
    private val tjAdapter: JsonAdapter<TJ> = moshi.adapter(TJ::class.java, emptySet(), "tJ")

    @Volatile
    private var constructorRef: Constructor<Country>? = null

    override fun fromJson(reader: JsonReader): Country? {
        var mask = -1
        var azInfo: AZ? = null; var ruInfo: RU? = null; var tjInfo: TJ? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value, and clearing the same bit twice
            // changes nothing.
            when (reader.selectName(options)) {
                0 -> { azInfo = azAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { ruInfo = ruAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                2 -> { tjInfo = tjAdapter.fromJson(reader); mask = mask and 0x04.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Every property was read when its bit is cleared; otherwise the defaults constructor fills the rest
        if (mask == -8) {
            return Country(
                aZ = azInfo,
                rU = ruInfo,
                tJ = tjInfo
            )
        } else {
            // An empty JSON object leaves the mask at -1, so all three properties come from their
            // declared defaults.
            val constructor = this.constructorRef ?: Country::class.java.getDeclaredConstructor(
                AZ::class.java,
                RU::class.java,
                TJ::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return constructor.newInstance(azInfo, ruInfo, tjInfo, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Country?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("AZ"); azAdapter.toJson(writer, value.aZ)
        writer.name("RU"); ruAdapter.toJson(writer, value.rU)
        writer.name("TJ"); tjAdapter.toJson(writer, value.tJ)
        writer.endObject()
    }

    /**
     * 29 is the exact length of the appended string.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Country)") }
}
