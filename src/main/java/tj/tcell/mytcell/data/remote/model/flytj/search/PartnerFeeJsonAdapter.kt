/*
 * Maps the combination, currency, flat and percent keys of a JSON object onto PartnerFee, all four
 * read and written as nullable strings by a single String adapter. fromJson records in a bit mask
 * which keys it met. If any key is missing, it builds the object through Kotlin's default-argument
 * constructor, so each absent key becomes the empty string declared in PartnerFee, while a key
 * present with JSON null keeps null. toJson always emits all four keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Адаптер для данных о комиссии партнёра - преобразует JSON вида:
 * {
 *   "combination": ...,
 *   "currency": ...,
 *   "flat": ...,
 *   "percent": ...
 * }
 *
 * В объект PartnerFee с полями:
 * - combination: String?
 * - currency: String?
 * - flat: String?
 * - percent: String?
 */
class PartnerFeeJsonAdapter(moshi: Moshi) : JsonAdapter<PartnerFee>() {
    /**
     * The index of each name is its case number below and selects its mask bit: combination 1,
     * currency 2, flat 4, percent 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "combination",
        "currency",
        "flat",
        "percent",
    )

    /**
     * Values such as flat and percent are kept as strings, so any numeric parsing happens outside
     * this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "combination")

    @Volatile
    private var constructorCache: Constructor<PartnerFee>? = null

    /**
     * Преобразование JSON объекта комиссии в объект PartnerFee.
     *
     * @param reader источник JSON данных для парсинга
     * @return объект PartnerFee
     */
    override fun fromJson(reader: JsonReader): PartnerFee? {
        var combination: String? = null
        var currency: String? = null
        var flat: String? = null
        var percent: String? = null

        // Каждое прочитанное поле сбрасывает свой бит; оставшиеся биты означают значения по умолчанию
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in the table return -1 and are skipped together with their values, so
            // extra server fields never fail parsing.
            when (reader.selectName(options)) {
                0 -> {
                    combination = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    currency = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    flat = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    percent = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 is -1 with the low four bits cleared, meaning all keys were seen. Example: only
        // currency and percent present gives mask = -1 and ~2 and ~8 = -11, so combination and
        // flat fall back to "".
        return if (mask == -16) {
            PartnerFee(
                combination = combination,
                currency = currency,
                flat = flat,
                percent = percent,
            )
        } else {
            // The parameter list is four String types, the int mask and the marker class; it must
            // track PartnerFee's constructor or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor = constructorCache ?: PartnerFee::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorCache = it }
            // The mask tells the synthetic constructor which of the passed nulls to replace with
            // defaults; the final null is the unused marker argument.
            localConstructor.newInstance(
                combination,
                currency,
                flat,
                percent,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PartnerFee?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in " +
                ".nullSafe() to write nullable values.",
        )

        // Output order is fixed as combination, currency, flat, percent, independent of the order
        // the keys were read in.
        writer.beginObject()
        writer.name("combination")
        stringAdapter.toJson(writer, value_.combination)

        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)

        writer.name("flat")
        stringAdapter.toJson(writer, value_.flat)

        writer.name("percent")
        stringAdapter.toJson(writer, value_.percent)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PartnerFee)"
}
