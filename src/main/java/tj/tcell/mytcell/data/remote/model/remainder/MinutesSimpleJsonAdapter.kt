/*
 * Converts MinutesSimple to and from a JSON object keyed by the nine snake_case names. toJson
 * writes every field in a fixed order through two shared delegates, one for strings and one for
 * boxed ints. fromJson accepts keys in any order, skips unknown ones and records in a bitmask
 * which keys appeared. When all nine appeared it calls the primary constructor; otherwise it uses
 * a defaults-aware constructor, found by reflection once and cached in constructorRef.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class MinutesSimpleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MinutesSimple>() {
    /**
     * The key order sets the index that selectName returns, so it must match the when branches 0
     * to 8 and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fee_date_txt", "id", "ratio", "remainders",
            "serv_name", "serv_type", "sstat_id", "total_prov", "traffic_txt")

    /**
     * This one adapter serves feeDateTxt, servName and trafficTxt.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "feeDateTxt")

    /**
     * Int::class.javaObjectType requests boxed Integer, so the six Int? fields can carry null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "id")

    @Volatile
    private var constructorRef: Constructor<MinutesSimple>? = null

    override fun toJson(writer: JsonWriter, value: MinutesSimple?) {
        // A null top-level value is rejected here rather than written out.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fee_date_txt")
        stringAdapter.toJson(writer, value.feeDateTxt)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("ratio")
        intAdapter.toJson(writer, value.ratio)
        writer.name("remainders")
        intAdapter.toJson(writer, value.remainders)
        writer.name("serv_name")
        stringAdapter.toJson(writer, value.servName)
        writer.name("serv_type")
        intAdapter.toJson(writer, value.servType)
        writer.name("sstat_id")
        intAdapter.toJson(writer, value.sstatId)
        writer.name("total_prov")
        intAdapter.toJson(writer, value.totalProv)
        writer.name("traffic_txt")
        stringAdapter.toJson(writer, value.trafficTxt)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("MinutesSimple").append(')')
        }

    override fun fromJson(reader: JsonReader): MinutesSimple {
        var feeDateTxt: String? = null
        var id: Int? = null
        var ratio: Int? = null
        var remainders: Int? = null
        var servName: String? = null
        var servType: Int? = null
        var sstatId: Int? = null
        var totalProv: Int? = null
        var trafficTxt: String? = null
        // Starts with all 32 bits set. Each key that is read clears its own bit, so any set bit
        // among the low nine marks a missing key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, so the loop stays
                    // aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    feeDateTxt = stringAdapter.fromJson(reader)
                    // The bit is cleared whatever value was read, so a key present with null does
                    // not fall back to the declared default.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    ratio = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    remainders = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    servName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    servType = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    sstatId = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    totalProv = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    trafficTxt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
            }
        }
        reader.endObject()
        // All nine fields were read, so no defaults are needed
        if (mask0 == -512) {
            // -512 is all ones except the low nine bits, which is what remains after each of the
            // nine branches has run.
            return MinutesSimple(
                feeDateTxt = feeDateTxt,
                id = id,
                ratio = ratio,
                remainders = remainders,
                servName = servName,
                servType = servType,
                sstatId = sstatId,
                totalProv = totalProv,
                trafficTxt = trafficTxt,
            )
        }
        // The lookup matches the nine property types plus an Int mask and the marker type, which
        // is the extra constructor Kotlin provides for classes with default parameter values.
        val localConstructor: Constructor<MinutesSimple> = this.constructorRef ?: MinutesSimple::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The constructor is cached so later partial reads skip the reflective lookup.
            this.constructorRef = it
        }
        // Bits still set in mask0 tell the constructor to use defaults for those slots. For
        // example, if only id was read, mask0 is -1 and not 2, which is -3. Bits 0 and 2 to 8 stay
        // set, so id keeps its read value and the other eight fields get "" or 0. The final null
        // fills the marker slot.
        return localConstructor.newInstance(
            feeDateTxt,
            id,
            ratio,
            remainders,
            servName,
            servType,
            sstatId,
            totalProv,
            trafficTxt,
            mask0,
            null,
        )
    }
}
