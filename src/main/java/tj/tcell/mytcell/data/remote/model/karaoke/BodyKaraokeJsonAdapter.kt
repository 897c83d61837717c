/*
 * Reads and writes BodyKaraoke as a JSON object with one status key. Because status is non-null,
 * an explicit JSON null fails parsing. A missing key instead falls back to the empty-string
 * default through the reflective constructor path.
 */
package tj.tcell.mytcell.data.remote.model.karaoke

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@StabilityInferred(parameters = 0)
public class BodyKaraokeJsonAdapter(moshi: Moshi) : JsonAdapter<BodyKaraoke>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    /**
     * Looked up lazily on the first object that lacks status, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<BodyKaraoke>? = null

    override fun toString(): String = buildString(33) {
                append("GeneratedJsonAdapter(").append("BodyKaraoke").append(')') }

    override fun fromJson(reader: JsonReader): BodyKaraoke {
        var status: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit null for status raises a JsonDataException naming the field and
                    // the reader path, so null is never stored.
                    status = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                    // $mask = $mask and (1 shl $index).inv()
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the single bit was cleared, so status was read and non-null, and the
        // cast cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            return BodyKaraoke(
                status = status as String
            )
        } else {
            // Reached only when status is absent: mask0 stays -1, and the default-argument
            // constructor supplies the empty string.
            val localConstructor = this.constructorRef ?: BodyKaraoke::class.java.getDeclaredConstructor(
                    String::class.java, // status: kotlin.String
            Integer.TYPE, // mask0
                    DefaultConstructorMarker::class.java)
                .also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                status,
                mask0,
                null
            )
        }
    }

    /**
     * status is non-null by type, so the nested adapter always receives a string.
     */
    override fun toJson(writer: JsonWriter, value_: BodyKaraoke?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        this.stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
