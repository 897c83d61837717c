/*
 * Converts a TariffBanner to and from a JSON object whose keys are snake_case forms of its seven
 * properties. Reading matches each key to an index in the options table, keeps values in nullable
 * locals and tracks the four optional keys in a bitmask. The mask then decides between the plain
 * constructor and the reflective default-argument constructor, which is looked up once and cached.
 * Writing emits all seven keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TariffBannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TariffBanner>() {

    @Volatile
    private var constructorRef: Constructor<TariffBanner>? = null

    /**
     * Key order fixes the indices selectName returns, so the when branches in fromJson must stay
     * in step with this list.
     */
    private val options =
        JsonReader.Options.of(
            "activity_name",
            "priority",
            "url_img",
            "serv_id",
            "trpl_id",
            "apps_type",
            "url"
        )

    /**
     * Shared by activity_name and url_img, so a null it returns for either key is caught by the
     * unexpectedNull checks in fromJson.
     */
    private val activityNameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "activityName")

    /**
     * Built for the primitive int type, unlike servIdAdapter, which uses the boxed Integer so that
     * null is a legal value.
     */
    private val priorityAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "priority")

    /**
     * Boxed Integer adapter shared by serv_id and trpl_id; a JSON null is stored as null and still
     * counts as present.
     */
    private val servIdAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "servId")

    /**
     * Shared by apps_type and url, both optional strings.
     */
    private val appsTypeAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "appsType")

    override fun toJson(writer: JsonWriter, value: TariffBanner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the keys in the same order as the options table, reusing the shared adapters for
        // the paired fields.
        writer.beginObject()
        writer.name("activity_name")
        activityNameAdapter.toJson(writer, value.activityName)
        writer.name("priority")
        priorityAdapter.toJson(writer, value.priority)
        writer.name("url_img")
        activityNameAdapter.toJson(writer, value.urlImg)
        writer.name("serv_id")
        servIdAdapter.toJson(writer, value.servId)
        writer.name("trpl_id")
        servIdAdapter.toJson(writer, value.trplId)
        writer.name("apps_type")
        appsTypeAdapter.toJson(writer, value.appsType)
        writer.name("url")
        appsTypeAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TariffBanner)"

    override fun fromJson(reader: JsonReader): TariffBanner =
        reader.run {
            beginObject()
            // Each cleared bit marks an optional field that was present in the JSON.
            var mask = -1
            // Each property starts as null, so after the loop null means the key was absent or,
            // for optional keys, sent as null; mask starts with all bits set, meaning every
            // optional value defaults.
            var activityName: String? = null
            var priority: Int? = null
            var urlImg: String? = null
            var servId: Int? = null
            var trplId: Int? = null
            var appsType: String? = null
            var url: String? = null
            // Keys may come in any order, and a repeated key overwrites the earlier value.
            while (hasNext()) {
                when (selectName(options)) {
                    // Required key: an explicit JSON null fails here at once, while a missing key
                    // fails only after endObject.
                    0 -> activityName = activityNameAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("activityName", "activity_name", this)
                    1 -> priority = priorityAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("priority", "priority", this)
                    2 -> urlImg = activityNameAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("urlImg", "url_img", this)
                    // Bits 3 to 6 match the positions of servId, trplId, appsType and url in the
                    // constructor, so clearing bit 3 (0x8) tells it to use the read servId instead
                    // of its default.
                    3 -> {
                        servId = servIdAdapter.fromJson(this)
                        mask = mask and 0x8.inv()
                    }
                    4 -> {
                        trplId = servIdAdapter.fromJson(this)
                        mask = mask and 0x10.inv()
                    }
                    5 -> {
                        appsType = appsTypeAdapter.fromJson(this)
                        mask = mask and 0x20.inv()
                    }
                    6 -> {
                        url = appsTypeAdapter.fromJson(this)
                        mask = mask and 0x40.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // -121 is -1 with 0x8, 0x10, 0x20 and 0x40 (120 in total) cleared, so it holds only
            // when all four optional keys appeared and no default is needed; JSON with only
            // serv_id and url among the optional keys gives -1 - 8 - 64 = -73 and takes the else
            // branch.
            if (mask == -121) {
                TariffBanner(
                    activityName = activityName ?: throw Util.missingProperty("activityName", "activity_name", this),
                    priority = priority ?: throw Util.missingProperty("priority", "priority", this),
                    urlImg = urlImg ?: throw Util.missingProperty("urlImg", "url_img", this),
                    servId = servId,
                    trplId = trplId,
                    appsType = appsType,
                    url = url
                )
            } else {
                // Missing optional fields take the constructor's default values.
                val localConstructor = constructorRef
                    ?: TariffBanner::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                // Arguments follow the synthetic constructor's order: the seven values, then mask,
                // whose set bits (0x10 and 0x20 in the -73 example) select defaults for trplId and
                // appsType, then null for the marker parameter; required values are still checked
                // here.
                localConstructor.newInstance(
                    activityName ?: throw Util.missingProperty("activityName", "activity_name", this),
                    priority ?: throw Util.missingProperty("priority", "priority", this),
                    urlImg ?: throw Util.missingProperty("urlImg", "url_img", this),
                    servId,
                    trplId,
                    appsType,
                    url,
                    mask,
                    null
                )
            }
        }
}
