/*
 * Reads and writes Gprs through Moshi. fromJson collects the two lists and clears a mask bit for
 * each key that is present. When both keys arrive, it calls the constructor directly. Otherwise it
 * calls the cached default-arguments constructor by reflection, so a missing list gets Gprs's
 * empty-list default. toJson always writes both keys.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GprsJsonAdapter(moshi: Moshi) : JsonAdapter<Gprs>() {
    private val options = JsonReader.Options.of("gprs_simple", "gprs_unlim")
    /**
     * A parameterized List type is needed here so that elements decode as GprsSimple objects
     * through their own adapter.
     */
    private val gprsSimpleAdapter: JsonAdapter<List<GprsSimple>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, GprsSimple::class.java),
        emptySet(), "gprsSimple"
    )
    /**
     * With element type Any, Moshi decodes each element as a generic JSON value such as a map,
     * list, string, double or boolean.
     */
    private val gprsUnlimAdapter: JsonAdapter<List<Any>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Any::class.java),
        emptySet(), "gprsUnlim"
    )

    @Volatile
    private var constructorRef: Constructor<Gprs>? = null

    override fun toString() = "GeneratedJsonAdapter(Gprs)"

    override fun fromJson(reader: JsonReader): Gprs {
        reader.beginObject()
        var gprsSimple: List<GprsSimple>? = null
        var gprsUnlim: List<Any>? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask = 0xFFFFFFFF.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { gprsSimple = gprsSimpleAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { gprsUnlim = gprsUnlimAdapter.fromJson(reader); mask = mask and 2.inv() }
            }
        }
        reader.endObject()
        // All fields present: no defaults needed
        if (mask == 0xFFFFFFFC.toInt()) {
            return Gprs(gprsSimple, gprsUnlim)
        }
        var ctor = constructorRef
        if (ctor == null) {
            ctor = Gprs::class.java.getDeclaredConstructor(
                List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }
        // An explicit JSON null still counts as present, so that field stays null and does not
        // fall back to the empty-list default.
        return ctor.newInstance(gprsSimple, gprsUnlim, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Gprs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gprs_simple"); gprsSimpleAdapter.toJson(writer, value.gprsSimple)
        writer.name("gprs_unlim"); gprsUnlimAdapter.toJson(writer, value.gprsUnlim)
        writer.endObject()
    }
}
