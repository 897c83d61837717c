/*
 * Converts between FlyBookBody and a JSON object with nine snake_case keys, mapping them onto
 * camelCase properties. All string fields share one adapter, while meta, partner_fees and
 * passengers each use their own; the passengers adapter is built for a List of Passenger. fromJson
 * clears one mask bit for each key it reads. If all nine were read, it calls the constructor
 * directly; otherwise it reflectively calls the constructor that supplies defaults (empty strings,
 * Meta(), 0, empty list) for the unread keys. toJson always writes all nine keys in the same
 * order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlyBookBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlyBookBody>() {
    /**
     * This order fixes the indices selectName returns, from 0 for "language" to 8 for "url", and
     * they must match the when branches and the mask bits 1 to 256.
     */
    private val options: Options = Options.of(
        "language", "meta", "partner_fees", "passengers", "payer_email", "payer_phone", "rec_id",
        "session_id", "url"
    )

    /**
     * One adapter serves language, payer_email, payer_phone, rec_id, session_id and url;
     * "language" is only the field name passed to it.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")

    private val metaAdapter: JsonAdapter<Meta?> =
        moshi.adapter(Meta::class.java, emptySet(), "meta")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "partnerFees")

    /**
     * A parameterized List<Passenger> type keeps the element type, so each array item is read as a
     * Passenger.
     */
    private val passengersAdapter: JsonAdapter<List<Passenger>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Passenger::class.java
        ),
        emptySet(),
        "passengers"
    )

    @Volatile
    private var cachedConstructor: Constructor<FlyBookBody>? = null

    override fun fromJson(reader: JsonReader): FlyBookBody {
        reader.beginObject()
        var language: String? = null
        // All bits start set, and bit n is cleared when key n is read, even if its value is null,
        // so a JSON null replaces a default with null. A repeated key keeps its last value.
        var mask0 = -1
        var meta: Meta? = null
        var partnerFees: Int? = null
        var passengers: List<Passenger>? = null
        var payerEmail: String? = null
        var payerPhone: String? = null
        var recId: String? = null
        var sessionId: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    language = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    partnerFees = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    passengers = passengersAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    payerEmail = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    payerPhone = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    recId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with the low nine bits cleared, which means every key was read.
        // Example: a body without "meta" and "url" leaves 0xffffff02, with bits 2 and 256 set, so
        // meta becomes Meta() and url becomes "".
        if (mask0 == 0xfffffe00.toInt()) {
            return FlyBookBody(
                language = language,
                meta = meta,
                partnerFees = partnerFees,
                passengers = passengers,
                payerEmail = payerEmail,
                payerPhone = payerPhone,
                recId = recId,
                sessionId = sessionId,
                url = url,
            )
        } else {
            val localConstructor: Constructor<FlyBookBody>? = cachedConstructor
            // List is given as a raw class because generic types are erased at runtime. The
            // parameter order must match the property order, followed by the int mask and the
            // marker; the constructor found is stored in cachedConstructor.
            val finalConstructor = localConstructor ?: FlyBookBody::class.java.getDeclaredConstructor(
                String::class.java,
                Meta::class.java,
                Int::class.javaObjectType,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // The trailing null fills the marker parameter, and mask0 tells which of the nine
            // values to replace with defaults.
            return finalConstructor.newInstance(
                language,
                meta,
                partnerFees,
                passengers,
                payerEmail,
                payerPhone,
                recId,
                sessionId,
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FlyBookBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and every key is written whether or not
        // its value is null.
        writer.beginObject()
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("partner_fees")
        integerAdapter.toJson(writer, value_.partnerFees)
        writer.name("passengers")
        passengersAdapter.toJson(writer, value_.passengers)
        writer.name("payer_email")
        stringAdapter.toJson(writer, value_.payerEmail)
        writer.name("payer_phone")
        stringAdapter.toJson(writer, value_.payerPhone)
        writer.name("rec_id")
        stringAdapter.toJson(writer, value_.recId)
        writer.name("session_id")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FlyBookBody)"
}
