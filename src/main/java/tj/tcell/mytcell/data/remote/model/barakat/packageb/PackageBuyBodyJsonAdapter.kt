/*
 * Converts PackageBuyBody to and from a JSON object with the keys msisdn, pack_in_id, pack_out_id
 * and volume. fromJson reads each known key through a String or boxed Int delegate and tracks the
 * keys it has seen in a four-bit mask. It then uses the primary constructor when all four keys
 * were present, or a cached reflective defaults constructor otherwise. toJson always writes all
 * four keys in that order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackageBuyBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PackageBuyBody>() {
    /**
     * Holds the defaults constructor after its first lookup. It is volatile so other threads see
     * the stored reference, and a race only repeats getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<PackageBuyBody>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
            "msisdn", 
            "pack_in_id", 
            "pack_out_id", 
            "volume", 
    )


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "msisdn",
        )
    /**
     * Uses the boxed Integer type, so a JSON null gives null instead of failing as a primitive int
     * would.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType, emptySet(),
            "packInId",
        )
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(PackageBuyBody)")
    }

    override fun fromJson(reader: JsonReader): PackageBuyBody {
        var msisdn: String? = null
        var packInId: Int? = null
        var packOutId: Int? = null
        var volume: Int? = null

        reader.beginObject()
        // A bit still set marks a property missing from the JSON; the defaults constructor fills it.
        var mask = -1
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Consumes both the name and the value of any key outside options, so parsing
                    // continues past it.
                    reader.skipValue()
                }
                0 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    packInId = this.integerAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    packOutId = this.integerAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    volume = this.integerAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // Four keys clear bits 0 to 3, so a complete object leaves 0xfffffff0. For example,
        // {"msisdn":"x","volume":5} clears bits 0 and 3 and leaves 0xfffffff6, so packInId and
        // packOutId take the class default of 0.
        if(mask == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PackageBuyBody(
                msisdn = msisdn,
                packInId = packInId,
                packOutId = packOutId,
                volume = volume,
            )
        } else {
            // The parameter list is the four property types, then the int mask and the marker,
            // which matches the Kotlin constructor for defaulted arguments.
            val localConstructor: Constructor<PackageBuyBody> = this.constructorRef ?: PackageBuyBody::class.java.getDeclaredConstructor(
                String::class.java, 
                Int::class.javaObjectType, 
                Int::class.javaObjectType, 
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                msisdn,
                packInId,
                packOutId,
                volume,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PackageBuyBody?) {
        if(value_ == null) {
            // A null body is refused; wrap the adapter with nullSafe() to emit JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("pack_in_id")
        integerAdapter.toJson(writer, value_.packInId)
        writer.name("pack_out_id")
        integerAdapter.toJson(writer, value_.packOutId)
        writer.name("volume")
        integerAdapter.toJson(writer, value_.volume)

        writer.endObject()
    }
}
