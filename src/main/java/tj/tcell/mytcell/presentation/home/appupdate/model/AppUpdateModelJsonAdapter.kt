/*
 * Reads and writes AppUpdateModel as a JSON object with one key, "blocker", whose value goes
 * through the Blocker adapter obtained from Moshi at construction. fromJson uses a bitmask to
 * record whether that key was seen. It then either calls the constructor directly or uses a
 * reflective constructor that fills in the default Blocker. That constructor is looked up once and
 * kept in constructorRef. toJson always writes the key.
 */
package tj.tcell.mytcell.presentation.home.appupdate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AppUpdateModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppUpdateModel>() {

    private val options = JsonReader.Options.of("blocker")

    private val blockerAdapter = moshi.adapter<Blocker>(Blocker::class.java, emptySet(), "blocker")

    @Volatile
    private var constructorRef: Constructor<AppUpdateModel>? = null

    /**
     * Capacity 36 is the exact length of the result: 21 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AppUpdateModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AppUpdateModel {
        var blocker: Blocker? = null
        // A cleared bit marks a property read from JSON; properties left set take their defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for blocker throws here instead of falling back to the default
                    // Blocker().
                    blocker = blockerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "blocker",
                        "blocker",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so blocker was read and is non-null. Still -1 means blocker
        // stays null, and the default-argument constructor, given mask and a null
        // DefaultConstructorMarker, substitutes Blocker().
        return if (mask == -2) {
            AppUpdateModel(blocker as Blocker)
        } else {
            val localConstructorRef = constructorRef
            val constructor = if (localConstructorRef == null) {
                val newConstructor = AppUpdateModel::class.java.getDeclaredConstructor(
                    Blocker::class.java,
                    Integer.TYPE,
                    DefaultConstructorMarker::class.java
                )
                constructorRef = newConstructor
                newConstructor
            } else {
                localConstructorRef
            }
            constructor.newInstance(blocker, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppUpdateModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blocker")
        blockerAdapter.toJson(writer, value_.blocker)
        writer.endObject()
    }
}
