/*
 * Maps Airport to a JSON object with keys "DME", "DYU" and "VKO", with each value handled by its
 * own Moshi adapter. fromJson reads keys in any order, ignores unknown ones, and marks each
 * property it saw by clearing a bit in mask0. The mask then picks between the primary constructor
 * and the default-arguments constructor cached in constructorRef. toJson always writes all three
 * keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirportJsonAdapter(moshi: Moshi) : JsonAdapter<Airport>() {

    /**
     * Positions 0, 1 and 2 must match the when branches in fromJson and the bit each branch
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DME", "DYU", "VKO")
    private val dmeAdapter: JsonAdapter<DME> = moshi.adapter(
        DME::class.java, emptySet(), "dME"
    )
    private val dyuAdapter: JsonAdapter<DYU> = moshi.adapter(
        DYU::class.java, emptySet(), "dYU"
    )
    private val vkoAdapter: JsonAdapter<VKO> = moshi.adapter(
        VKO::class.java, emptySet(), "vKO"
    )

    @Volatile
    private var constructorRef: Constructor<Airport>? = null

    override fun fromJson(reader: JsonReader): Airport {
        var dme: DME? = null
        var dyu: DYU? = null
        var vko: VKO? = null

        // Bits 0, 1 and 2 stand for dME, dYU and vKO. A repeated key overwrites the earlier value
        // and clears the same bit again.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dme = dmeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    dyu = dyuAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    vko = vkoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When all three keys are present, the low three bits are cleared, giving 0xfffffff8. If
        // "VKO" is missing, the mask is 0xfffffffc, so bit 2 tells the constructor to use VKO().
        if (mask0 == 0xfffffff8.toInt()) {
            return Airport(
                dme,
                dyu,
                vko
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic constructor
            val localConstructor = constructorRef ?: Airport::class.java.getDeclaredConstructor(
                DME::class.java, DYU::class.java, VKO::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            return localConstructor.newInstance(
                dme,
                dyu,
                vko,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Airport?) {
        // A non-null value is required here; callers that need null support must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("DME")
        dmeAdapter.toJson(writer, value.dME)
        writer.name("DYU")
        dyuAdapter.toJson(writer, value.dYU)
        writer.name("VKO")
        vkoAdapter.toJson(writer, value.vKO)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Airport").append(')')
    }
}
