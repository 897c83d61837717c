/*
 * Reads and writes City as a JSON object keyed BAK, DYU and MOW, passing each value to the adapter
 * Moshi supplies for BAK, DYUX or MOW. fromJson tracks the keys it meets in a bit mask and skips
 * unknown ones. When any key is missing it calls the defaults constructor, so that property gets a
 * new instance from City's declaration rather than null. toJson writes all three keys in order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CityJsonAdapter(moshi: Moshi) : JsonAdapter<City>() {

    private val options: JsonReader.Options = JsonReader.Options.of("BAK", "DYU", "MOW")
    private val bakAdapter: JsonAdapter<BAK> = moshi.adapter(BAK::class.java, emptySet(), "bAK")
    private val dyuAdapter: JsonAdapter<DYUX> = moshi.adapter(DYUX::class.java, emptySet(), "dYU")
    private val mowAdapter: JsonAdapter<MOW> = moshi.adapter(MOW::class.java, emptySet(), "mOW")

    /**
     * The constructor is cached after the first reflective lookup, so later partial objects skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<City>? = null

    override fun fromJson(reader: JsonReader): City? {
        var mask = -1
        var bak: BAK? = null; var dyu: DYUX? = null; var mow: MOW? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { bak = bakAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { dyu = dyuAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                2 -> { mow = mowAdapter.fromJson(reader); mask = mask and 0x04.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Every property was read when its bit is cleared; otherwise the defaults constructor fills the rest
        if (mask == -8) {
            return City(
                bAK = bak,
                dYU = dyu,
                mOW = mow
            )
        } else {
            // With only BAK present the mask is -2. Bits 1 and 2 stay set, so dYU becomes DYUX()
            // and mOW becomes MOW(). A key given as null still clears its bit, so that property
            // stays null.
            val constructor = this.constructorRef ?: City::class.java.getDeclaredConstructor(
                BAK::class.java,
                DYUX::class.java,
                MOW::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return constructor.newInstance(bak, dyu, mow, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: City?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("BAK"); bakAdapter.toJson(writer, value.bAK)
        writer.name("DYU"); dyuAdapter.toJson(writer, value.dYU)
        writer.name("MOW"); mowAdapter.toJson(writer, value.mOW)
        writer.endObject()
    }

    /**
     * The capacity of 26 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(City)") }
}
