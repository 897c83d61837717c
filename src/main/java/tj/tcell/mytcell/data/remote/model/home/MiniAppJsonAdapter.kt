/*
 * Converts MiniApp to and from a seven-key JSON object. fromJson matches keys against a name
 * table, stores values in locals, and clears one mask bit per key seen. After endObject, a fully
 * cleared low seven bits lets it call the primary constructor. Otherwise a cached reflective
 * constructor receives the mask so that missing keys get MiniApp's defaults. toJson writes every
 * key in the table's order using the same two value adapters.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MiniAppJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MiniApp>() {
    /**
     * The position of each name is the index selectName returns. That index picks the branch below
     * and the bit 1 shl index that branch clears, so reordering this list means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apps_name", "priority",
            "url_icon", "apps_type_name", "apps_type", "url", "notification")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "appsName")

    /**
     * One Int? adapter handles priority, apps_type and notification alike.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "priority")

    /**
     * Starts empty. It is filled on the first fromJson that lacks a key, and later such calls
     * reuse it without another reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MiniApp>? = null

    public override fun fromJson(reader: JsonReader): MiniApp {
        var appsName: String? = null
        var priority: Int? = null
        var urlIcon: String? = null
        var appsTypeName: String? = null
        var appsType: Int? = null
        var url: String? = null
        var notification: Int? = null
        // -1 sets all 32 bits, and each key found clears its own. A key given as JSON null still
        // counts as present and leaves the property null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appsName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    urlIcon = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    appsTypeName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    appsType = nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    notification = nullableIntAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // 0xffffff80 has bits 0 to 6 clear. Example: JSON with only apps_name and url clears bits
        // 0 and 5, giving 0xffffffde. That takes the else branch, where priority, url_icon,
        // apps_type_name, apps_type and notification fall back to "" or 0.
        return if (mask == 0xffffff80.toInt()) {
            MiniApp(
                    appsName = appsName,
                    priority = priority,
                    urlIcon = urlIcon,
                    appsTypeName = appsTypeName,
                    appsType = appsType,
                    url = url,
                    notification = notification
            )
        } else {
            // The parameter list is the seven property types, then a primitive int for the mask,
            // then the default-constructor marker. It must match MiniApp's declared property
            // order.
            val localConstructor: Constructor<MiniApp> = this.constructorRef ?:
                MiniApp::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
                        String::class.java, String::class.java, Int::class.javaObjectType,
                        String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. Bits still set in mask choose the
            // defaulted arguments.
            localConstructor.newInstance(appsName, priority, urlIcon, appsTypeName, appsType, url,
                    notification, mask, null)
        }
    }

    /**
     * Rejects a null MiniApp. Null properties go to the writer, whose serializeNulls setting
     * decides whether they appear.
     */
    public override fun toJson(writer: JsonWriter, value_: MiniApp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apps_name")
        nullableStringAdapter.toJson(writer, value_.appsName)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("url_icon")
        nullableStringAdapter.toJson(writer, value_.urlIcon)
        writer.name("apps_type_name")
        nullableStringAdapter.toJson(writer, value_.appsTypeName)
        writer.name("apps_type")
        nullableIntAdapter.toJson(writer, value_.appsType)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("notification")
        nullableIntAdapter.toJson(writer, value_.notification)
        writer.endObject()
    }

    /**
     * Returns a fixed label whose length, 29, is the buffer size.
     */
    public override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(MiniApp)") }
}
