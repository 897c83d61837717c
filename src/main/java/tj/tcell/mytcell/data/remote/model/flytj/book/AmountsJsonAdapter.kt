/*
 * Converts Amounts to and from JSON with Moshi. fromJson walks the object's keys and hands each
 * value to a child adapter built once in the constructor. It records in a bitmask which of the
 * eight properties actually arrived. If all eight arrived, it calls the constructor directly.
 * Otherwise it calls Kotlin's default-argument constructor through reflection, so absent keys fall
 * back to the defaults in Amounts. toJson writes the keys in a fixed order through the same child
 * adapters.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import tj.tcell.mytcell.data.remote.model.flytj.prebook.TotalPrice

class AmountsJsonAdapter(moshi: Moshi) : JsonAdapter<Amounts>() {
    /**
     * Index order here defines the numbers selectName returns, so the when branches and mask bits
     * in fromJson must stay aligned with this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("fare_gds", "fees", "ratehold", "supplier_currency", "taxes", "taxes_gds", "total_price", "total_price_gds")

    /**
     * This single Double adapter also reads and writes taxes_gds and total_price_gds, since all
     * three properties share the Double? type.
     */
    private val fareGdsAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, setOf(), "fareGds")

    private val feesAdapter: JsonAdapter<FeesX?> = moshi.adapter(FeesX::class.java, setOf(), "fees")

    private val ratetholdAdapter: JsonAdapter<Ratehold?> = moshi.adapter(Ratehold::class.java, setOf(), "ratehold")

    private val supplierCurrencyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "supplierCurrency")

    private val taxesAdapter: JsonAdapter<Taxes?> = moshi.adapter(Taxes::class.java, setOf(), "taxes")

    private val totalPriceAdapter: JsonAdapter<TotalPrice?> = moshi.adapter(TotalPrice::class.java, setOf(), "totalPrice")

    /**
     * Caches the reflective constructor after the first lookup so later partial objects skip
     * getDeclaredConstructor. Volatile makes a cached value written by one thread visible to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<Amounts>? = null

    /**
     * The capacity 29 equals the length of the resulting text, "GeneratedJsonAdapter(Amounts)": 21
     * + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Amounts").append(')')
    }

    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value. Unknown keys
     * are skipped, not rejected.
     */
    override fun fromJson(reader: JsonReader): Amounts {
        var fareGds: Double? = null
        var fees: FeesX? = null
        var ratehold: Ratehold? = null
        var supplierCurrency: String? = null
        var taxes: Taxes? = null
        var taxesGds: Double? = null
        var totalPrice: TotalPrice? = null
        var totalPriceGds: Double? = null
        // Starts with every bit set, meaning "use the default". Each key that is read clears its
        // own bit, from bit 0 for fare_gds up to bit 7 for total_price_gds.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fareGds = fareGdsAdapter.fromJson(reader)
                    // Clears bit 0. A present key counts as set even if the adapter returned null,
                    // so that null reaches the constructor instead of the 0.0 default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    fees = feesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    ratehold = ratetholdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    supplierCurrency = supplierCurrencyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    taxes = taxesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // Reuses the Double adapter; bit 5 belongs to taxes_gds.
                    taxesGds = fareGdsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    totalPrice = totalPriceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    totalPriceGds = fareGdsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Only the low eight bits are ever cleared, so 0xffffff00 means all eight keys were
        // present. Example: a JSON object with only fare_gds and fees leaves mask0 at 0xfffffffc,
        // so the reflective path runs.
        if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Amounts(
                fareGds = fareGds,
                fees = fees,
                ratehold = ratehold,
                supplierCurrency = supplierCurrency,
                taxes = taxes,
                taxesGds = taxesGds,
                totalPrice = totalPrice,
                totalPriceGds = totalPriceGds
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                Amounts::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                FeesX::class.java, Ratehold::class.java, String::class.java, Taxes::class.java,
                Double::class.javaObjectType, TotalPrice::class.java, Double::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stores the constructor for reuse. Two threads may both look it up before either
                // stores it, and both results name the same constructor.
                this.constructorRef = it
            }
            // The arguments follow the declared order: the eight properties, then the mask (set
            // bits tell the constructor which parameters to replace with defaults), then null for
            // the marker parameter.
            return localConstructor.newInstance(
                fareGds,
                fees,
                ratehold,
                supplierCurrency,
                taxes,
                taxesGds,
                totalPrice,
                totalPriceGds,
                mask0,
                null
            )
        }
    }

    /**
     * Passing null throws rather than writing a JSON null. Callers that need nulls wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Amounts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in a fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("fare_gds")
        fareGdsAdapter.toJson(writer, value_.fareGds)
        writer.name("fees")
        feesAdapter.toJson(writer, value_.fees)
        writer.name("ratehold")
        ratetholdAdapter.toJson(writer, value_.ratehold)
        writer.name("supplier_currency")
        supplierCurrencyAdapter.toJson(writer, value_.supplierCurrency)
        writer.name("taxes")
        taxesAdapter.toJson(writer, value_.taxes)
        writer.name("taxes_gds")
        fareGdsAdapter.toJson(writer, value_.taxesGds)
        writer.name("total_price")
        totalPriceAdapter.toJson(writer, value_.totalPrice)
        writer.name("total_price_gds")
        fareGdsAdapter.toJson(writer, value_.totalPriceGds)
        writer.endObject()
    }
}
