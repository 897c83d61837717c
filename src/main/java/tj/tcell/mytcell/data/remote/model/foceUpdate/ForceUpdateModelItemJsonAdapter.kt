/*
 * Converts ForceUpdateModelItem to and from a JSON object with six snake_case keys. fromJson walks
 * the object once, stores each known key's value, clears that key's bit in a mask and skips
 * unknown keys. When all six keys were present it calls the primary constructor. Otherwise it
 * calls the default-argument constructor by reflection and passes the mask, so missing properties
 * get their declared defaults. toJson writes all six keys in a fixed order through the two shared
 * adapters.
 */
package tj.tcell.mytcell.data.remote.model.foceUpdate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForceUpdateModelItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForceUpdateModelItem>() {

    /**
     * The position of each name is the branch number selectName returns and the mask bit it
     * clears, from description at bit 0 to version at bit 5. A new key must be added here, in the
     * when, in the mask check and in the constructor lookup together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description",
        "device_type",
        "id",
        "release_date",
        "update_type",
        "version"
    )

    /**
     * One String adapter serves all five string properties, not only description.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Holds the default-argument constructor once it is found, so later partial objects skip the
     * reflective lookup; two threads may both look it up, and whichever is stored last is kept.
     */
    @Volatile
    private var constructorCache: Constructor<ForceUpdateModelItem>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter" + "(" + "ForceUpdateModelItem" + ")"

    override fun fromJson(reader: JsonReader): ForceUpdateModelItem {
        reader.beginObject()
        var description: String? = null
        var deviceType: String? = null
        var id: Int? = null
        var releaseDate: String? = null
        var updateType: String? = null
        var version: String? = null

        // A set bit marks a property absent from the JSON; its default is applied by the synthetic constructor.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A key present with an explicit null still clears its bit, so the property stays
                // null rather than taking its default; a repeated key overwrites the earlier
                // value.
                0 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    deviceType = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    id = integerAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    releaseDate = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    updateType = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    version = stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 is the inverse of 63, so all six low bits were cleared and every key was present.
        // Example: JSON missing only id leaves bit 2 set, giving mask -60, and the reflective
        // constructor gives id its default 0.
        return if (mask == -64) {
            ForceUpdateModelItem(
                description = description,
                deviceType = deviceType,
                id = id,
                releaseDate = releaseDate,
                updateType = updateType,
                version = version
            )
        } else {
            val constructorCache = this.constructorCache
                ?: (ForceUpdateModelItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                        ).also { this.constructorCache = it }
            constructorCache.newInstance(
                description,
                deviceType,
                id,
                releaseDate,
                updateType,
                version,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ForceUpdateModelItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written with its name even when it is null; the writer's serializeNulls
        // setting decides whether those null pairs appear in the output.
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("device_type")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("release_date")
        stringAdapter.toJson(writer, value.releaseDate)
        writer.name("update_type")
        stringAdapter.toJson(writer, value.updateType)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
