/*
 * Reads and writes RUB as a JSON object with the single key "all", holding a nullable Double.
 * fromJson skips every other key and uses one mask bit to note whether "all" was present. It calls
 * the primary constructor when it was, and otherwise calls the cached defaults constructor so all
 * takes its declared default. toJson writes only the "all" key.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RUBJsonAdapter(moshi: Moshi) : JsonAdapter<RUB>() {
    private val options: JsonReader.Options = JsonReader.Options.of("all")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "all")

    @Volatile
    private var constructorRef: Constructor<RUB>? = null

    override fun toString(): String = buildString(25) { append("GeneratedJsonAdapter(RUB)") }

    override fun fromJson(reader: JsonReader): RUB {
        reader.beginObject()
        var all: Double? = null
        // -1 means "all" not yet seen; reading it clears bit 0 and gives -2.
        var mask: Int = -1
        while (reader.hasNext()) {
            // Any key other than "all" yields -1 and is skipped with its value; a repeated "all"
            // keeps the last value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    all = this.nullableDoubleAdapter.fromJson(reader)
                    mask = (mask and -2)
                }
            }
        }
        reader.endObject()
        // Example: {} leaves the mask at -1, so the defaults constructor runs, while {"all":null}
        // gives -2 and builds RUB with all = null.
        if (mask == -2) {
            return RUB(all = all)
        } else {
            // Not every property was present: go through the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: RUB::class.java.getDeclaredConstructor(
                java.lang.Double::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Cached after the first lookup and shared by later calls; @Volatile makes the
                // reference visible to other threads.
                this.constructorRef = it
            }
            val instance = localConstructor.newInstance(all, mask, null as DefaultConstructorMarker?)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: RUB?) {
        if (value == null) {
            // Only a non-null RUB can be written; nullable slots need the nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("all")
            this.nullableDoubleAdapter.toJson(writer, value.all)
            writer.endObject()
        }
    }
}
