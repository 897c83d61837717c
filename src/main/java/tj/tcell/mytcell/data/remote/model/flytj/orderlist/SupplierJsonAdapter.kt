/*
 * Converts between a JSON object keyed by five carrier codes and a Supplier, handing each value to
 * the adapter Moshi supplies for that carrier's type. fromJson tracks which keys arrived in a
 * five-bit mask. The mask decides whether Supplier's default instances must be applied through a
 * cached reflective constructor. toJson writes all five keys back in options order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SupplierJsonAdapter(moshi: Moshi) : JsonAdapter<Supplier>() {

    /**
     * Option index n is handled by when branch n, clears bit 2^n and matches the nth constructor
     * argument.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("FZ", "J2", "N4", "SZ", "U6")

    private val carrierFzAdapter: JsonAdapter<FZ> = moshi.adapter(FZ::class.java, emptySet(), "fZ")

    private val carrierJ2Adapter: JsonAdapter<J2> = moshi.adapter(J2::class.java, emptySet(), "j2")

    private val carrierN4Adapter: JsonAdapter<N4> = moshi.adapter(N4::class.java, emptySet(), "n4")

    private val airlineAdapter: JsonAdapter<SZ> = moshi.adapter(SZ::class.java, emptySet(), "sZ")

    private val airline2Adapter: JsonAdapter<U6> = moshi.adapter(U6::class.java, emptySet(), "u6")

    /**
     * Filled on the first read that lacks a key and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<Supplier>? = null

    override fun toString(): String {
        return buildString(30) { append("GeneratedJsonAdapter(Supplier)") }
    }

    /**
     * An explicit JSON null for a carrier still clears its bit, so the property gets whatever the
     * adapter returns rather than the default instance.
     */
    override fun fromJson(reader: JsonReader): Supplier? {
        var fZ: FZ? = null
        var j2: J2? = null
        var n4: N4? = null
        var sZ: SZ? = null
        var u6: U6? = null
        // Each property read clears its bit; bits still set mark properties left to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fZ = carrierFzAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    j2 = carrierJ2Adapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    n4 = carrierN4Adapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    sZ = airlineAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    u6 = airline2Adapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its five low bits cleared, meaning every key was present. For example,
        // JSON holding only FZ and U6 clears bits 0 and 4, giving -18. The else branch then runs,
        // and J2, N4 and SZ get their default instances.
        if (mask0 == -32) {
            return Supplier(
                fZ,
                j2,
                n4,
                sZ,
                u6
            )
        } else {
            // Missing properties: use the synthetic constructor that applies defaults by mask.
            val localConstructor: Constructor<Supplier> = this.constructorRef ?: Supplier::class.java.getDeclaredConstructor(FZ::class.java, J2::class.java, N4::class.java, SZ::class.java, U6::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 must be passed unchanged so that its set bits line up with the missing
            // properties; the trailing null fills the marker parameter.
            return localConstructor.newInstance(fZ, j2, n4, sZ, u6, mask0, null)
        }
    }

    /**
     * Emits all five keys in options order, so a round trip keeps the same key set.
     */
    override fun toJson(writer: JsonWriter, value: Supplier?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("FZ")
        carrierFzAdapter.toJson(writer, value.fZ)
        writer.name("J2")
        carrierJ2Adapter.toJson(writer, value.j2)
        writer.name("N4")
        carrierN4Adapter.toJson(writer, value.n4)
        writer.name("SZ")
        airlineAdapter.toJson(writer, value.sZ)
        writer.name("U6")
        airline2Adapter.toJson(writer, value.u6)
        writer.endObject()
    }

}
