/*
 * Reads and writes Pack as JSON through Moshi. Reading walks the object key by key, passes each
 * known value to a child adapter and clears one mask bit per property found. With all four found
 * it calls the plain constructor; otherwise Kotlin's defaults constructor, looked up once by
 * reflection and cached, fills the rest with their declared defaults. Writing emits all four keys
 * in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.userTRPL

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pack?>() {
    /**
     * Indexes 0 to 3 here match the when branches and mask bits 0x1 to 0x8 below, so reordering
     * one means reordering all.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("groupID", "initialVol", "name", "unitID")


    /**
     * Serves both groupID and unitID, which share the Int? type.
     */
    private val groupIDAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "groupID")


    private val initialVolAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "initialVol")


    private val packNameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "packName")


    /**
     * Volatile so a constructor stored by one thread is seen by the others; two threads may both
     * look it up before either stores it.
     */
    @Volatile
    private var constructorRef: Constructor<Pack>? = null

    override fun fromJson(reader: JsonReader): Pack? {
        var groupID: Int? = null
        var initialVol: Double? = null
        var packName: String? = null
        var unitID: Int? = null

        // Each cleared bit marks a property read from the JSON; set bits fall back to defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1 and is skipped together with its value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    groupID = this.groupIDAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    initialVol = this.initialVolAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    packName = this.packNameAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    unitID = this.groupIDAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()

        // Example: with only groupID and name present the mask is 0xFFFFFFFA, not 0xFFFFFFF0, so
        // the else branch runs and initialVol and unitID get 0.0 and 0.
        return if (mask == 0xFFFFFFF0.toInt()) {
            Pack(
                groupID,
                initialVol,
                packName,
                unitID
            )
        } else {
            val localConstructor: Constructor<Pack> =
                this.constructorRef ?: Pack::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    java.lang.Double::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                groupID,
                initialVol,
                packName,
                unitID,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Pack?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupID")
        this.groupIDAdapter.toJson(writer, value_.groupID)
        writer.name("initialVol")
        this.initialVolAdapter.toJson(writer, value_.initialVol)
        writer.name("name")
        this.packNameAdapter.toJson(writer, value_.packName)
        writer.name("unitID")
        this.groupIDAdapter.toJson(writer, value_.unitID)
        writer.endObject()
    }

    /**
     * Capacity 26 is the exact length of the result.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Pack").append(')')
    }
}
