package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Адаптер для названия на английском языке - преобразует JSON вида:
 * {
 *   "en": ...
 * }
 *
 * В объект Name с полем:
 * - en: String? - название на английском языке
 */
class NameJsonAdapter(moshi: Moshi) : JsonAdapter<Name>() {
    /**
     * "en" is the only key, at position 0, and it maps to mask bit 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "en",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "en")

    @Volatile
    private var constructorCache: Constructor<Name>? = null


    /**
     * Преобразование JSON объекта названия в объект Name.
     *
     * @param reader источник JSON данных для парсинга
     * @return объект Name с названием на английском языке
     */
    override fun fromJson(reader: JsonReader): Name? {
        var english: String? = null

        // Прочитанное поле сбрасывает свой бит; оставшийся бит означает значение по умолчанию
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null stores null in en instead of the empty-string default.
                    english = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 1 cleared. Any other value means "en" was missing, so the
        // default-applying constructor runs.
        return if (mask == -2) {
            Name(en = english)
        } else {
            // The signature is String, then the Int mask and the marker. The lookup is cached
            // after first use.
            val localConstructor = constructorCache ?: Name::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            localConstructor.newInstance(english, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Name?) {
        // Only a null Name is refused. A null en is passed to the string adapter.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in " +
                ".nullSafe() to write nullable values.",
        )

        writer.beginObject()
        writer.name("en")
        stringAdapter.toJson(writer, value_.en)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Name)"
}
