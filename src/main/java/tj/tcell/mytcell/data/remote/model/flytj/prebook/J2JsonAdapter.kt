/*
 * Converts J2 to and from a JSON object with the keys iata, lowcost and name, using a String
 * adapter, a boxed Boolean adapter and a NameXX adapter. fromJson marks each key it reads in a
 * mask. It uses the three-argument constructor only when all three keys were present, and the
 * defaults constructor otherwise. toJson writes the three keys in that order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class J2JsonAdapter(moshi: Moshi) : JsonAdapter<J2>() {
    private val options: JsonReader.Options = JsonReader.Options.of("iata", "lowcost", "name")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation>(), "iata")
    /**
     * The boxed Boolean type matches the nullable property and the java.lang.Boolean parameter in
     * the constructor lookup below.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf<Annotation>(), "lowcost")
    private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(NameXX::class.java, setOf<Annotation>(), "name")
    @Volatile
    private var constructorRef: Constructor<J2>? = null
    override fun toString(): String = buildString(24) { append("GeneratedJsonAdapter(J2)") }
    override fun fromJson(reader: JsonReader): J2 {
        var iata: String? = null
        var lowcost: Boolean? = null
        var name: NameXX? = null
        // Starts with every bit set; bits 0x1, 0x2 and 0x4 are cleared as iata, lowcost and name
        // are read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    iata = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    lowcost = booleanAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    name = nameAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is the mask with all three bits cleared. Example: a payload with iata and name but no
        // lowcost leaves the mask at -6, so the defaults constructor fills lowcost.
        if (mask == -8) {
            return J2(iata, lowcost, name)
        } else {
            val localConstructor = constructorRef ?: J2::class.java.getDeclaredConstructor(java.lang.String::class.java, java.lang.Boolean::class.java, NameXX::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which arguments to replace with their defaults.
            return localConstructor.newInstance(iata, lowcost, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: J2?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("iata")
            stringAdapter.toJson(writer, value_.iata)
            writer.name("lowcost")
            booleanAdapter.toJson(writer, value_.lowcost)
            writer.name("name")
            nameAdapter.toJson(writer, value_.name)
            writer.endObject()
        }
    }
}
