/*
 * Converts JSON objects to and from ContentService for Moshi. fromJson walks the object once, maps
 * each recognised key through the Options index to its local variable and clears that key's bit in
 * mask0; unknown keys are skipped. After endObject, if all seven low bits are cleared, the direct
 * constructor is used. Otherwise the cached reflective default-argument constructor fills in the
 * missing fields. toJson emits the seven keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.karaoke

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@StabilityInferred(parameters = 0)
public class ContentServiceJsonAdapter(moshi: Moshi) : JsonAdapter<ContentService>() {
    /**
     * Seven names indexed 0 to 6; the when in fromJson and the mask bits 0x01 through 0x40 follow
     * this order, so adding a key means extending all three and the final mask check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activate_date", "answer_time",
            "service_id", "service_name", "sub_status", "dict", "banner")

    /**
     * A single nullable String adapter serves all seven fields, since they share one type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "activateDate")

    @Volatile
    private var constructorRef: Constructor<ContentService>? = null

    override fun toString(): String = buildString(36) {
                append("GeneratedJsonAdapter(").append("ContentService").append(')') }

    override fun fromJson(reader: JsonReader): ContentService {
        var activateDate: String? = null
        var answerTime: String? = null
        var serviceId: String? = null
        var serviceName: String? = null
        var subStatus: String? = null
        var dict: String? = null
        var banner: String? = null
        // Bit n stands for option n and stays set until that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value; clearing its bit a second
            // time changes nothing.
            when (reader.selectName(this.options)) {
                0 -> {
                    activateDate = this.stringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    answerTime = this.stringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    serviceId = this.stringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    serviceName = this.stringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    subStatus = this.stringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    dict = this.stringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000020.inv()
                }
                // Bit 6 (0x40) is the highest one used, which is why the check below compares
                // against 0xffffff80.
                6 -> {
                    banner = this.stringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // parsing resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only service_id and banner clears 0x04 and 0x40, leaving mask0 at
        // 0xffffffbb; the reflective branch runs, and the other five fields become empty strings.
        if (mask0 == 0xffffff80.toInt()) {
            return ContentService(
                activateDate = activateDate,
                answerTime = answerTime,
                serviceId = serviceId,
                serviceName = serviceName,
                subStatus = subStatus,
                dict = dict,
                banner = banner
            )
        } else {
            // Parameter types must list the seven Strings, then Int for the mask, then the marker,
            // exactly as the default-argument constructor declares them, or getDeclaredConstructor
            // throws NoSuchMethodException.
            val localConstructor = this.constructorRef ?: ContentService::class.java.getDeclaredConstructor(
                    String::class.java, // activateDate: kotlin.String?
                    String::class.java, // answerTime: kotlin.String?
                    String::class.java, // serviceId: kotlin.String?
                    String::class.java, // serviceName: kotlin.String?
                    String::class.java, // subStatus: kotlin.String?
                    String::class.java, // dict: kotlin.String?
                    String::class.java, // banner: kotlin.String?
            Integer.TYPE, // mask0
                    DefaultConstructorMarker::class.java)
                .also {
                    this.constructorRef = it
                }
            // Arguments follow the same order; nulls read from JSON pass through unchanged because
            // their bits were cleared, so no defaults are applied to them.
            return localConstructor.newInstance(
                activateDate,
                answerTime,
                serviceId,
                serviceName,
                subStatus,
                dict,
                banner,
                mask0,
                null
            )
        }
    }

    /**
     * A null ContentService is rejected; to emit JSON null, the adapter must be wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ContentService?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key name is written even when its value is null; whether that pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("activate_date")
        this.stringAdapter.toJson(writer, value_.activateDate)
        writer.name("answer_time")
        this.stringAdapter.toJson(writer, value_.answerTime)
        writer.name("service_id")
        this.stringAdapter.toJson(writer, value_.serviceId)
        writer.name("service_name")
        this.stringAdapter.toJson(writer, value_.serviceName)
        writer.name("sub_status")
        this.stringAdapter.toJson(writer, value_.subStatus)
        writer.name("dict")
        this.stringAdapter.toJson(writer, value_.dict)
        writer.name("banner")
        this.stringAdapter.toJson(writer, value_.banner)
        writer.endObject()
    }
}
