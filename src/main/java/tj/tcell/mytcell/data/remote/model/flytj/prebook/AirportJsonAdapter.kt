/*
 * Reads and writes Airport as a JSON object with the keys DME, DYU and GYD, each handled by the
 * adapter for its own type. A three-bit mask records which keys appeared. If all three appeared,
 * the primary constructor is called. Otherwise a constructor found once by reflection and then
 * cached lets Airport supply DME(), DYU() or GYD() for the missing ones. Writing always emits the
 * three keys in that order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AirportJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Airport>() {
    /**
     * selectName returns 0, 1 or 2 according to this order, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DME", "DYU", "GYD")

    private val dmeAdapter: JsonAdapter<DME> = moshi.adapter(DME::class.java, emptySet(), "dME")

    private val dyuAdapter: JsonAdapter<DYU> = moshi.adapter(DYU::class.java, emptySet(), "dYU")

    private val gydAdapter: JsonAdapter<GYD> = moshi.adapter(GYD::class.java, emptySet(), "gYD")

    @Volatile
    private var constructorRef: Constructor<Airport>? = null

    override fun fromJson(reader: JsonReader): Airport {
        // The bits 0x1, 0x2 and 0x4 stand for DME, DYU and GYD. Once all three have been read, the
        // mask is 0xFFFFFFF8.
        var constructorMaskRef = -1
        var dme: DME? = null
        var dyu: DYU? = null
        var gyd: GYD? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null clears the bit just as a real value does, so the property ends
                    // up null rather than DME().
                    dme = dmeAdapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x1.inv()
                }
                1 -> {
                    dyu = dyuAdapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x2.inv()
                }
                2 -> {
                    gyd = gydAdapter.fromJson(reader)
                    constructorMaskRef = constructorMaskRef and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used without defaults.
        return if (constructorMaskRef == 0xFFFFFFF8.toInt()) {
            Airport(
                dme,
                dyu,
                gyd,
            )
        } else {
            // Example: {"DYU":{}} leaves the mask at 0xFFFFFFFD. Bits 0x1 and 0x4 stay set, so dME
            // and gYD get DME() and GYD() while dYU keeps the parsed value.
            val localConstructor: Constructor<Airport> =
                this.constructorRef ?:
                    Airport::class.java
                        .getDeclaredConstructor(
                            DME::class.java,
                            DYU::class.java,
                            GYD::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            localConstructor.newInstance(
                dme,
                dyu,
                gyd,
                constructorMaskRef,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Airport?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DME")
        dmeAdapter.toJson(writer, value.dME)
        writer.name("DYU")
        dyuAdapter.toJson(writer, value.dYU)
        writer.name("GYD")
        gydAdapter.toJson(writer, value.gYD)
        writer.endObject()
    }

    /**
     * The capacity of 29 is exactly 21 for the prefix, 7 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("Airport").append(')') }
}
