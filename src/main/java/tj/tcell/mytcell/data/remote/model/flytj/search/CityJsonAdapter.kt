/*
 * Reads and writes City as a JSON object with keys "DYU" and "MOW", passing the values to DYUX and
 * MOW adapters from Moshi. fromJson clears a mask bit for each key it meets. It builds City
 * directly when both keys are present, and otherwise goes through the cached default-arguments
 * constructor, which supplies DYUX() or MOW() for the missing one.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CityJsonAdapter(moshi: Moshi) : JsonAdapter<City>() {

    private val options: JsonReader.Options = JsonReader.Options.of("DYU", "MOW")
    private val dyuAdapter: JsonAdapter<DYUX> = moshi.adapter(
        DYUX::class.java, emptySet(), "dYU"
    )
    private val mowAdapter: JsonAdapter<MOW> = moshi.adapter(
        MOW::class.java, emptySet(), "mOW"
    )

    @Volatile
    private var constructorRef: Constructor<City>? = null

    override fun fromJson(reader: JsonReader): City {
        var dYU: DYUX? = null
        var mOW: MOW? = null

        // Bit 0 is dYU and bit 1 is mOW. The constructor reads each set bit as "use the default".
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dYU = dyuAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mOW = mowAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When both keys are seen, the mask is 0xfffffffc. With only "MOW" present, the mask is
        // 0xfffffffe and dYU becomes DYUX().
        if (mask0 == 0xfffffffc.toInt()) {
            return City(
                dYU,
                mOW
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic constructor
            val localConstructor = constructorRef ?: City::class.java.getDeclaredConstructor(
                DYUX::class.java, MOW::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The trailing null fills the marker parameter, which only sets this constructor's
            // signature apart from the others.
            return localConstructor.newInstance(
                dYU,
                mOW,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: City?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Both keys are written even when a property is null; how a null is written is left to the
        // delegate adapter.
        writer.name("DYU")
        dyuAdapter.toJson(writer, value.dYU)
        writer.name("MOW")
        mowAdapter.toJson(writer, value.mOW)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("City").append(')')
    }
}
