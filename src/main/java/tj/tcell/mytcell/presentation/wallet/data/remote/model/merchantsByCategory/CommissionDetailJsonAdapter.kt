/*
 * Converts CommissionDetail to and from a JSON object with eight PascalCase keys. One double
 * adapter, one int adapter and one string adapter, all taken from the given Moshi, are shared
 * across the fields of matching type. fromJson clears one mask bit per key it reads, then either
 * calls the primary constructor when all eight were seen or reflectively calls the cached Kotlin
 * defaults constructor, which substitutes declared defaults for the unseen fields. toJson always
 * writes all eight keys in the same order as options.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CommissionDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommissionDetail>() {

    /**
     * The index of each name is its selectName result and also its bit position in mask;
     * reordering this list requires changing both the when branches and the mask bits.
     */
    private val options = JsonReader.Options.of(
        "FixAmount",
        "Formula",
        "Id",
        "MaxAmount",
        "MinAmount",
        "Name",
        "Rate",
        "Type",
    )

    /**
     * This adapter also reads and writes maxAmount, minAmount and rate; the "fixAmount" argument
     * only labels it.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.javaPrimitiveType ?: Double::class.java,
            emptySet(),
            "fixAmount",
        )

    /**
     * This adapter is shared by formula and id.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType ?: Int::class.java,
            emptySet(),
            "formula",
        )

    /**
     * This adapter is shared by name and type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    @Volatile
    private var constructorRef: Constructor<CommissionDetail>? = null

    override fun fromJson(reader: JsonReader): CommissionDetail {
        // These starting values only fill argument slots; the defaults constructor ignores any
        // argument whose mask bit is still set and uses the declared default instead.
        var fixAmount: Double? = .0
        var formula: Int? = 0
        var id: Int? = 0
        var maxAmount: Double? = .0
        var minAmount: Double? = .0
        var name: String? = null
        var rate: Double? = .0
        var type: String? = null
        // Bit i corresponds to options index i, from FixAmount at bit 0 to Type at bit 7.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    fixAmount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fixAmount", "FixAmount", reader)

                    mask = mask and 1.inv()
                }

                1 -> {
                    formula = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("formula", "Formula", reader)

                    mask = mask and 2.inv()
                }

                2 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "Id", reader)

                    mask = mask and 4.inv()
                }

                3 -> {
                    maxAmount =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("maxAmount", "MaxAmount", reader)

                    mask = mask and 8.inv()
                }

                4 -> {
                    minAmount =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("minAmount", "MinAmount", reader)

                    mask = mask and 16.inv()
                }

                5 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "Name", reader)

                    mask = mask and 32.inv()
                }

                6 -> {
                    rate = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rate", "Rate", reader)

                    mask = mask and 64.inv()
                }

                7 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "Type", reader)

                    mask = mask and 128.inv()
                }
            }
        }

        reader.endObject()

        // -256 equals ~255, meaning all eight low bits are cleared. For JSON holding only Id and
        // Name, mask is -1 with bits 2 and 5 cleared, which is -37, so the else branch runs and
        // the other six fields take their defaults.
        return if (mask == -256) {

            CommissionDetail(
                fixAmount = fixAmount!!,
                formula = formula!!,
                id = id!!,
                maxAmount = maxAmount!!,
                minAmount = minAmount!!,
                name = name as String,
                rate = rate!!,
                type = type as String,
            )

        } else {

            // The parameter list is the eight field types in declaration order, then the int mask
            // and the marker. The lookup result is cached, and a duplicate lookup by concurrent
            // threads gives an equivalent constructor.
            val localConstructor =
                constructorRef
                    ?: CommissionDetail::class.java.getDeclaredConstructor(
                            Double::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Double::class.javaPrimitiveType,
                            Double::class.javaPrimitiveType,
                            String::class.java,
                            Double::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }

            // Arguments must follow the parameter order above, with mask and a null marker last;
            // name and type may be null here only because their mask bits make the constructor
            // replace them.
            localConstructor.newInstance(
                fixAmount,
                formula,
                id,
                maxAmount,
                minAmount,
                name,
                rate,
                type,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CommissionDetail?,
    ) {

        if (value == null) {
            // Null is rejected; nullSafe() is needed to write null values.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        // Every key is written, including ones equal to their defaults, so the output always has
        // all eight fields.
        writer.name("FixAmount")
        doubleAdapter.toJson(writer, value.fixAmount)

        writer.name("Formula")
        intAdapter.toJson(writer, value.formula)

        writer.name("Id")
        intAdapter.toJson(writer, value.id)

        writer.name("MaxAmount")
        doubleAdapter.toJson(writer, value.maxAmount)

        writer.name("MinAmount")
        doubleAdapter.toJson(writer, value.minAmount)

        writer.name("Name")
        stringAdapter.toJson(writer, value.name)

        writer.name("Rate")
        doubleAdapter.toJson(writer, value.rate)

        writer.name("Type")
        stringAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(CommissionDetail)")
        }
}
