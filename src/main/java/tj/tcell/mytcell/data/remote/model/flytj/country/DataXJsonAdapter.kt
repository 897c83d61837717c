/*
 * Converts DataX to and from a JSON object holding a non-null string "code" and a non-null
 * CountryX "country", with each value read and written by an adapter Moshi resolves when this
 * adapter is built. fromJson walks the object's names and records in a bit mask which keys were
 * read. It then picks between the plain constructor and a reflective default-argument constructor
 * that is looked up once and cached. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataXJsonAdapter(moshi: Moshi) : JsonAdapter<DataX>() {
    /**
     * The order of these names fixes the index selectName returns, and that index is also the mask
     * bit and the constructor parameter position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "country")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "code")

    private val countryAdapter: JsonAdapter<CountryX> = moshi.adapter(CountryX::class.java,
        emptySet(), "country")

    @Volatile
    private var constructorRef: Constructor<DataX>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("DataX").append(')')
    }

    override fun fromJson(reader: JsonReader): DataX {
        var code: String? = null
        var country: CountryX? = null
        // Starts with every bit set; reading key i clears bit i, so a bit still set marks a
        // constructor parameter that was not supplied.
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // An explicit JSON null throws a JsonDataException here instead of being
                    // stored.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                    localMask = localMask and (1 shl 0).inv()
                }
                1 -> {
                    country = countryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                        "country", reader)
                    localMask = localMask and (1 shl 1).inv()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were seen. The !! cannot
        // fail because a bit is cleared only after a non-null value is stored. With only "code"
        // present the mask is 0xfffffffe, so the else branch runs.
        return if (localMask == 0xfffffffc.toInt()) {
            DataX(
                code = code!!,
                country = country!!
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<DataX> = constructorRef ?: DataX::class.java.getDeclaredConstructor(
                String::class.java,
                CountryX::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            val instance = localConstructor.newInstance(code, country, localMask, null)
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: DataX?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("country")
        countryAdapter.toJson(writer, value.country)
        writer.endObject()
    }
}
