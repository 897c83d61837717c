/*
 * Maps UserPacks to and from a JSON object with three nullable integer keys through one shared
 * integerAdapter. fromJson marks each key it sees in a bit mask. It picks the direct constructor
 * when all three keys appeared, and otherwise a cached reflected default-argument constructor.
 * toJson writes the three keys in options order.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserPacksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserPacks>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "userMbVol", "userMinVol", "userSmsVol"
    )

    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "userMbVol"
    )

    /**
     * Set on the first read that is missing a key and reused after that.
     */
    @Volatile
    var constructorRef: Constructor<UserPacks>? = null

    override fun toString(): String =
        buildString(31) { append("GeneratedJsonAdapter(UserPacks)") }

    override fun fromJson(reader: JsonReader): UserPacks {
        reader.beginObject()

        var userMbVol: Int? = null
        var userMinVol: Int? = null
        var userSmsVol: Int? = null
        // The low three bits track userMbVol, userMinVol and userSmsVol. A key read with a null
        // value still clears its bit, so that property stays null.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    userMbVol = integerAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    userMinVol = integerAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    userSmsVol = integerAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }

        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared. {"userMinVol": 5} leaves mask at -3, so bits 0 and 2
        // stay set and the result is UserPacks(0, 5, 0).
        return if (mask == -8) {
            UserPacks(
                userMbVol = userMbVol,
                userMinVol = userMinVol,
                userSmsVol = userSmsVol
            )
        } else {
            val localConstructor = constructorRef ?: run {
                val ctor = UserPacks::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                ctor
            }

            // mask supplies the bits that select defaults, and null fills the marker parameter.
            localConstructor.newInstance(
                userMbVol, userMinVol, userSmsVol, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserPacks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("userMbVol")
        integerAdapter.toJson(writer, value_.userMbVol)

        writer.name("userMinVol")
        integerAdapter.toJson(writer, value_.userMinVol)

        writer.name("userSmsVol")
        integerAdapter.toJson(writer, value_.userSmsVol)

        writer.endObject()
    }
}
