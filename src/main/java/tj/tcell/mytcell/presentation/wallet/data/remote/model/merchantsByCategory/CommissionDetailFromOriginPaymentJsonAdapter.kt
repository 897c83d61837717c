/*
 * Converts CommissionDetailFromOriginPayment to and from a JSON object with the keys AccountType
 * and CommissionDetail, handing each value to an adapter obtained from the given Moshi. fromJson
 * records in a bitmask which keys it read. If both were read, it calls the primary constructor
 * directly; otherwise it reflectively calls the Kotlin defaults constructor so that absent fields
 * take their declared defaults. That constructor is looked up once and cached in a volatile field,
 * and toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CommissionDetailFromOriginPaymentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommissionDetailFromOriginPayment>() {

    /**
     * The order of names here fixes what selectName returns: 0 for AccountType, 1 for
     * CommissionDetail, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "AccountType",
            "CommissionDetail",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "accountType",
        )

    private val commissionDetailAdapter: JsonAdapter<CommissionDetail> =
        moshi.adapter(
            CommissionDetail::class.java,
            emptySet(),
            "commissionDetail",
        )

    @Volatile
    private var constructorRef:
            Constructor<CommissionDetailFromOriginPayment>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CommissionDetailFromOriginPayment {
        var accountType: Int? = 0
        var commissionDetail: CommissionDetail? = null
        // Bit 0 tracks accountType and bit 1 tracks commissionDetail; a bit that is still set
        // means its key was not seen, so the default must be used.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped name and value together, so extra fields in the
                    // payload do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; only an
                    // absent key gets the default.
                    accountType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "accountType",
                            "AccountType",
                            reader,
                        )
                    mask = mask and 1.inv()
                }
                1 -> {
                    commissionDetail = commissionDetailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "commissionDetail",
                            "CommissionDetail",
                            reader,
                        )
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // -4 equals ~3, meaning both low bits are cleared and both keys were read. If only
        // AccountType is present, mask is -3 and the reflective branch fills commissionDetail from
        // its default.
        return if (mask == -4) {
            CommissionDetailFromOriginPayment(
                accountType = accountType!!,
                commissionDetail = commissionDetail as CommissionDetail,
            )
        } else {
            (constructorRef
                ?: CommissionDetailFromOriginPayment::class.java.getDeclaredConstructor(
                    Int::class.java,
                    CommissionDetail::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    // Concurrent first calls may each look up the constructor; any of the results
                    // is equivalent, so the last write wins without harm.
                    constructorRef = it
                }).newInstance(
                accountType,
                commissionDetail,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CommissionDetailFromOriginPayment?,
    ) {
        if (value == null) {
            // Null is rejected outright; callers that need null output must wrap this adapter with
            // nullSafe().
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        writer.name("AccountType")
        intAdapter.toJson(writer, value.accountType)

        writer.name("CommissionDetail")
        commissionDetailAdapter.toJson(
            writer,
            value.commissionDetail,
        )

        writer.endObject()
    }

    override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(CommissionDetailFromOriginPayment)")
        }
}
