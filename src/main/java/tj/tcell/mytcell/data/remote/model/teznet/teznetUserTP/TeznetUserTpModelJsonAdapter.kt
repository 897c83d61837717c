/*
 * Converts TeznetUserTpModel to and from JSON with Moshi. fromJson reads the object once, matching
 * each key against options, decoding its value with the shared String or Int adapter, and clearing
 * one bit of mask for each key it sees. The final mask picks either the plain constructor or the
 * Kotlin defaults constructor, which is found by reflection once and kept in constructorRef.
 * toJson writes all eight keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetUserTP

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeznetUserTpModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeznetUserTpModel>() {

    /**
     * Key order fixes the index selectName returns, and both the when branches and the mask bits
     * rely on it: index n clears bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banner", "desc",
        "id", "name", "next_charge_day", "price", "external_traffic", "social_networks")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "banner")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null gives null
     * instead of failing as a primitive int would.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Filled by the first fromJson call that needs defaults; if two threads race, each stores an
     * equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TeznetUserTpModel>? = null

    /**
     * The capacity 39 matches the text length: 21 for the prefix, 17 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TeznetUserTpModel").append(')')
    }

    override fun fromJson(reader: JsonReader): TeznetUserTpModel {
        // A key that is present with a JSON null and a key that is absent both leave null here;
        // only mask tells them apart.
        var banner: String? = null
        var desc: String? = null
        var id: Int? = null
        var name: String? = null
        var nextChargeDay: String? = null
        var price: Int? = null
        var externalTraffic: String? = null
        var socialNetworks: String? = null

        // Each cleared bit marks a field that was present in the JSON
        var mask = -1
        val reader1: JsonReader = reader
        reader1.beginObject()

        while (reader1.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key, whose name
            // and value are both skipped, so extra keys are ignored.
            when (reader1.selectName(options)) {
                -1 -> reader.skipName().also { reader1.skipValue() }
                0 -> {
                    banner = nullableStringAdapter.fromJson(reader1)
                    // -2 has every bit set except bit 0. Each later branch clears bit n with
                    // -(2^n)-1, for example -129 for bit 7.
                    mask = mask and -2
                }
                1 -> {
                    desc = nullableStringAdapter.fromJson(reader1)
                    mask = mask and -3
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader1)
                    mask = mask and -5
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader1)
                    mask = mask and -9
                }
                4 -> {
                    nextChargeDay = nullableStringAdapter.fromJson(reader1)
                    mask = mask and -17
                }
                5 -> {
                    price = nullableIntAdapter.fromJson(reader1)
                    mask = mask and -33
                }
                6 -> {
                    externalTraffic = nullableStringAdapter.fromJson(reader1)
                    mask = mask and -65
                }
                7 -> {
                    socialNetworks = nullableStringAdapter.fromJson(reader1)
                    mask = mask and -129
                }
            }
        }

        reader1.endObject()
        // -256 is -1 with bits 0 to 7 cleared, which is reached only when all eight keys appeared;
        // if a key repeats, the last value read wins.
        return if (mask == -256) {
            TeznetUserTpModel(banner, desc, id, name, nextChargeDay, price, externalTraffic, socialNetworks)
        } else {
            // Some fields were missing: use the synthetic defaults constructor
            val constructor = constructorRef ?: TeznetUserTpModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The arguments are the eight values, then mask, then null for the marker. For each
            // set bit the constructor uses the declared default. For example, JSON holding only id
            // gives mask -5, so id comes from the JSON and the other fields become "" or 0.
            constructor.newInstance(banner,
                desc,
                id,
                name,
                nextChargeDay,
                price,
                externalTraffic,
                socialNetworks,
                mask,
                null)
        }
    }

    /**
     * A null model throws. Every key is written even when its value is null, and the writer's
     * serializeNulls setting decides whether that pair is output.
     */
    override fun toJson(writer: JsonWriter,
                        value_: TeznetUserTpModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("banner")
            nullableStringAdapter.toJson(writer, value_.banner)
            writer.name("desc")
            nullableStringAdapter.toJson(writer, value_.desc)
            writer.name("id")
            nullableIntAdapter.toJson(writer, value_.id)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.name("next_charge_day")
            nullableStringAdapter.toJson(writer, value_.nextChargeDay)
            writer.name("price")
            nullableIntAdapter.toJson(writer, value_.price)
            writer.name("external_traffic")
            nullableStringAdapter.toJson(writer, value_.externalTraffic)
            writer.name("social_networks")
            nullableStringAdapter.toJson(writer, value_.socialNetworks)
            writer.endObject()
        }
    }
}
