/*
 * Reads and writes PackageListModel JSON by handing the mb, min and sms values to the adapters
 * Moshi resolves for Mb, Min and Sms. fromJson tracks which of the three keys appeared in a
 * bitmask. It then calls the plain constructor, or the cached synthetic default-argument
 * constructor when any key is missing, so absent sections become Mb(), Min() or Sms(). toJson
 * writes all three keys in options order.
 */
package tj.tcell.mytcell.data.remote.model.packagelist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackageListModelJsonAdapter(moshi: Moshi) : JsonAdapter<PackageListModel>() {
    /**
     * Index n here selects the branch that clears mask bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mb",
        "min",
        "sms"
    )

    /**
     * Each section adapter is resolved once per adapter instance and reused by both fromJson and
     * toJson.
     */
    private val mbAdapter: JsonAdapter<Mb> =
        moshi.adapter(Mb::class.java, emptySet(), "mb")

    private val minAdapter: JsonAdapter<Min> =
        moshi.adapter(Min::class.java, emptySet(), "min")

    private val smsAdapter: JsonAdapter<Sms> =
        moshi.adapter(Sms::class.java, emptySet(), "sms")

    @Volatile
    private var constructorCache: Constructor<PackageListModel>? = null

    override fun fromJson(reader: JsonReader): PackageListModel {
        reader.beginObject()
        var mask: Int = -1
        var mb: Mb? = null
        var min: Min? = null
        var sms: Sms? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a key present with JSON null
            // still clears its bit, so that section receives the adapter's result instead of its
            // default.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mb = this.mbAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    min = this.minAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    sms = this.smsAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        val intMask: Int = mask
        // -8 means all three bits are cleared. For example, {"mb":{}} leaves mask -2, so min
        // becomes Min() and sms becomes Sms() through the synthetic constructor.
        if (intMask == -8) {
            return PackageListModel(
                mb,
                min,
                sms
            )
        } else {
            val defaultConstructor: Constructor<PackageListModel>? = constructorCache
            // The reflective lookup expects the three section types, an int mask and
            // DefaultConstructorMarker; the found constructor is cached for later partial objects.
            val constructor: Constructor<PackageListModel> = defaultConstructor
                ?: PackageListModel::class.java.getDeclaredConstructor(
                    Mb::class.java,
                    Min::class.java,
                    Sms::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        this.constructorCache = it
                    }

            // The trailing null fills the marker slot, and the set bits in mask choose the
            // defaults.
            return constructor.newInstance(
                mb,
                min,
                sms,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PackageListModel?
    ) {
        // Null input throws; callers that need to write null should use nullSafe().
        val value: PackageListModel =
            value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mb")
        this.mbAdapter.toJson(writer, value.mb)
        writer.name("min")
        this.minAdapter.toJson(writer, value.min)
        writer.name("sms")
        this.smsAdapter.toJson(writer, value.sms)
        writer.endObject()
    }

    /**
     * The capacity of 38 equals the length of the appended text.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(PackageListModel)") }
}
