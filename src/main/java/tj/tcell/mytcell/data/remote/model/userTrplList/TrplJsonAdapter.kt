/*
 * Converts between JSON objects and Trpl values by reading and writing seven fixed keys. Reading
 * walks the object once and stores each recognized value through a shared string, double or int
 * adapter. Each read also clears one bit in a mask, and unknown keys are skipped. When all seven
 * keys appear, the plain constructor builds the result. Otherwise a cached reflective constructor
 * receives the mask so Trpl's defaults fill the gaps.
 */
package tj.tcell.mytcell.data.remote.model.userTrplList

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [Trpl].
 */
class TrplJsonAdapter(moshi: Moshi) : JsonAdapter<Trpl>() {
    /**
     * The position in this list is the index that selectName returns, and fromJson's branch
     * numbers and mask bits depend on this exact order. A new key must be appended here and given
     * its own branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addServices", "charge", "id",
            "name", "price", "trplUssd","description")
    /**
     * A single instance serves all four string properties, not only addServices.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "trplAddServices")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "trplCharge")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "trplID")

    /**
     * The constructor is found on the first read that misses a key and reused afterwards. A race
     * between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Trpl>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Trpl)"
    }

    override fun fromJson(reader: JsonReader): Trpl? {
        var trplAddServices: String? = null
        var trplCharge: Double? = null
        var trplID: Int? = null
        var trplName: String? = null
        var trplPrice: Double? = null
        var trplTrplUssd: String? = null
        var description: String? = null
        // Each cleared bit marks a property read from JSON; set bits use the constructor defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unrecognized names return -1 and are skipped along with their value. A key that
            // appears twice is overwritten, so the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    trplAddServices = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared whenever the key is present, even with a JSON null value.
                    // So an explicit null reaches Trpl as null rather than as the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    trplCharge = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    trplID = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    trplName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    trplPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    trplTrplUssd = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffff80 means bits 0 to 6 are all cleared, so every key was read. With only id and
        // name present, the mask is 0xfffffff3 and this test fails.
        if (mask0 == (0xffffff80).toInt()) {
            return Trpl(trplAddServices, trplCharge, trplID, trplName, trplPrice, trplTrplUssd,description)
        }

        // Uses Kotlin's default-arguments constructor, which takes the seven properties, an int
        // mask whose set bits request defaults, and a marker passed as null.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: Trpl::class.java.getDeclaredConstructor(
            String::class.java, Double::class.javaObjectType,java.lang.Integer::class.java,
            String::class.java, Double::class.javaObjectType, String::class.java, String::class.java,java.lang.Integer.TYPE,Util.DEFAULT_CONSTRUCTOR_MARKER
        ).apply { constructorRef = this }

        // In the id-and-name example, bits 0, 1, 4, 5 and 6 are still set. Those bits make
        // addServices, trplUssd and description empty strings, and make charge and price 0.0.
        return localConstructor.newInstance(
            trplAddServices, trplCharge, trplID, trplName, trplPrice, trplTrplUssd,
            description,mask0, null
        )
    }

    /**
     * Writes every key in the same order as the options list and hands null properties to the
     * nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value: Trpl?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addServices")
        nullableStringAdapter.toJson(writer, value.trplAddServices)

        writer.name("charge")
        nullableDoubleAdapter.toJson(writer, value.trplCharge)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value.trplID)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.trplName)

        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value.trplPrice)

        writer.name("trplUssd")
        nullableStringAdapter.toJson(writer, value.trplTrplUssd)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.endObject()
    }
}
