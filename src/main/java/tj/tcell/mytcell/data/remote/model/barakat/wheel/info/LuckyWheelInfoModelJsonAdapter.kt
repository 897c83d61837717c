/*
 * Reads and writes the outermost object. Each "data" value goes to the Data adapter, which in turn
 * reads the levels lists, and each "meta" value goes to the Meta adapter. Seen keys are tracked in
 * mask0. A missing key leads to the cached defaults constructor, which fills in Data() or Meta().
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LuckyWheelInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LuckyWheelInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * Looked up by class, so Moshi supplies DataJsonAdapter for the nested object.
     */
    private val dataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(), "data")

    private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<LuckyWheelInfoModel>? = null

    override fun fromJson(reader: JsonReader): LuckyWheelInfoModel {
        var data: Data? = null
        var meta: Meta? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown top-level keys are skipped together with their whole value.
                    reader.skipValue()
                }
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // Whatever the adapter returns is kept, so a JSON null that it reads as null
                    // is not replaced by Meta().
                    meta = metaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when both bits are cleared; with "meta" absent, mask0 is 0xfffffffe, bit 1
        // stays set, and meta becomes Meta() with errCode 0 and errMsg "".
        return if (mask0 == 0xfffffffc.toInt()) {
            LuckyWheelInfoModel(
                data = data,
                meta = meta
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = LuckyWheelInfoModel::class.java.getDeclaredConstructor(Data::class.java,
                     Meta::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            localConstructor.newInstance(
                data,
                meta,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LuckyWheelInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is 21 prefix characters plus 19 for the class name plus 1.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("LuckyWheelInfoModel").append(')')
        }
    }
}
