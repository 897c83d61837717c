/*
 * Converts City to and from JSON with Moshi. Each of the three keys has its own child adapter for
 * its nested type. fromJson clears one mask bit per key read and skips unknown keys. When all
 * three were present it constructs City directly. Otherwise it goes through the lazily cached
 * reflective default-argument constructor, so absent entries become fresh default objects. toJson
 * writes BAK, DYU and MOW in order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CityJsonAdapter(moshi: Moshi) : JsonAdapter<City>() {
    /**
     * Key matching is by exact name, so a differently cased key falls into the unknown branch and
     * is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("BAK", "DYU", "MOW")

    /**
     * Each nested type gets a separate adapter because the three properties have different
     * classes.
     */
    private val bakAdapter: JsonAdapter<BAK?> = moshi.adapter(BAK::class.java, setOf(), "bAK")

    private val dyuAdapter: JsonAdapter<DYUX?> = moshi.adapter(DYUX::class.java, setOf(), "dYU")

    private val mowAdapter: JsonAdapter<MOW?> = moshi.adapter(MOW::class.java, setOf(), "mOW")

    @Volatile
    private var constructorRef: Constructor<City>? = null

    /**
     * The capacity 26 is the length of "GeneratedJsonAdapter(City)": 21 + 4 + 1.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("City").append(')')
    }

    override fun fromJson(reader: JsonReader): City {
        var bak: BAK? = null
        var dyu: DYUX? = null
        var mow: MOW? = null
        // Every bit starts at "use default". Only bits 0 to 2 are cleared, for BAK, DYU and MOW.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, its later value replaces the earlier one and the bit is cleared
            // again, with no effect.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bak = bakAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    dyu = dyuAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mow = mowAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Only all three keys present yields 0xfffffff8. Example: JSON with just MOW leaves
        // 0xfffffffc, so BAK and DYU get their default instances.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return City(
                bAK = bak,
                dYU = dyu,
                mOW = mow
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                City::class.java.getDeclaredConstructor(BAK::class.java, DYUX::class.java,
                MOW::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The properties, then the mask, then a null marker, in the order the looked-up
            // constructor declares.
            return localConstructor.newInstance(
                bak,
                dyu,
                mow,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on null input. Otherwise it writes each nested object through its own adapter.
     */
    override fun toJson(writer: JsonWriter, value_: City?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("BAK")
        bakAdapter.toJson(writer, value_.bAK)
        writer.name("DYU")
        dyuAdapter.toJson(writer, value_.dYU)
        writer.name("MOW")
        mowAdapter.toJson(writer, value_.mOW)
        writer.endObject()
    }
}
