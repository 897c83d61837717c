/*
 * Converts between JSON and ModelMainTreasure with Moshi, mapping snake_case keys such as
 * counter_sunduk and available_services to the class's properties. fromJson reads keys in any
 * order into nullable locals through per-type adapters built once in the constructor, skips
 * unknown keys, then checks that every required value arrived. A bit mask records whether the two
 * defaulted properties, cumulative_point and dt_deposit_term, were seen. If both were, the primary
 * constructor is called; otherwise Kotlin's synthetic defaults constructor is found by reflection,
 * cached in constructorRef and given the mask. toJson writes all twelve keys back in a fixed
 * order.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

class ModelMainTreasureJsonAdapter(moshi: Moshi) : JsonAdapter<ModelMainTreasure>() {
    /**
     * Key order here fixes the indices that selectName returns and fromJson switches on, from 0
     * for ball to 11 for available_services, so inserting or reordering a key means renumbering
     * every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ball", "cumulative_point", "counter_sunduk", "max_sum_deposit", "sum_deposit",
        "remaining_days", "dt_deposit", "dt_deposit_term", "level_subs", "priz", "progress",
        "available_services"
    )
    /**
     * Each adapter is looked up once per adapter instance; the third argument names the property
     * in Moshi's error messages, and the primitive float type makes ball a required number.
     */
    private val ballAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(), "ball"
    )
    /**
     * Boxed Int type, so Moshi's null-safe integer handling lets a JSON null through as a Kotlin
     * null instead of failing.
     */
    private val cumulativePointAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "cumulativePoint"
    )
    /**
     * Shared by counter_sunduk and dt_deposit; fromJson turns a null from it into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "counterSunduk"
    )
    /**
     * Shared by max_sum_deposit, sum_deposit and remaining_days, all three required non-null
     * integers.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "maxSumDeposit"
    )
    /**
     * Same String type as stringAdapter but typed nullable, because dt_deposit_term may be null or
     * absent.
     */
    private val dtDepositTermAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "dtDepositTerm"
    )
    /**
     * The list adapters ask Moshi for List of the element type, so each element is parsed by that
     * type's own adapter, such as PrizJsonAdapter for Priz.
     */
    private val levelSubsAdapter: JsonAdapter<List<LevelSub>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            LevelSub::class.java
        ),
        emptySet(), "levelSubs"
    )
    private val prizAdapter: JsonAdapter<List<Priz>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Priz::class.java
        ),
        emptySet(), "priz"
    )
    private val progressAdapter: JsonAdapter<List<Progres>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Progres::class.java
        ),
        emptySet(), "progress"
    )
    /**
     * Feeds the property marketTreasuer, which the JSON calls available_services.
     */
    private val marketTreasureAdapter: JsonAdapter<List<MarketTreasure>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            MarketTreasure::class.java
        ),
        emptySet(), "marketTreasuer"
    )

    @Volatile
    private var constructorRef: Constructor<ModelMainTreasure>? = null

    /**
     * A key repeated in the input overwrites the earlier value. Required fields fail in two ways:
     * a JSON null throws unexpectedNull at once, while a key never seen throws missingProperty
     * after endObject.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ModelMainTreasure {
        // Bits are cleared for the read properties that have default values
        var mask0 = -1
        var ball: Float? = null
        var cumulativePoint: Int? = null
        var counterSunduk: String? = null
        var maxSumDeposit: Int? = null
        var sumDeposit: Int? = null
        var remainingDais: Int? = null
        var dtDeposit: String? = null
        var dtDepositTerm: String? = null
        var levelSubs: List<LevelSub>? = null
        var priz: List<Priz>? = null
        var progress: List<Progres>? = null
        var marketTreasure: List<MarketTreasure>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ball = ballAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ball", "ball",
                    reader
                )
                1 -> {
                    cumulativePoint = cumulativePointAdapter.fromJson(reader)
                    // Clearing bit 1 (the second constructor parameter) marks cumulativePoint as
                    // supplied, even when its value is JSON null, so an explicit null replaces the
                    // default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> counterSunduk = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "counterSunduk", "counter_sunduk",
                    reader
                )
                3 -> maxSumDeposit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "maxSumDeposit", "max_sum_deposit",
                    reader
                )
                4 -> sumDeposit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sumDeposit", "sum_deposit",
                    reader
                )
                5 -> remainingDais = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "remainingDais", "remaining_days",
                    reader
                )
                6 -> dtDeposit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "dtDeposit",
                    "dt_deposit", reader
                )
                7 -> {
                    dtDepositTerm = dtDepositTermAdapter.fromJson(reader)
                    // Bit 7 matches dtDepositTerm, the eighth constructor parameter; 0xffffff7f is
                    // -1 with only that bit cleared.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> levelSubs = levelSubsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "levelSubs",
                    "level_subs", reader
                )
                9 -> priz = prizAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "priz", "priz",
                    reader
                )
                10 -> progress = progressAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "progress",
                    "progress", reader
                )
                11 -> marketTreasure =
                    marketTreasureAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "marketTreasuer",
                        "available_services", reader
                    )
                -1 -> {
                    // selectName gave -1 for a key outside options; the name and its whole value,
                    // nested or not, are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff7d is -1 with bits 1 and 7 cleared, true only when both defaulted keys were
        // read. Example: input with cumulative_point but no dt_deposit_term leaves mask0 at
        // 0xfffffffd, so the else branch runs and dtDepositTerm takes the default declared in
        // ModelMainTreasure.
        if (mask0 == 0xffffff7d.toInt()) {
            return ModelMainTreasure(
                ball = ball ?: throw Util.missingProperty("ball", "ball", reader),
                cumulativePoint = cumulativePoint,
                counterSunduk = counterSunduk ?: throw Util.missingProperty(
                    "counterSunduk",
                    "counter_sunduk", reader
                ),
                maxSumDeposit = maxSumDeposit ?: throw Util.missingProperty(
                    "maxSumDeposit",
                    "max_sum_deposit", reader
                ),
                sumDeposit = sumDeposit ?: throw Util.missingProperty(
                    "sumDeposit",
                    "sum_deposit", reader
                ),
                remainingDais = remainingDais ?: throw Util.missingProperty(
                    "remainingDais",
                    "remaining_days", reader
                ),
                dtDeposit = dtDeposit ?: throw Util.missingProperty("dtDeposit", "dt_deposit", reader),
                dtDepositTerm = dtDepositTerm,
                levelSubs = levelSubs ?: throw Util.missingProperty("levelSubs", "level_subs", reader),
                priz = priz ?: throw Util.missingProperty("priz", "priz", reader),
                progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
                marketTreasuer = marketTreasure ?: throw Util.missingProperty(
                    "marketTreasuer",
                    "available_services", reader
                )
            )
        } else {
            // Some defaulted properties were absent: use the synthetic defaults constructor
            val localConstructor: Constructor<ModelMainTreasure> = this.constructorRef
                ?: ModelMainTreasure::class.java.getDeclaredConstructor(
                    Float::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The twelve values go in parameter order, then mask0, whose set bits tell the
            // synthetic constructor which parameters to replace with their defaults, then null for
            // the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                ball ?: throw Util.missingProperty("ball", "ball", reader),
                cumulativePoint,
                counterSunduk ?: throw Util.missingProperty(
                    "counterSunduk",
                    "counter_sunduk", reader
                ),
                maxSumDeposit ?: throw Util.missingProperty(
                    "maxSumDeposit",
                    "max_sum_deposit", reader
                ),
                sumDeposit ?: throw Util.missingProperty(
                    "sumDeposit",
                    "sum_deposit", reader
                ),
                remainingDais ?: throw Util.missingProperty(
                    "remainingDais",
                    "remaining_days", reader
                ),
                dtDeposit ?: throw Util.missingProperty("dtDeposit", "dt_deposit", reader),
                dtDepositTerm,
                levelSubs ?: throw Util.missingProperty("levelSubs", "level_subs", reader),
                priz ?: throw Util.missingProperty("priz", "priz", reader),
                progress ?: throw Util.missingProperty("progress", "progress", reader),
                marketTreasure ?: throw Util.missingProperty(
                    "marketTreasuer",
                    "available_services", reader
                ),
                mask0,
                null
            )
        }
    }

    /**
     * Every key is written on each call, including cumulative_point and dt_deposit_term when they
     * are null; whether such a null is emitted or dropped depends on the writer's serializeNulls
     * setting.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ModelMainTreasure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ball")
        ballAdapter.toJson(writer, value_.ball)
        writer.name("cumulative_point")
        cumulativePointAdapter.toJson(writer, value_.cumulativePoint)
        writer.name("counter_sunduk")
        stringAdapter.toJson(writer, value_.counterSunduk)
        writer.name("max_sum_deposit")
        intAdapter.toJson(writer, value_.maxSumDeposit)
        writer.name("sum_deposit")
        intAdapter.toJson(writer, value_.sumDeposit)
        writer.name("remaining_days")
        intAdapter.toJson(writer, value_.remainingDais)
        writer.name("dt_deposit")
        stringAdapter.toJson(writer, value_.dtDeposit)
        writer.name("dt_deposit_term")
        dtDepositTermAdapter.toJson(writer, value_.dtDepositTerm)
        writer.name("level_subs")
        levelSubsAdapter.toJson(writer, value_.levelSubs)
        writer.name("priz")
        prizAdapter.toJson(writer, value_.priz)
        writer.name("progress")
        progressAdapter.toJson(writer, value_.progress)
        writer.name("available_services")
        marketTreasureAdapter.toJson(writer, value_.marketTreasuer)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact result length: 21 characters for GeneratedJsonAdapter(, 17 for
     * ModelMainTreasure and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ModelMainTreasure").append(')')
    }
}
