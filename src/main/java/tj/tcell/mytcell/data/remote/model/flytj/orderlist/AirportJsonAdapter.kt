/*
 * Maps Airport to and from a JSON object whose nine keys each hold a nested object, and delegates
 * each one to the adapter for that property's type. fromJson records in a bit mask which of the
 * nine keys it met. If all nine appeared, it calls Airport directly; otherwise it passes the mask
 * to Airport's defaults constructor, so each missing key gets the fresh default instance declared
 * in Airport. That constructor is found by reflection once and kept in constructorRef. toJson
 * always writes all nine keys in the order of options.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AirportJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Airport>() {
    /**
     * The position in this list is both the when branch and the mask bit, 1 shl index: "DME" is 0
     * with bit 0x1, and "ZIA" is 8 with bit 0x100.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "DME",
            "DXB",
            "DYU",
            "GYD",
            "SVO",
            "SVX",
            "UFA",
            "VKO",
            "ZIA",
        )
    /**
     * Each nested adapter is fetched from moshi once, when this adapter is created. The third
     * argument is the Kotlin property name, not the JSON key.
     */
    private val dmeAdapter =
        moshi.adapter<DME>(
            DME::class.java,
            emptySet(),
            "dME",
        )
    private val dxbAdapter =
        moshi.adapter<DXB>(
            DXB::class.java,
            emptySet(),
            "dXB",
        )
    private val dushanbeAdapter =
        moshi.adapter<DYU>(
            DYU::class.java,
            emptySet(),
            "dYU",
        )
    private val bakuAdapter =
        moshi.adapter<GYD>(
            GYD::class.java,
            emptySet(),
            "gYD",
        )
    private val sheremetyevoAdapter =
        moshi.adapter<SVO>(
            SVO::class.java,
            emptySet(),
            "sVO",
        )
    private val yekaterinburgAdapter =
        moshi.adapter<SVX>(
            SVX::class.java,
            emptySet(),
            "sVX",
        )
    private val ufaAdapter =
        moshi.adapter<UFA>(
            UFA::class.java,
            emptySet(),
            "uFA",
        )
    private val vnukovoAdapter =
        moshi.adapter<VKO>(
            VKO::class.java,
            emptySet(),
            "vKO",
        )
    private val zhukovskyAdapter =
        moshi.adapter<ZIA>(
            ZIA::class.java,
            emptySet(),
            "zIA",
        )

    override fun fromJson(reader: JsonReader): Airport {
        reader.beginObject()
        var dmeAirport: DME? = null
        var dxbAirport: DXB? = null
        var dushanbeAirport: DYU? = null
        var bakuAirport: GYD? = null
        var sheremetyevoAirport: SVO? = null
        var yekaterinburgAirport: SVX? = null
        var ufaAirport: UFA? = null
        var vnukovoAirport: VKO? = null
        var zhukovskyAirport: ZIA? = null
        // -1 has all 32 bits set, and only the low nine are ever cleared here.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the adapter returns null for this value, bit 0x1 is still cleared, so dME
                    // stays null instead of taking the DME() default. A second "DME" key
                    // overwrites the first.
                    dmeAirport = dmeAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    dxbAirport = dxbAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    dushanbeAirport = dushanbeAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    bakuAirport = bakuAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    sheremetyevoAirport = sheremetyevoAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    yekaterinburgAirport = yekaterinburgAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    ufaAirport = ufaAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    vnukovoAirport = vnukovoAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    zhukovskyAirport = zhukovskyAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor; otherwise let the defaults constructor fill the gaps
        return if (mask == 0xFFFFFE00.toInt()) {
            // Reached only when all nine bits, 0x1 through 0x100, are cleared, which leaves
            // 0xFFFFFE00.
            Airport(
                dME = dmeAirport,
                dXB = dxbAirport,
                dYU = dushanbeAirport,
                gYD = bakuAirport,
                sVO = sheremetyevoAirport,
                sVX = yekaterinburgAirport,
                uFA = ufaAirport,
                vKO = vnukovoAirport,
                zIA = zhukovskyAirport,
            )
        } else {
            // The parameter types must match Airport's defaults constructor exactly: the nine
            // property types, the int mask, then the marker class. A change to Airport's property
            // list needs the same change here, in options, in the when branches and in the
            // newInstance arguments. Concurrent first calls may each do the lookup and store an
            // equivalent constructor.
            val localConstructor: Constructor<Airport> =
                this.constructorRef ?: Airport::class.java.getDeclaredConstructor(
                    DME::class.java,
                    DXB::class.java,
                    DYU::class.java,
                    GYD::class.java,
                    SVO::class.java,
                    SVX::class.java,
                    UFA::class.java,
                    VKO::class.java,
                    ZIA::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Example: JSON with only "DME" and "ZIA" clears 0x1 and 0x100, giving 0xFFFFFEFE.
            // Bits 0x2 through 0x80 stay set, so dXB through vKO are built from their defaults,
            // while dME and zIA keep the parsed values. The final null fills the marker parameter.
            localConstructor.newInstance(
                dmeAirport,
                dxbAirport,
                dushanbeAirport,
                bakuAirport,
                sheremetyevoAirport,
                yekaterinburgAirport,
                ufaAirport,
                vnukovoAirport,
                zhukovskyAirport,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Airport?,
    ) {
        // A null Airport is rejected here; wrap the adapter with nullSafe() to accept one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written on every call, null properties included. How a null value is
        // written is left to the writer and to each nested adapter.
        writer.beginObject()
        writer.name("DME")
        dmeAdapter.toJson(writer, value_.dME)
        writer.name("DXB")
        dxbAdapter.toJson(writer, value_.dXB)
        writer.name("DYU")
        dushanbeAdapter.toJson(writer, value_.dYU)
        writer.name("GYD")
        bakuAdapter.toJson(writer, value_.gYD)
        writer.name("SVO")
        sheremetyevoAdapter.toJson(writer, value_.sVO)
        writer.name("SVX")
        yekaterinburgAdapter.toJson(writer, value_.sVX)
        writer.name("UFA")
        ufaAdapter.toJson(writer, value_.uFA)
        writer.name("VKO")
        vnukovoAdapter.toJson(writer, value_.vKO)
        writer.name("ZIA")
        zhukovskyAdapter.toJson(writer, value_.zIA)
        writer.endObject()
    }

    /**
     * 29 is the exact length: 21 characters of "GeneratedJsonAdapter(", 7 of "Airport" and 1 of
     * ')'.
     */
    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(")
                .append("Airport")
                .append(')')
        }

    @Volatile
    private var constructorRef: Constructor<Airport>? = null
}
