/*
 * Converts Mytariff objects to and from JSON with Moshi. Each property is handed to a child
 * adapter taken from the Moshi instance at construction. fromJson matches each key against a fixed
 * name table and stores the decoded value in a local. It also records in a bit mask which
 * defaultable properties appeared. The mask then picks either a direct constructor call or a
 * cached reflective call to the Kotlin default-arguments constructor. remainders and
 * tariff_packages must be present and non-null, while the other nine properties may be absent or
 * null, and toJson writes all eleven keys in the order of the name table.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MytariffJsonAdapter(moshi: Moshi) : JsonAdapter<Mytariff>() {

    /**
     * The position of each name in this table is the case number in fromJson's when, so reordering
     * names without renumbering the cases would send values into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description", "err_code", "err_msg", "fee_status", "img_url", "note", "reconnect_serv",
        "remainders", "tariff_packages", "term_date_ap", "trpl_name"
    )

    private val descriptionAdapter: JsonAdapter<List<Description>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Description::class.java),
            emptySet(),
            "description"
        )
    /**
     * Shared by err_code and reconnect_serv, both read and written as nullable boxed Ints.
     */
    private val errCodeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "errCode")
    /**
     * Shared by the five string properties: err_msg, img_url, note, term_date_ap and trpl_name.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errMsg")
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "feeStatus")
    /**
     * Typed non-null, so a JSON null is rejected by the explicit check in fromJson rather than
     * stored.
     */
    private val remaindersAdapter: JsonAdapter<Remainders> =
        moshi.adapter(Remainders::class.java, emptySet(), "remainders")
    private val tariffPackagesAdapter: JsonAdapter<TariffPackages> =
        moshi.adapter(TariffPackages::class.java, emptySet(), "tariffPackages")

    /**
     * Filled on the first fromJson that lacks a defaultable key and reused afterwards; volatile so
     * a reference written by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<Mytariff>? = null

    /**
     * Writes every key unconditionally, in the same order as the options table, and throws on a
     * null Mytariff instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Mytariff?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.name("err_code")
        errCodeAdapter.toJson(writer, value_.errCode)
        writer.name("err_msg")
        stringAdapter.toJson(writer, value_.errMsg)
        writer.name("fee_status")
        doubleAdapter.toJson(writer, value_.feeStatus)
        writer.name("img_url")
        stringAdapter.toJson(writer, value_.imgUrl)
        writer.name("note")
        stringAdapter.toJson(writer, value_.note)
        writer.name("reconnect_serv")
        errCodeAdapter.toJson(writer, value_.reconnectServ)
        writer.name("remainders")
        remaindersAdapter.toJson(writer, value_.remainders)
        writer.name("tariff_packages")
        tariffPackagesAdapter.toJson(writer, value_.tariffPackages)
        writer.name("term_date_ap")
        stringAdapter.toJson(writer, value_.termDateAp)
        writer.name("trpl_name")
        stringAdapter.toJson(writer, value_.trplName)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(30 /*GeneratedJsonAdapter(Mytariff)*/) {
            append("GeneratedJsonAdapter(Mytariff)")
        }

    override fun fromJson(reader: JsonReader): Mytariff {
        var localThis: MytariffJsonAdapter = this
        val reader2: JsonReader = reader
        reader2.beginObject()
        // All bits start set, and each recognised defaultable key clears bit n for option n, so
        // bits still set at the end mark absent properties. Bits 7 and 8 are never cleared because
        // those two properties are checked separately as required.
        var mask0 = -1
        var description: List<Description>? = null
        var errCode: Int? = null
        var errMsg: String? = null
        var feeStatus: Double? = null
        var imgUrl: String? = null
        var note: String? = null
        var reconnectServ: Int? = null
        // Locals are filled by option index: mb receives remainders, remainders receives
        // tariff_packages, errMsg1 receives term_date_ap and fee receives trpl_name.
        var mb: Remainders? = null
        var remainders: TariffPackages? = null
        var errMsg1: String? = null
        var fee: String? = null
        while (reader.hasNext()) {
            when (reader2.selectName(localThis.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader2.skipName()
                    reader2.skipValue()
                }

                0 -> {
                    description = localThis.descriptionAdapter.fromJson(reader2)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    errCode = localThis.errCodeAdapter.fromJson(reader2)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    errMsg = localThis.stringAdapter.fromJson(reader2)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    feeStatus = localThis.doubleAdapter.fromJson(reader2)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    imgUrl = localThis.stringAdapter.fromJson(reader2)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    note = localThis.stringAdapter.fromJson(reader2)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    reconnectServ = localThis.errCodeAdapter.fromJson(reader2)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    // An explicit JSON null fails here at once, while a missing key leaves mb null
                    // and fails later through missingProperty.
                    mb = (localThis.remaindersAdapter.fromJson(reader2)
                        ?: throw Util.unexpectedNull(
                            "remainders", "remainders",
                            reader2
                        ))
                }

                8 -> {
                    remainders = (localThis.tariffPackagesAdapter.fromJson(reader2)
                        ?: throw Util.unexpectedNull(
                            "tariffPackages", "tariff_packages",
                            reader2
                        ))
                }

                9 -> {
                    errMsg1 = localThis.stringAdapter.fromJson(reader2)
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    fee = localThis.stringAdapter.fromJson(reader2)
                    mask0 = mask0 and 1024.inv()
                }
            }
            localThis = this
        }
        reader.endObject()
        // -1664 is -1 with bits 0 to 6, 9 and 10 cleared (1+2+4+8+16+32+64+512+1024 = 1663),
        // meaning all nine defaultable keys were present, so the plain constructor can take every
        // value as read.
        if (mask0 == -1664) {
            return Mytariff(
                description,
                errCode,
                errMsg,
                feeStatus,
                imgUrl,
                note,
                reconnectServ,
                mb ?: throw Util.missingProperty("remainders", "remainders", reader),
                remainders ?: throw Util.missingProperty("tariffPackages", "tariff_packages", reader),
                errMsg1,
                fee
            )
        }
        // Reached when at least one defaultable key was missing. For example, JSON lacking only
        // note leaves bit 5 set, giving mask -1632.
        val constructorRef = this.constructorRef
            ?: (Mytariff::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Remainders::class.java,
                TariffPackages::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it })
        // The required values are null-checked again because this path also runs when they are
        // absent. The mask tells the constructor which parameters take their defaults, and the
        // trailing null fills the DefaultConstructorMarker slot.
        return (constructorRef.newInstance(
            description,
            errCode,
            errMsg,
            feeStatus,
            imgUrl,
            note,
            reconnectServ,
            mb ?: throw Util.missingProperty("remainders", "remainders", reader),
            remainders ?: throw Util.missingProperty(
                "tariffPackages",
                "tariff_packages",
                reader
            ),
            errMsg1,
            fee,
            Integer.valueOf(mask0),
            null as DefaultConstructorMarker?
        ) as Mytariff)
    }
}
