/*
 * Converts the tariff screen payload to and from JSON, passing each field to an adapter obtained
 * from Moshi for its declared type. The two list fields are required: a JSON null throws at once,
 * and a missing key throws after the whole object is read. Only mytariff has a default, so the
 * bitmask records just whether that key appeared. With the key present, the plain constructor
 * runs; without it, a cached reflective default-argument constructor leaves mytariff null.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelMyTariffJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelMyTariff>() {

    /**
     * selectName returns 0, 1 and 2 in this key order, and -1 for unknown keys, which are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available_tariff", "mytariff", "tariff_banner")

    @Volatile private var cachedConstructor: Constructor<ModelMyTariff>? = null

    /**
     * The parameterized List type lets Moshi build an adapter that decodes each element as
     * AvailableTariff instead of treating it as a raw list.
     */
    private val listOfAvailableTariffAdapter: JsonAdapter<List<AvailableTariff>> = moshi.adapter(Types.newParameterizedType(List::class.java, AvailableTariff::class.java), emptySet(), "availableTariff")
    private val nullableMytariffAdapter: JsonAdapter<Mytariff?> = moshi.adapter(Mytariff::class.java, emptySet(), "mytariff")
    private val listOfTariffBannerAdapter: JsonAdapter<List<TariffBanner>> = moshi.adapter(Types.newParameterizedType(List::class.java, TariffBanner::class.java), emptySet(), "tariffBanner")

    override fun toJson(writer: JsonWriter, value: ModelMyTariff?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Keys are always written in the order available_tariff, mytariff, tariff_banner, whatever
        // order they had when read.
        writer.beginObject()
        writer.name("available_tariff")
        listOfAvailableTariffAdapter.toJson(writer, value.availableTariff)

        writer.name("mytariff")
        nullableMytariffAdapter.toJson(writer, value.mytariff)

        writer.name("tariff_banner")
        listOfTariffBannerAdapter.toJson(writer, value.tariffBanner)

        writer.endObject()
    }

    override fun toString(): String =  "GeneratedJsonAdapter(ModelMyTariff)"

    override fun fromJson(reader: JsonReader): ModelMyTariff {
        var availableTariff: List<AvailableTariff>? = null
        var mytariff: Mytariff? = null
        var tariffBanner: List<TariffBanner>? = null

        // Only the optional "mytariff" field clears a bit; its set bit means the default is used
        var mask = -1

                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.selectName(this.options)) {
                        0 -> {
                            // A key that is present but holds null fails here via unexpectedNull,
                            // before the rest of the object is read.
                            availableTariff = listOfAvailableTariffAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableTariff", "available_tariff", reader)
                        }
                        1 -> {
                            mytariff = nullableMytariffAdapter.fromJson(reader)

                            // Clearing bit 1, the position of mytariff, marks the one parameter
                            // with a default as supplied.
                            mask = mask and 0xFFFFFFFD.toInt()
                        }
                        2 -> {
                            tariffBanner = listOfTariffBannerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tariffBanner", "tariff_banner", reader)
                        }
                        -1 -> {
                            reader.skipName()
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()

                // For example, an object carrying all three keys leaves the mask at 0xFFFFFFFD and
                // uses the direct constructor. Without the mytariff key, the mask stays -1 and the
                // else branch runs.
                return if (mask == 0xFFFFFFFD.toInt()) {
                    ModelMyTariff(
                        availableTariff = availableTariff ?: throw Util.missingProperty("availableTariff", "available_tariff", reader),
                        mytariff = mytariff,
                        tariffBanner = tariffBanner ?: throw Util.missingProperty("tariffBanner", "tariff_banner", reader),
                    )
                } else {
                    // The signature lists the three properties, then the int mask and the
                    // default-constructor marker. The constructor is looked up once and stored for
                    // later calls.
                    val localConstructor: Constructor<ModelMyTariff> = this.cachedConstructor ?: ModelMyTariff::class.java.getDeclaredConstructor(List::class.java, Mytariff::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.cachedConstructor = it
                    }

                    // The required lists are checked again on this path, so an absent key raises
                    // missingProperty, naming both the Kotlin and JSON names.
                    localConstructor.newInstance(
                            availableTariff ?: throw Util.missingProperty("availableTariff", "available_tariff", reader),
                            mytariff,
                            tariffBanner ?: throw Util.missingProperty("tariffBanner", "tariff_banner", reader),
                            mask,
                            null,
                    )
                }
    }
}
