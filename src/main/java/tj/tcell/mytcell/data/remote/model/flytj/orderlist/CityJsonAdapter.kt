/*
 * Converts between a JSON object keyed BAK, DXB, DYU, MOW, SVX and UFA and a City, passing each
 * value to the adapter Moshi supplies for that entry's type. Reading records each present key in a
 * six-bit mask. When all six keys appear, City is built directly; otherwise a cached reflective
 * constructor gives each missing entry City's default instance. Writing emits all six keys in
 * order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<City>() {
    private val options = JsonReader.Options.of("BAK", "DXB", "DYU", "MOW", "SVX", "UFA")

    /**
     * The nested adapters are fetched once, when this adapter is created, and reused on every read
     * and write.
     */
    private val bAKAdapter = moshi.adapter<BAK>(BAK::class.java, emptySet(), "bAK")

    private val dXBAdapter = moshi.adapter<DXBX>(DXBX::class.java, emptySet(), "dXB")

    private val dYUAdapter = moshi.adapter<DYUX>(DYUX::class.java, emptySet(), "dYU")

    private val mOWAdapter = moshi.adapter<MOW>(MOW::class.java, emptySet(), "mOW")

    private val sVXAdapter = moshi.adapter<SVXX>(SVXX::class.java, emptySet(), "sVX")

    private val uFAAdapter = moshi.adapter<UFAX>(UFAX::class.java, emptySet(), "uFA")

    @Volatile
    private var constructorRef: Constructor<City>? = null

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(City)") }

    override fun fromJson(reader: JsonReader): City? {
        reader.beginObject()
        var bAK: BAK? = null
        var dXB: DXBX? = null
        var dYU: DYUX? = null
        var mOW: MOW? = null
        var sVX: SVXX? = null
        var uFA: UFAX? = null
        // A bit left set marks a property missing from the JSON, which then takes its default value
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Any value read here, including a null returned by the delegate, clears bit
                    // 0x1 and so replaces City's default BAK().
                    bAK = bAKAdapter.fromJson(reader)
                    mask = (mask and 0x1.inv())
                }
                1 -> {
                    dXB = dXBAdapter.fromJson(reader)
                    mask = (mask and 0x2.inv())
                }
                2 -> {
                    dYU = dYUAdapter.fromJson(reader)
                    mask = (mask and 0x4.inv())
                }
                3 -> {
                    mOW = mOWAdapter.fromJson(reader)
                    mask = (mask and 0x8.inv())
                }
                4 -> {
                    sVX = sVXAdapter.fromJson(reader)
                    mask = (mask and 0x10.inv())
                }
                5 -> {
                    uFA = uFAAdapter.fromJson(reader)
                    mask = (mask and 0x20.inv())
                }
            }
        }
        reader.endObject()
        // Six keys occupy bits 0–5, so a complete object leaves 0xFFFFFFC0. JSON with only BAK and
        // MOW leaves 0x2, 0x4, 0x10 and 0x20 set, giving 0xFFFFFFF6; DXB, DYU, SVX and UFA then
        // get their defaults through the constructor below.
        if (mask == 0xFFFFFFC0.toInt()) {
            return City(
                bAK = bAK,
                dXB = dXB,
                dYU = dYU,
                mOW = mOW,
                sVX = sVX,
                uFA = uFA
            )
        }
        // The parameters list the six entry types in declaration order, then a primitive int for
        // the mask, then the marker type. The result is cached, so reflection runs only on the
        // first incomplete object.
        val localConstructor = constructorRef
            ?: City::class.java.getDeclaredConstructor(
                BAK::class.java, DXBX::class.java, DYUX::class.java,
                MOW::class.java, SVXX::class.java, UFAX::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        // For each set bit, the constructor ignores the passed null and creates that entry's
        // default. The final null fills the marker.
        return localConstructor.newInstance(*arrayOf(bAK, dXB, dYU, mOW, sVX, uFA, mask, null))
    }

    override fun toJson(writer: JsonWriter, value: City?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // All six keys are written in fixed order, and a null entry is handed to its delegate as
        // is.
        writer.beginObject()
        writer.name("BAK")
        bAKAdapter.toJson(writer, value.bAK)
        writer.name("DXB")
        dXBAdapter.toJson(writer, value.dXB)
        writer.name("DYU")
        dYUAdapter.toJson(writer, value.dYU)
        writer.name("MOW")
        mOWAdapter.toJson(writer, value.mOW)
        writer.name("SVX")
        sVXAdapter.toJson(writer, value.sVX)
        writer.name("UFA")
        uFAAdapter.toJson(writer, value.uFA)
        writer.endObject()
    }
}
