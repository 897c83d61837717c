/*
 * Converts B2BPacksData to and from JSON with Moshi, handling four list-valued keys. fromJson
 * records in a bit mask which keys it read. With all four present it calls the primary
 * constructor; otherwise it calls the mask-taking constructor, cached in constructorRef, so
 * B2BPacksData's empty-list defaults fill the gaps. toJson always writes all four lists.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class B2BPacksDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<B2BPacksData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "availablePacks",
        "availableServs",
        "userPacks",
        "userServs"
    )

    /**
     * Each list adapter is built from a parameterized List type, so element parsing is handed to
     * whatever adapter the Moshi instance supplies for that element type.
     */
    private val availablePacksAdapter: JsonAdapter<List<AvailablePack>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AvailablePack::class.java),
        emptySet(),
        "availablePacks"
    )
    private val availableServsAdapter: JsonAdapter<List<AvailableServ>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AvailableServ::class.java),
        emptySet(),
        "availableServs"
    )
    private val userPacksAdapter: JsonAdapter<List<UserPacks>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UserPacks::class.java),
        emptySet(),
        "userPacks"
    )
    private val userServsAdapter: JsonAdapter<List<UserServ>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UserServ::class.java),
        emptySet(),
        "userServs"
    )

    override fun toString(): String = "GeneratedJsonAdapter(B2BPacksData)"

    @Volatile
    private var constructorRef: Constructor<B2BPacksData>? = null

    override fun fromJson(reader: JsonReader): B2BPacksData {
        // The list locals stay null until read; null is acceptable on the reflective call because
        // these are reference parameters, which the constructor replaces with their defaults when
        // their mask bit is set.
        var availablePacks: List<AvailablePack>? = null
        var availableServs: List<AvailableServ>? = null
        var userPacks: List<UserPacks>? = null
        var userServs: List<UserServ>? = null

        // Bits 0 to 3 follow the order of options, and the other 28 bits stay set, which is why a
        // complete read yields 0xfffffff0.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but holds null throws instead of falling back to the
                    // empty default; only an absent key gets the default.
                    availablePacks = availablePacksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availablePacks", "availablePacks", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    availableServs = availableServsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availableServs", "availableServs", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    userPacks = userPacksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userPacks", "userPacks", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    userServs = userServsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userServs", "userServs", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // Every field was read; otherwise the synthetic constructor fills in the defaults for the missing ones.
        return if (mask == 0xfffffff0.toInt()) {
            // These unchecked casts hold because every bit is cleared only after a non-null list
            // was stored.
            B2BPacksData(
                availablePacks = availablePacks as List<AvailablePack>,
                availableServs = availableServs as List<AvailableServ>,
                userPacks = userPacks as List<UserPacks>,
                userServs = userServs as List<UserServ>
            )
        } else {
            // Example: JSON with only userPacks leaves mask 0xfffffffb, with bits 0, 1 and 3 set,
            // so availablePacks, availableServs and userServs become empty lists.
            val localConstructor = constructorRef
                ?: B2BPacksData::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }

            localConstructor.newInstance(
                availablePacks,
                availableServs,
                userPacks,
                userServs,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, B2BPacksData: B2BPacksData?) {
        // Nulls are refused here, and the object is always written with all four keys, even when a
        // list is empty.
        if (B2BPacksData == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("availablePacks")
        availablePacksAdapter.toJson(writer, B2BPacksData.availablePacks)
        writer.name("availableServs")
        availableServsAdapter.toJson(writer, B2BPacksData.availableServs)
        writer.name("userPacks")
        userPacksAdapter.toJson(writer, B2BPacksData.userPacks)
        writer.name("userServs")
        userServsAdapter.toJson(writer, B2BPacksData.userServs)
        writer.endObject()
    }
}
