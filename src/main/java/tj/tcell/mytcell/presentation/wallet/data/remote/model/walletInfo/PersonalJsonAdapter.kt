/*
 * Converts Personal to and from JSON with Moshi. fromJson walks one JSON object and matches each
 * key against a fixed list of twenty names. It decodes each value with a shared String or Any
 * adapter and clears one bit per matched key in an int mask. If every bit was cleared it calls the
 * normal constructor; otherwise it passes the mask to Kotlin's default-arguments constructor,
 * which it looks up once and caches. toJson writes all twenty keys in one fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi is used only to obtain the two value adapters at construction. Apart from the cached
 * constructor, the adapter keeps no state between calls.
 */
class PersonalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Personal>() {
    /**
     * The position of each name is both the index selectName returns and the bit index in mask0,
     * so index n clears bit 1 shl n: "TaxId" is index 19 and clears 0x80000. This list, the when
     * cases and the constructor argument order must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Address",
        "BirthCountry",
        "BirthDate",
        "City",
        "Country",
        "DocExpDate",
        "DocIssueDate",
        "DocIssuer",
        "DocNumber",
        "DocSeries",
        "DocType",
        "Email",
        "FatherName",
        "FirstName",
        "Gender",
        "LastName",
        "Passport1",
        "Passport2",
        "Selfi",
        "TaxId")

    /**
     * One adapter serves all sixteen String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "address")

    /**
     * Serves Passport1, Passport2 and Selfi, whose values are decoded into the plain structures
     * Moshi builds for Any (maps, lists, strings, numbers, booleans) rather than a typed class.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "passport1")

    // Cached synthetic constructor used when some properties fall back to their defaults.
    @Volatile
    private var constructorRef: Constructor<Personal>? = null

    /**
     * Each local starts as null and is set only when its key appears. A JSON null for any String
     * key throws through Util.unexpectedNull, while the three Any keys accept null.
     */
    override fun fromJson(reader: JsonReader): Personal {
        var address: String? = null
        var birthCountry: String? = null
        var birthDate: String? = null
        var city: String? = null
        var country: String? = null
        var docExpDate: String? = null
        var docIssueDate: String? = null
        var docIssuer: String? = null
        var docNumber: String? = null
        var docSeries: String? = null
        var docType: String? = null
        var email: String? = null
        var fatherName: String? = null
        var firstName: String? = null
        var gender: String? = null
        var lastName: String? = null
        var passport1: Any? = null
        var passport2: Any? = null
        var selfi: Any? = null
        var taxId: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        // The input must be a JSON object; beginObject fails on any other token, so an array or a
        // primitive is rejected before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are accepted: a later occurrence overwrites the earlier value, and
            // clearing an already-cleared bit changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so both the name and its
                    // whole value, nested objects or arrays included, must be skipped to keep the
                    // reader aligned.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of falling back to the empty-string default;
                    // only an absent key gets the default.
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                        "Address", reader)
                    // Clearing bit 0 records that Address was present, so the default-arguments
                    // constructor keeps the read value.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    birthCountry = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthCountry",
                        "BirthCountry", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    birthDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthDate",
                        "BirthDate", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "City",
                        reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                        "Country", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    docExpDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docExpDate",
                        "DocExpDate", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    docIssueDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docIssueDate",
                        "DocIssueDate", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    docIssuer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docIssuer",
                        "DocIssuer", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    docNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docNumber",
                        "DocNumber", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    docSeries = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docSeries",
                        "DocSeries", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    docType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docType",
                        "DocType", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "Email", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    fatherName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fatherName",
                        "FatherName", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                        "FirstName", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
                        "Gender", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                        "LastName", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    // There is no null check here: a JSON null is stored as null and still clears
                    // the bit, which gives the same result as the property's own default.
                    passport1 = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    passport2 = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    selfi = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    taxId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxId",
                        "TaxId", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
            }
        }
        reader.endObject()
        // mask0 starts at -1, with all 32 bits set, and the twenty properties use bits 0..19. When
        // every property is present, only bits 20..31 remain, giving 0xFFF00000, which is
        // -0x100000. On that path every String local holds a non-null value, because nulls throw
        // above, so the as String casts succeed. For example, if only Email is missing, bit 11
        // stays set, mask0 is 0xFFF00800, and the else branch runs.
        if (mask0 == -0x100000) {
            // All properties were present.
            return Personal(
                address = address as String,
                birthCountry = birthCountry as String,
                birthDate = birthDate as String,
                city = city as String,
                country = country as String,
                docExpDate = docExpDate as String,
                docIssueDate = docIssueDate as String,
                docIssuer = docIssuer as String,
                docNumber = docNumber as String,
                docSeries = docSeries as String,
                docType = docType as String,
                email = email as String,
                fatherName = fatherName as String,
                firstName = firstName as String,
                gender = gender as String,
                lastName = lastName as String,
                passport1 = passport1,
                passport2 = passport2,
                selfi = selfi,
                taxId = taxId as String
            )
        } else {
            // The constructor taking the twenty property types plus an int mask and a
            // DefaultConstructorMarker is Kotlin's default-arguments constructor; reflection finds
            // it once and stores it in constructorRef. Two threads may both look it up before
            // either stores it, which only repeats the same lookup.
            val localConstructor: Constructor<Personal> = this.constructorRef
                ?: Personal::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Any::class.java, Any::class.java,
                    Any::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing properties are passed as null. For each set bit in mask0, the constructor
            // ignores the passed argument and uses Personal's default, so a missing Email becomes
            // an empty string. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                address,
                birthCountry,
                birthDate,
                city,
                country,
                docExpDate,
                docIssueDate,
                docIssuer,
                docNumber,
                docSeries,
                docType,
                email,
                fatherName,
                firstName,
                gender,
                lastName,
                passport1,
                passport2,
                selfi,
                taxId,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under the same JSON names fromJson reads, in the order of the options
     * list, so defaulted empty strings are written out as well.
     */
    override fun toJson(writer: JsonWriter, value_: Personal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("BirthCountry")
        stringAdapter.toJson(writer, value_.birthCountry)
        writer.name("BirthDate")
        stringAdapter.toJson(writer, value_.birthDate)
        writer.name("City")
        stringAdapter.toJson(writer, value_.city)
        writer.name("Country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("DocExpDate")
        stringAdapter.toJson(writer, value_.docExpDate)
        writer.name("DocIssueDate")
        stringAdapter.toJson(writer, value_.docIssueDate)
        writer.name("DocIssuer")
        stringAdapter.toJson(writer, value_.docIssuer)
        writer.name("DocNumber")
        stringAdapter.toJson(writer, value_.docNumber)
        writer.name("DocSeries")
        stringAdapter.toJson(writer, value_.docSeries)
        writer.name("DocType")
        stringAdapter.toJson(writer, value_.docType)
        writer.name("Email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("FatherName")
        stringAdapter.toJson(writer, value_.fatherName)
        writer.name("FirstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("Gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("LastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("Passport1")
        anyAdapter.toJson(writer, value_.passport1)
        writer.name("Passport2")
        anyAdapter.toJson(writer, value_.passport2)
        writer.name("Selfi")
        anyAdapter.toJson(writer, value_.selfi)
        writer.name("TaxId")
        stringAdapter.toJson(writer, value_.taxId)
        writer.endObject()
    }

    /**
     * The capacity of 30 equals the length of the result, "GeneratedJsonAdapter(Personal)", so the
     * builder never has to grow.
     */
    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Personal").append(')')
        }
    }
}
