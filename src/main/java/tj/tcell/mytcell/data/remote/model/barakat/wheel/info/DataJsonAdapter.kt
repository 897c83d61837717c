/*
 * Converts Data to and from a JSON object with nine keys. fromJson reads keys in any order and
 * clears a bit of mask0 for each one it sees. When all nine were seen it calls the primary
 * constructor. Otherwise it calls the defaults constructor, found once by reflection and kept in
 * constructorRef, which gives unseen properties Data's defaults. toJson writes the nine keys back
 * in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * The index selectName returns is a key's place in this list, and index i maps to bit 1 shl i;
     * for example "msisdn" is index 5 and bit 0x20, so the list, the branches and the bits must
     * stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ball_count", "ball_user",
        "level_user", "check_ball_day", "max_level_points", "msisdn", "spin_count", "levels_image",
        "priz_level")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "ballCount")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "checkBallDay")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msisdn")

    private val levelsImageListAdapter: JsonAdapter<List<LevelsImage>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LevelsImage::class.java), emptySet(),
        "levelsImage")

    private val prizLevelListAdapter: JsonAdapter<List<PrizLevel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PrizLevel::class.java), emptySet(),
        "prizLevel")

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data {
        var ballCount: Int? = null
        var ballUser: Int? = null
        var levelUser: Int? = null
        var checkBallDay: Boolean? = null
        var maxLevelPoints: Int? = null
        var msisdn: String? = null
        var spinCount: Int? = null
        var levelsImage: List<LevelsImage>? = null
        var prizLevel: List<PrizLevel>? = null
        // Starts with every bit set; a bit still set after the loop marks a key that never
        // appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Whatever the adapter returns is kept, so a JSON null it reads as null is not
                    // replaced by the default 0; a repeated key just overwrites the earlier value.
                    ballCount = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    ballUser = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    levelUser = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    checkBallDay = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    maxLevelPoints = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    spinCount = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    levelsImage = levelsImageListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    prizLevel = prizLevelListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with the low nine bits cleared, meaning all keys were seen; with only
        // "ball_count" and "msisdn" present, mask0 is 0xffffffde and the else branch runs.
        return if (mask0 == 0xfffffe00.toInt()) {
            Data(
                ballCount = ballCount,
                ballUser = ballUser,
                levelUser = levelUser,
                checkBallDay = checkBallDay,
                maxLevelPoints = maxLevelPoints,
                msisdn = msisdn,
                spinCount = spinCount,
                levelsImage = levelsImage,
                prizLevel = prizLevel
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The nine property types, then the Int mask whose set bits select defaults, then
                // the marker type, as in Kotlin's default-argument constructor.
                localConstructor = Data::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                     Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
                     Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                     List::class.java, List::class.java, Int::class.javaPrimitiveType,
                     Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // In that example bits 1-4 and 6-8 are still set, so ballUser is 0, checkBallDay is
            // false, both lists are empty and so on; the last null fills the marker slot.
            localConstructor.newInstance(
                ballCount,
                ballUser,
                levelUser,
                checkBallDay,
                maxLevelPoints,
                msisdn,
                spinCount,
                levelsImage,
                prizLevel,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            // A null Data is refused here rather than written as JSON null; nullSafe() wraps the
            // adapter to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each key is written whatever its value, so a null property is passed to its adapter as
        // null.
        writer.beginObject()
        writer.name("ball_count")
        intAdapter.toJson(writer, value.ballCount)
        writer.name("ball_user")
        intAdapter.toJson(writer, value.ballUser)
        writer.name("level_user")
        intAdapter.toJson(writer, value.levelUser)
        writer.name("check_ball_day")
        booleanAdapter.toJson(writer, value.checkBallDay)
        writer.name("max_level_points")
        intAdapter.toJson(writer, value.maxLevelPoints)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("spin_count")
        intAdapter.toJson(writer, value.spinCount)
        writer.name("levels_image")
        levelsImageListAdapter.toJson(writer, value.levelsImage)
        writer.name("priz_level")
        prizLevelListAdapter.toJson(writer, value.prizLevel)
        writer.endObject()
    }

    override fun toString(): String {
        // 26 is the exact length: 21 prefix characters, 4 for "Data" and 1 for the closing
        // parenthesis.
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Data").append(')')
        }
    }
}
