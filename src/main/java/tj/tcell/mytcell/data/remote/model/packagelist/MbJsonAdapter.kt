/*
 * Converts Mb objects to and from JSON with Moshi, handling the keys availablePacks, id and
 * userPacks. The two list properties are read through adapters for List<AvailablePack> and
 * List<UserPack> that are built from parameterized types once per adapter instance. fromJson
 * clears one mask bit for each key it reads. A complete object goes to the plain constructor; a
 * partial one goes to the synthetic default-argument constructor, which is looked up by reflection
 * and cached. toJson always writes the three keys in options order.
 */
package tj.tcell.mytcell.data.remote.model.packagelist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MbJsonAdapter(moshi: Moshi) : JsonAdapter<Mb>() {
    /**
     * The position of each name is the when index and the mask bit number, so reordering requires
     * matching changes below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "availablePacks",
        "id",
        "userPacks"
    )

    /**
     * Types.newParameterizedType supplies the element type that a plain List class literal would
     * lose.
     */
    private val availablePacksAdapter: JsonAdapter<List<AvailablePack>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AvailablePack::class.java),
            emptySet(),
            "availablePacks"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val userPacksAdapter: JsonAdapter<List<UserPack>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UserPack::class.java),
            emptySet(),
            "userPacks"
        )

    @Volatile
    private var constructorCache: Constructor<Mb>? = null

    override fun fromJson(reader: JsonReader): Mb {
        reader.beginObject()
        var mask: Int = -1
        var availablePacks: List<AvailablePack>? = null
        var id: Int? = null
        var userPacks: List<UserPack>? = null
        while (reader.hasNext()) {
            // selectName yields -1 for unknown keys, which are skipped with their values; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    availablePacks = availablePacksAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    id = this.intAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userPacks = userPacksAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        val intMask: Int = mask
        // -8 is -1 with bits 0 to 2 cleared, so all three keys were present. For example, {"id":3}
        // leaves mask -3, and availablePacks and userPacks take the defaults Mb declares.
        if (intMask == -8) {
            return Mb(
                availablePacks,
                id,
                userPacks
            )
        } else {
            val defaultConstructor: Constructor<Mb>? = constructorCache
            // Parameters are the three property types, the int mask and DefaultConstructorMarker,
            // as Kotlin lays out the synthetic constructor; the result is stored for later calls.
            val constructor: Constructor<Mb> = defaultConstructor
                ?: Mb::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        this.constructorCache = it
                    }

            // Each bit left set selects that parameter's default instead of the null local.
            return constructor.newInstance(
                availablePacks,
                id,
                userPacks,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Mb?
    ) {
        // Null input throws; callers writing null need nullSafe().
        val value: Mb =
            value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("availablePacks")
        this.availablePacksAdapter.toJson(writer, value.availablePacks)
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("userPacks")
        this.userPacksAdapter.toJson(writer, value.userPacks)
        writer.endObject()
    }

    /**
     * The capacity of 24 equals the length of the appended text.
     */
    override fun toString(): String = buildString(24) { append("GeneratedJsonAdapter(Mb)") }
}
