/*
 * Converts GprsUnlim to and from a JSON object, matching its ten keys through one Options table.
 * fromJson reads keys in any order into locals and clears one bit of mask0 for each key it finds.
 * When all ten were seen it calls the plain constructor; otherwise it calls a reflected
 * default-argument constructor that takes the mask, so absent properties get their declared
 * defaults. toJson writes every property in a fixed key order, and the reflected constructor is
 * cached after first use.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GprsUnlimJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GprsUnlim>() {

    /**
     * Key position fixes the index selectName returns, and index n owns bit n of mask0, so
     * reordering keys means moving the when branches and masks with them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "fee_date_txt", "id", "ratio", "remainders", "serv_name", "serv_type", "sstat_id",
            "total_prov", "traffic_txt", "unlim_speed",
        )

    /**
     * Shared by all four String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "feeDateTxt",
    )

    /**
     * Shared by all six Int? properties; it is requested with the boxed Integer class so it can
     * carry null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(), "id",
    )

    /**
     * Looked up on the first object that lacks some key, then reused; volatile so a value stored
     * by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<GprsUnlim>? = null

    override fun fromJson(reader: JsonReader): GprsUnlim {
        var feeDateTxt: String? = null
        var id: Int? = null
        var ratio: Int? = null
        var remainders: Int? = null
        var servName: String? = null
        var servType: Int? = null
        var sstatId: Int? = null
        var totalProv: Int? = null
        var trafficTxt: String? = null
        var unlimSpeed: String? = null
        // Starts with all 32 bits set and each branch clears bit n for key n, e.g. reading only id
        // and ratio gives 0xfffffff9.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key reassigns its local, so the last value wins while its bit is already
            // clear.
            when (reader.selectName(options)) {
                0 -> {
                    feeDateTxt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    ratio = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    remainders = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    servName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    servType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    sstatId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    totalProv = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    trafficTxt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    unlimSpeed = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Cleared bits in mask0 mark properties read from JSON; the rest take the constructor defaults.
        if (mask0 == 0xfffffc00.toInt()) {
            // Reached only when all ten keys were read, since 0xfffffc00 has exactly its low ten
            // bits clear.
            @Suppress("UNCHECKED_CAST")
            return GprsUnlim(
                feeDateTxt = feeDateTxt,
                id = id,
                ratio = ratio,
                remainders = remainders,
                servName = servName,
                servType = servType,
                sstatId = sstatId,
                totalProv = totalProv,
                trafficTxt = trafficTxt,
                unlimSpeed = unlimSpeed,
            )
        } else {
            // Any absent key leaves its bit set. The extra Int parameter takes mask0 and the
            // marker slot takes null, and each set-bit parameter gets its declared default, e.g.
            // 0xfffffff9 gives feeDateTxt "" and remainders 0.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<GprsUnlim> = this.constructorRef ?: GprsUnlim::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Locals for absent keys are still null here and are replaced by the defaults.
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
                unlimSpeed,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GprsUnlim?) {
        // Null is rejected; callers that need null support must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // All ten keys are written in fixed order, each value passed to its adapter even when
        // null.
        writer.beginObject()
        writer.name("fee_date_txt")
        stringAdapter.toJson(writer, value.feeDateTxt)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("ratio")
        nullableIntAdapter.toJson(writer, value.ratio)

        writer.name("remainders")
        nullableIntAdapter.toJson(writer, value.remainders)

        writer.name("serv_name")
        stringAdapter.toJson(writer, value.servName)

        writer.name("serv_type")
        nullableIntAdapter.toJson(writer, value.servType)

        writer.name("sstat_id")
        nullableIntAdapter.toJson(writer, value.sstatId)

        writer.name("total_prov")
        nullableIntAdapter.toJson(writer, value.totalProv)

        writer.name("traffic_txt")
        stringAdapter.toJson(writer, value.trafficTxt)

        writer.name("unlim_speed")
        stringAdapter.toJson(writer, value.unlimSpeed)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GprsUnlim)"
}
