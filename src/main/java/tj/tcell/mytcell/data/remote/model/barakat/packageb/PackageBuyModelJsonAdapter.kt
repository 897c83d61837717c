/*
 * Maps PackageBuyModel to and from a six-key JSON object. fromJson matches keys against options,
 * reads result_code through a boxed Double delegate and the other five keys through a String
 * delegate, and clears one mask bit for each key it sees. It then builds the model through the
 * primary constructor when all six keys appeared. Otherwise it uses a cached reflective defaults
 * constructor that gives missing properties "" or 0.0. toJson writes all six keys in the same
 * order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackageBuyModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PackageBuyModel>() {
    /**
     * Stays null until the first partial object is read, and later calls reuse the stored
     * constructor. Concurrent first calls each look it up and store equal results.
     */
    @Volatile
    private var constructorRef: Constructor<PackageBuyModel>? = null

    /**
     * The index order here drives both the when branches and the bit masks, since key n clears bit
     * 1 shl n. Reordering one without the other would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "msisdn", 
            "result_code", 
            "result_msg", 
            "trfct_id_in", 
            "trfct_id_out", 
            "vol_in", 
    )


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "msisdn",
        )
    /**
     * The boxed Double lets result_code accept JSON null, and any JSON number, whole or not, is
     * read as a Double.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
            Double::class.javaObjectType, emptySet(),
            "resultCode",
        )
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(PackageBuyModel)")
    }

    override fun fromJson(reader: JsonReader): PackageBuyModel {
        var msisdn: String? = null
        var resultCode: Double? = null
        var resultMsg: String? = null
        var trfctIdIn: String? = null
        var trfctIdOut: String? = null
        var volIn: String? = null

        reader.beginObject()
        // A bit still set marks a property missing from the JSON; the defaults constructor fills it.
        var mask = -1
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Skips unrecognised keys together with their values.
                    reader.skipValue()
                }
                0 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    resultCode = this.doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    resultMsg = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    trfctIdIn = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    trfctIdOut = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    volIn = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // Six keys clear bits 0 to 5, giving 0xffffffc0 for a full object. For example, a body
        // with only result_code and result_msg leaves 0xfffffff9, so msisdn, the trfct ids and
        // vol_in take the "" defaults.
        if(mask == 0xffffffc0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PackageBuyModel(
                msisdn = msisdn,
                resultCode = resultCode,
                resultMsg = resultMsg,
                trfctIdIn = trfctIdIn,
                trfctIdOut = trfctIdOut,
                volIn = volIn,
            )
        } else {
            // The signature is six property types, an int mask and a DefaultConstructorMarker; the
            // mask bits say which arguments are replaced by defaults.
            val localConstructor: Constructor<PackageBuyModel> = this.constructorRef ?: PackageBuyModel::class.java.getDeclaredConstructor(
                String::class.java, 
                Double::class.javaObjectType, 
                String::class.java, 
                String::class.java, 
                String::class.java, 
                String::class.java,
                Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Nulls passed for missing keys are overridden by the defaults, and the final null
            // fills the marker slot.
            return localConstructor.newInstance(
                msisdn,
                resultCode,
                resultMsg,
                trfctIdIn,
                trfctIdOut,
                volIn,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PackageBuyModel?) {
        if(value_ == null) {
            // Rejects null instead of writing it; use nullSafe() for nullable output.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("result_code")
        doubleAdapter.toJson(writer, value_.resultCode)
        writer.name("result_msg")
        stringAdapter.toJson(writer, value_.resultMsg)
        writer.name("trfct_id_in")
        stringAdapter.toJson(writer, value_.trfctIdIn)
        writer.name("trfct_id_out")
        stringAdapter.toJson(writer, value_.trfctIdOut)
        writer.name("vol_in")
        stringAdapter.toJson(writer, value_.volIn)

        writer.endObject()
    }
}
