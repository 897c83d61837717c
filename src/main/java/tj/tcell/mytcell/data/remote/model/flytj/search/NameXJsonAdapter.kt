package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Адаптер для названий на разных языках - преобразует JSON вида:
 * {
 *   "en": ...,
 *   "ru": ...,
 *   "tj": ...
 * }
 *
 * В объект NameX с полями:
 * - en: String? - название на английском
 * - ru: String? - название на русском
 * - tj: String? - название на таджикском
 */
class NameXJsonAdapter(moshi: Moshi) : JsonAdapter<NameX>() {

    /**
     * Positions 0, 1 and 2 map to mask bits 1, 2 and 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "en",
        "ru",
        "tj",
    )
    /**
     * One adapter reads and writes all three strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "en")

    @Volatile
    private var constructorCache: Constructor<NameX>? = null

    /**
     * Преобразование JSON объекта названий в объект NameX.
     *
     * @param reader источник JSON данных для парсинга
     * @return объект NameX со всеми названиями
     */
    override fun fromJson(reader: JsonReader): NameX? {
        var english: String? = null
        var russian: String? = null
        var tajik: String? = null
        // Каждое прочитанное поле сбрасывает свой бит; оставшиеся биты означают значения по умолчанию
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value. Its bit is already cleared, so
                    // the mask does not change.
                    english = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    russian = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    tajik = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // Languages other than en, ru and tj are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means all three keys were present. For example, {"ru": "..."} alone gives mask -1 and
        // ~2 = -3, so en and tj get defaults while ru keeps the read value.
        return if (mask == -8) {
            NameX(
                en = english,
                ru = russian,
                tj = tajik,
            )
        } else {
            // Three String parameters, then the Int mask and the marker. These must match NameX's
            // declared constructor.
            val localConstructor = constructorCache ?: NameX::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            localConstructor.newInstance(english, russian, tajik, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NameX?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in " +
                ".nullSafe() to write nullable values.",
        )

        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value_.en)

        writer.name("ru")
        stringAdapter.toJson(writer, value_.ru)

        writer.name("tj")
        stringAdapter.toJson(writer, value_.tj)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NameX)"
}
