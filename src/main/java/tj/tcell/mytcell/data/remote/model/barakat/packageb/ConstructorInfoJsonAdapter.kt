/*
 * Maps ConstructorInfo to and from a JSON object whose keys are "convert_vol", "keys" and
 * "limits". Each nested value is delegated to the Moshi adapter for its type. Writing always emits
 * all three keys. Reading tracks which keys appeared in a three-bit mask. When a key is missing,
 * reading goes through a cached reflected constructor, so that field gets its declared default, a
 * new no-argument instance.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConstructorInfo>() {
    /**
     * The positions here, 0 to 2, match the branches in fromJson and bits 0 to 2 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("convert_vol", "keys",
            "limits")

    /**
     * The nested adapters are resolved once per adapter instance and reused on every call.
     */
    private val convertVolAdapter: JsonAdapter<ConvertVol?> =
        moshi.adapter(ConvertVol::class.java, emptySet(), "convertVol")

    private val keysAdapter: JsonAdapter<Keys?> = moshi.adapter(Keys::class.java, emptySet(),
            "keys")

    private val limitsAdapter: JsonAdapter<Limits?> = moshi.adapter(Limits::class.java,
            emptySet(), "limits")

    /**
     * Volatile, so a constructor that one thread looks up can be seen by other threads. A race
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConstructorInfo>? = null

    override fun toJson(writer: JsonWriter, value_: ConstructorInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("convert_vol")
        convertVolAdapter.toJson(writer, value_.convertVol)
        writer.name("keys")
        keysAdapter.toJson(writer, value_.keys)
        writer.name("limits")
        limitsAdapter.toJson(writer, value_.limits)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
			append("GeneratedJsonAdapter(").append("ConstructorInfo").append(')')
		}

    override fun fromJson(reader: JsonReader): ConstructorInfo {
        var convertVol: ConvertVol? = null
        var keys: Keys? = null
        var limits: Limits? = null
        // All bits start set. Reading convert_vol clears bit 0, keys clears bit 1 and limits
        // clears bit 2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    convertVol = convertVolAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    keys = keysAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    limits = limitsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three keys appeared. For {"keys":{}}, only bit 1 is cleared, giving
        // 0xfffffffd, so convertVol and limits come from their defaults. An explicit
        // {"limits":null} clears bit 2 and keeps limits as null.
        if (mask0 == 0xfffffff8.toInt()) {
            return ConstructorInfo(
                convertVol = convertVol,
                keys = keys,
                limits = limits
                )
        }
        // The parameter types must match the defaults constructor exactly: the three fields, an
        // int mask and the marker.
        val constructorRef = this.constructorRef ?:
            ConstructorInfo::class.java.getDeclaredConstructor(ConvertVol::class.java, Keys::class.java,
            Limits::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
            .also { this.constructorRef = it }
        return constructorRef.newInstance(
            convertVol,
            keys,
            limits,
            mask0,
            null
            )
    }
}
