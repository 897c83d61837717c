/*
 * Converts a JSON object with country, iata and name keys to and from MOW. The two string keys
 * share one adapter, and the nested name goes through the NameX adapter. As with the other
 * adapters here, fromJson marks each key it sees in a bit mask, and any missing key routes
 * construction through the cached default-argument constructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Адаптер объекта MOW с полями:
 * - country: String? - страна
 * - iata: String? - код IATA
 * - name: NameX? - названия на разных языках
 */
class MOWJsonAdapter(moshi: Moshi) : JsonAdapter<MOW>() {
    /**
     * The case numbers in fromJson follow this order, and index n clears mask bit 2^n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "country",
        "iata",
        "name",
    )

    /**
     * Both country and iata are nullable strings, so one String adapter reads and writes both.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "country")
    private val nameAdapter: JsonAdapter<NameX> = moshi.adapter(NameX::class.java, emptySet(), "name")

    @Volatile
    private var constructorCache: Constructor<MOW>? = null

    /**
     * Преобразование JSON объекта в объект MOW.
     *
     * @param reader источник JSON данных для парсинга
     * @return объект MOW
     */
    override fun fromJson(reader: JsonReader): MOW? {
        var country: String? = null
        var iata: String? = null
        var name: NameX? = null

        // Каждое прочитанное поле сбрасывает свой бит; оставшиеся биты означают значения по умолчанию
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    country = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    iata = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    name = nameAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 means the bits for country, iata and name were all cleared. Example: {"iata": ...}
        // alone gives mask = -1 and ~2 = -3, so country and name get their declared defaults from
        // the reflective constructor.
        return if (mask == -8) {
            MOW(
                country = country,
                iata = iata,
                name = name,
            )
        } else {
            // The lookup lists the three field types, then the primitive int mask and Moshi's
            // marker class, matching the synthetic default-argument constructor's signature.
            val localConstructor = constructorCache ?: MOW::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    NameX::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorCache = it }
            // The trailing null fills the marker parameter, which only tells the synthetic
            // constructor apart from the plain one.
            localConstructor.newInstance(country, iata, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MOW?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in " +
                ".nullSafe() to write nullable values.",
        )

        // Keys are always written in table order, and a null country, iata or name is still
        // emitted under its key.
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)

        writer.name("iata")
        stringAdapter.toJson(writer, value_.iata)

        writer.name("name")
        nameAdapter.toJson(writer, value_.name)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MOW)"
}
