/*
 * Converts banner JSON objects to MarketBaner and back using Moshi. Five loosely typed keys go
 * through one untyped adapter, while "priority" and "url_img" use Int and String adapters.
 * fromJson collects values in locals and clears one mask bit per key found. It then either calls
 * the constructor with all seven values or uses the cached defaults constructor, which fills
 * absent properties from MarketBaner's defaults. toJson writes every key, including those that
 * still hold defaults.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketBanerJsonAdapter(moshi: Moshi) : JsonAdapter<MarketBaner>() {
    /**
     * The index in this list picks the when branch and the mask bit, from activity_name at 0x1
     * through url_img at 0x40.
     */
    private val options: Options = Options.of(
        "activity_name",
        "apps_type",
        "priority",
        "serv_id",
        "trpl_id",
        "url",
        "url_img"
    )

    /**
     * Reads any JSON shape: objects become maps, arrays lists and numbers Double, so a numeric
     * serv_id arrives as a Double, not an Int.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "activityName")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "urlImg")

    @Volatile
    private var constructorRef: Constructor<MarketBaner>? = null

    override fun fromJson(reader: JsonReader): MarketBaner {
        var activityName: Any? = null
        var appsType: Any? = null
        var priority: Int? = null
        var servId: Any? = null
        var trplId: Any? = null
        var url: Any? = null
        var urlImg: String? = null
        // Tracks which of the seven keys were seen; a key present with null still clears its bit,
        // so the null wins over the default.
        var constructorMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activityName = nullableAnyAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000001.inv()
                }
                1 -> {
                    appsType = nullableAnyAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000002.inv()
                }
                2 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000004.inv()
                }
                3 -> {
                    servId = nullableAnyAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000008.inv()
                }
                4 -> {
                    trplId = nullableAnyAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000010.inv()
                }
                5 -> {
                    url = nullableAnyAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000020.inv()
                }
                6 -> {
                    urlImg = nullableStringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000040.inv()
                }
            }
        }
        reader.endObject()

        // ~0x7F equals -128, a value reached only when all seven keys appeared.
        return if (constructorMask == 0x0000007F.inv()) {
            MarketBaner(
                activityName = activityName,
                appsType = appsType,
                priority = priority,
                servId = servId,
                trplId = trplId,
                url = url,
                urlImg = urlImg
            )
        } else {
            // Example: a body holding only "url_img" leaves bits 0x1 to 0x20 set, so activityName,
            // appsType, servId, trplId and url receive Any() and priority receives 0. The
            // parameter types must follow MarketBaner's property order exactly, or
            // getDeclaredConstructor throws.
            val localConstructor: Constructor<MarketBaner> = this.constructorRef ?: MarketBaner::class.java.getDeclaredConstructor(
                Any::class.java,
                Any::class.java,
                Int::class.javaObjectType,
                Any::class.java,
                Any::class.java,
                Any::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The constructor is resolved once per adapter instance and reused on later reads.
            localConstructor.newInstance(
                activityName,
                appsType,
                priority,
                servId,
                trplId,
                url,
                urlImg,
                constructorMask,
                null
            )
        }
    }

    /**
     * Output order is fixed by these calls, not by the order in which keys were read.
     */
    override fun toJson(writer: JsonWriter, value: MarketBaner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activity_name")
        nullableAnyAdapter.toJson(writer, value.activityName)
        writer.name("apps_type")
        nullableAnyAdapter.toJson(writer, value.appsType)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.name("serv_id")
        nullableAnyAdapter.toJson(writer, value.servId)
        writer.name("trpl_id")
        nullableAnyAdapter.toJson(writer, value.trplId)
        writer.name("url")
        nullableAnyAdapter.toJson(writer, value.url)
        writer.name("url_img")
        nullableStringAdapter.toJson(writer, value.urlImg)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MarketBaner)"
}
