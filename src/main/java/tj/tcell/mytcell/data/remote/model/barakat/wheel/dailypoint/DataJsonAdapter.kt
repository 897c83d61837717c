/*
 * Maps Data to and from a JSON object with eleven snake_case keys. At construction, Moshi supplies
 * one adapter per value type. A single Int? adapter and a single String? adapter serve all
 * properties of those types, and each list element type gets its own List adapter. fromJson clears
 * bit i of a mask when it reads the key at options index i. It then calls the primary constructor,
 * or, if any key was absent, the cached synthetic constructor with the mask. toJson writes all
 * eleven keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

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
     * This order must match the when branches and mask bits in fromJson: index i here is bit 1 shl
     * i, so whell_url is index 10 and bit 0x400.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ball_count",
        "ball_user",
        "check_ball_day",
        "level_user",
        "levels_image",
        "max_level_points",
        "msisdn",
        "point_day_history",
        "priz_history",
        "priz_level",
        "whell_url"
    )

    /**
     * Reused for ballCount, ballUser, levelUser and maxLevelPoints, though it is requested under
     * the first one's name.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "ballCount"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "checkBallDay"
    )

    /**
     * newParameterizedType builds List<LevelsImage>, so Moshi picks an element adapter for
     * LevelsImage rather than for a raw List.
     */
    private val levelsImageListAdapter: JsonAdapter<List<LevelsImage>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            LevelsImage::class.java
        ),
        emptySet(),
        "levelsImage"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msisdn"
    )

    private val pointDayHistoryListAdapter: JsonAdapter<List<PointDayHistory>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PointDayHistory::class.java
        ),
        emptySet(),
        "pointDayHistory"
    )

    private val prizHistoryListAdapter: JsonAdapter<List<PrizHistory>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PrizHistory::class.java
        ),
        emptySet(),
        "prizHistory"
    )

    private val prizLevelListAdapter: JsonAdapter<List<PrizLevel>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PrizLevel::class.java
        ),
        emptySet(),
        "prizLevel"
    )

    /**
     * Set lazily by the first object missing a key, then reused; the volatile write makes it
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data {
        var ballCount: Int? = null
        var ballUser: Int? = null
        var checkBallDay: Boolean? = null
        var levelUser: Int? = null
        var levelsImage: List<LevelsImage>? = null
        var maxLevelPoints: Int? = null
        var msisdn: String? = null
        var pointDayHistory: List<PointDayHistory>? = null
        var prizHistory: List<PrizHistory>? = null
        var prizLevel: List<PrizLevel>? = null
        var whellUrl: String? = null
        // Starts with all 32 bits set; only the low 11 correspond to properties.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its whole value, nested or not, are skipped.
                    reader.skipValue()
                }

                0 -> {
                    ballCount = intAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value; clearing an already cleared bit
                    // changes nothing.
                    mask = mask and 1.inv()
                }

                1 -> {
                    ballUser = intAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // Because the bit is cleared here, a JSON null stays null rather than falling
                    // back to false.
                    checkBallDay = booleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    levelUser = intAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    levelsImage = levelsImageListAdapter.fromJson(reader)
                    // The bits keep doubling: index 4 is 0x10 and index 5 is 0x20, up to 0x400 for
                    // index 10.
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    maxLevelPoints = intAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    pointDayHistory = pointDayHistoryListAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    prizHistory = prizHistoryListAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    prizLevel = prizLevelListAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    whellUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
            }
        }

        reader.endObject()

        // Clearing all eleven low bits of -1 gives -2048; any other value means at least one key
        // was missing.
        return if (mask == -2048) {
            Data(
                ballCount,
                ballUser,
                checkBallDay,
                levelUser,
                levelsImage,
                maxLevelPoints,
                msisdn,
                pointDayHistory,
                prizHistory,
                prizLevel,
                whellUrl
            )
        } else {
            // Some properties are missing: let the synthetic constructor apply their defaults
            val constructor = constructorRef
                ?: Data::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Example: JSON with only ball_count and msisdn clears bits 0 and 6, giving mask -66.
            // The nine bits still set make the constructor default the other properties, so
            // levelsImage becomes an empty list. The final null fills the marker slot.
            constructor.newInstance(
                ballCount,
                ballUser,
                checkBallDay,
                levelUser,
                levelsImage,
                maxLevelPoints,
                msisdn,
                pointDayHistory,
                prizHistory,
                prizLevel,
                whellUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Keys are written in this fixed order whatever the input order was, and the names match
        // the options list, so the output reads back through fromJson.
        writer.beginObject()

        writer.name("ball_count")
        intAdapter.toJson(writer, value_.ballCount)

        writer.name("ball_user")
        intAdapter.toJson(writer, value_.ballUser)

        writer.name("check_ball_day")
        booleanAdapter.toJson(writer, value_.checkBallDay)

        writer.name("level_user")
        intAdapter.toJson(writer, value_.levelUser)

        writer.name("levels_image")
        // Null properties go straight to the nullable adapters; whether they appear as null or are
        // dropped depends on the writer's serializeNulls setting.
        levelsImageListAdapter.toJson(writer, value_.levelsImage)

        writer.name("max_level_points")
        intAdapter.toJson(writer, value_.maxLevelPoints)

        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)

        writer.name("point_day_history")
        pointDayHistoryListAdapter.toJson(writer, value_.pointDayHistory)

        writer.name("priz_history")
        prizHistoryListAdapter.toJson(writer, value_.prizHistory)

        writer.name("priz_level")
        prizLevelListAdapter.toJson(writer, value_.prizLevel)

        writer.name("whell_url")
        stringAdapter.toJson(writer, value_.whellUrl)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Data)"
}
