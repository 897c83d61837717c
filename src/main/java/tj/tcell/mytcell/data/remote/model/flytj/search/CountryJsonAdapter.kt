/*
 * Maps a Country to and from a JSON object with keys RU and TJ, passing each value to a Moshi
 * adapter for RU or TJ. fromJson records which keys appeared in a bit mask. With both present it
 * calls the primary constructor; otherwise the cached defaults constructor fills the absent ones
 * with a fresh RU() or TJ().
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Country>() {
    private val options: JsonReader.Options = JsonReader.Options.of("RU", "TJ")
    private val ruAdapter: JsonAdapter<RU?> = moshi.adapter(RU::class.java, emptySet(),
        "rU")
    private val tjAdapter: JsonAdapter<TJ?> = moshi.adapter(TJ::class.java, emptySet(),
        "tJ")
    @Volatile
    private var constructorRef: Constructor<Country>? = null
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Country)") }
    override fun fromJson(reader: JsonReader): Country {
        var j0: RU? = null
        var j1: TJ? = null
        // Bit 1 stands for RU and bit 2 for TJ. Reading both leaves -4; reading only TJ leaves -3,
        // so RU gets its default.
        var m: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { j0 = ruAdapter.fromJson(reader); m = m and 1.inv() }
                // A repeated key overwrites the earlier value, and its bit is already clear.
                1 -> { j1 = tjAdapter.fromJson(reader); m = m and 2.inv() }
            }
        }
        reader.endObject()
        if (m == -4) return Country(j0, j1)
        // Some fields were absent: go through the synthetic defaults constructor with the presence mask
        val cx: Constructor<Country> = constructorRef
            ?: (Country::class.java.getDeclaredConstructor(RU::class.java, TJ::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
        return cx.newInstance(j0, j1, m, null)
    }
    override fun toJson(writer: JsonWriter, value: Country?) {
        // Null input is refused; callers that need nulls must wrap this adapter.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("RU")
        ruAdapter.toJson(writer, value.rU)
        writer.name("TJ")
        tjAdapter.toJson(writer, value.tJ)
        writer.endObject()
    }
}
