/*
 * Converts BodyBimaRequest to and from a JSON object with 31 snake_case keys, using Moshi's
 * JsonReader and JsonWriter. Writing emits every key in a fixed order. One shared String adapter
 * handles thirty properties, and a primitive Int adapter handles gender. Reading walks the object
 * once, maps each key to its index in options, stores the value in a local and clears the matching
 * bit of a 32-bit mask, so the mask records which keys were absent. When every key was seen, the
 * object is built directly; otherwise a reflected constructor that takes the mask is looked up
 * once, cached in constructorRef and reused.
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction, to fetch the two value adapters, and is not
 * kept as a property.
 */
class BodyBimaRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BodyBimaRequest>() {

    /**
     * Each name's position is the index that selectName returns, and fromJson ties index i to mask
     * bit i. Inserting, removing or reordering a name here therefore means shifting the when
     * branches and the bit constants to match. The key "duraction" is read and written with
     * exactly that spelling.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "last_name",
        "first_name",
        "patronymic",
        "birth_date",
        "gender",
        "resident",
        "tin",
        "email",
        "phone_number",
        "series",
        "number",
        "issue_date",
        "place_issue",
        "town",
        "area",
        "street",
        "post_code",
        "house_number",
        "apartment_number",
        "coupon_code",
        "doc_date",
        "email_policy",
        "duraction",
        "program_code",
        "periodicity_payment",
        "last_name_third_party",
        "first_name_third_party",
        "birth_date_third_party",
        "patronymic_third_party",
        "phone_marka_assureds",
        "phone_model_assureds"
    )

    /**
     * Shared by all thirty String properties. The field name passed here is only what Moshi
     * reports if it cannot supply an adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "lastName"
    )

    /**
     * Adapter for primitive int, used only for gender, so that value is read and written as a JSON
     * number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "gender"
    )

    @Volatile
    private var constructorRef: Constructor<BodyBimaRequest>? = null

    /**
     * A null value fails fast instead of being written as JSON null; callers that need null
     * support go through nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: BodyBimaRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as options, with no check for empty values, so
        // the output always has all 31 members.
        writer.beginObject()
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("patronymic")
        stringAdapter.toJson(writer, value_.patronymic)
        writer.name("birth_date")
        stringAdapter.toJson(writer, value_.birthDate)
        writer.name("gender")
        intAdapter.toJson(writer, value_.gender)
        writer.name("resident")
        stringAdapter.toJson(writer, value_.resident)
        writer.name("tin")
        stringAdapter.toJson(writer, value_.tin)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("phone_number")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("series")
        stringAdapter.toJson(writer, value_.series)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("issue_date")
        stringAdapter.toJson(writer, value_.issueDate)
        writer.name("place_issue")
        stringAdapter.toJson(writer, value_.placeIssue)
        writer.name("town")
        stringAdapter.toJson(writer, value_.town)
        writer.name("area")
        stringAdapter.toJson(writer, value_.area)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("post_code")
        stringAdapter.toJson(writer, value_.postCode)
        writer.name("house_number")
        stringAdapter.toJson(writer, value_.houseNumber)
        writer.name("apartment_number")
        stringAdapter.toJson(writer, value_.apartmentNumber)
        writer.name("coupon_code")
        stringAdapter.toJson(writer, value_.couponCode)
        writer.name("doc_date")
        stringAdapter.toJson(writer, value_.docDate)
        writer.name("email_policy")
        stringAdapter.toJson(writer, value_.emailPolicy)
        writer.name("duraction")
        stringAdapter.toJson(writer, value_.duraction)
        writer.name("program_code")
        stringAdapter.toJson(writer, value_.programCode)
        writer.name("periodicity_payment")
        stringAdapter.toJson(writer, value_.periodicityPayment)
        writer.name("last_name_third_party")
        stringAdapter.toJson(writer, value_.lastNameThirdParty)
        writer.name("first_name_third_party")
        stringAdapter.toJson(writer, value_.firstNameThirdParty)
        writer.name("birth_date_third_party")
        stringAdapter.toJson(writer, value_.birthDateThirdParty)
        writer.name("patronymic_third_party")
        stringAdapter.toJson(writer, value_.patronymicThirdParty)
        writer.name("phone_marka_assureds")
        stringAdapter.toJson(writer, value_.phoneMarkaAssureds)
        writer.name("phone_model_assureds")
        stringAdapter.toJson(writer, value_.phoneModelAssureds)
        writer.endObject()
    }

    /**
     * Capacity 37 is exactly the length of the result: "GeneratedJsonAdapter(" is 21 characters,
     * "BodyBimaRequest" is 15 and the closing parenthesis is 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("BodyBimaRequest")
        append(')')
    }

    /**
     * A key present with JSON null throws through Util.unexpectedNull, naming both the property
     * and the JSON key. A key that is absent is not an error here; it is recorded in the mask and
     * handled by the constructor path at the end.
     */
    override fun fromJson(reader: JsonReader): BodyBimaRequest {
        reader.beginObject()
        // All 32 bits start set. Each branch clears its own bit, 0 to 30, and bit 31 has no field,
        // so it stays set; after a complete read the mask is therefore 0x80000000.
        var mask = -1
        var lastName: String? = null
        var firstName: String? = null
        var patronymic: String? = null
        var birthDate: String? = null
        // 0 is only a placeholder. Whether gender was really read is tracked by bit 4 of mask, not
        // by this value.
        var gender = 0
        var resident: String? = null
        var tin: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var series: String? = null
        var number: String? = null
        var issueDate: String? = null
        var placeIssue: String? = null
        var town: String? = null
        var area: String? = null
        var street: String? = null
        var postCode: String? = null
        var houseNumber: String? = null
        var apartmentNumber: String? = null
        var couponCode: String? = null
        var docDate: String? = null
        var emailPolicy: String? = null
        var duraction: String? = null
        var programCode: String? = null
        var periodicityPayment: String? = null
        var lastNameThirdParty: String? = null
        var firstNameThirdParty: String? = null
        var birthDateThirdParty: String? = null
        var patronymicThirdParty: String? = null
        var phoneMarkaAssureds: String? = null
        var phoneModelAssureds: String? = null
        // Runs until the object's closing brace, so keys may arrive in any order.
        while (reader.hasNext()) {
            // selectName matches the current key against options and returns its index, or -1 for
            // any key not listed.
            when (reader.selectName(options)) {
                0 -> {
                    lastName = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                    // Clears bit 0, since 0xFFFFFFFE has every bit set except bit 0. Each later
                    // branch clears bit i for index i in the same way; for example, index 8 uses
                    // 0xFFFFFEFF. A repeated key overwrites the local and clears the same bit
                    // again, so the last value wins.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    firstName = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    patronymic = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("patronymic", "patronymic", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    birthDate = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("birthDate", "birth_date", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    gender = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender", "gender", reader)
                    // Bit 4 belongs to gender, the only Int field; the bit scheme is the same
                    // regardless of the value's type.
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    resident = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("resident", "resident", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    tin = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("tin", "tin", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    email = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("email", "email", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    phoneNumber = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("phoneNumber", "phone_number", reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    series = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("series", "series", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    number = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("number", "number", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    issueDate = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("issueDate", "issue_date", reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    placeIssue = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("placeIssue", "place_issue", reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    town = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("town", "town", reader)
                    mask = mask and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    area = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("area", "area", reader)
                    mask = mask and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    street = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("street", "street", reader)
                    mask = mask and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    postCode = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("postCode", "post_code", reader)
                    mask = mask and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    houseNumber = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("houseNumber", "house_number", reader)
                    mask = mask and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    apartmentNumber = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("apartmentNumber", "apartment_number", reader)
                    mask = mask and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    couponCode = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("couponCode", "coupon_code", reader)
                    mask = mask and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    docDate = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("docDate", "doc_date", reader)
                    mask = mask and 0xFFEFFFFF.toInt()
                }
                21 -> {
                    emailPolicy = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("emailPolicy", "email_policy", reader)
                    mask = mask and 0xFFDFFFFF.toInt()
                }
                22 -> {
                    duraction = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("duraction", "duraction", reader)
                    mask = mask and 0xFFBFFFFF.toInt()
                }
                23 -> {
                    programCode = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("programCode", "program_code", reader)
                    mask = mask and 0xFF7FFFFF.toInt()
                }
                24 -> {
                    periodicityPayment = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("periodicityPayment", "periodicity_payment", reader)
                    mask = mask and 0xFEFFFFFF.toInt()
                }
                25 -> {
                    lastNameThirdParty = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("lastNameThirdParty", "last_name_third_party", reader)
                    mask = mask and 0xFDFFFFFF.toInt()
                }
                26 -> {
                    firstNameThirdParty = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("firstNameThirdParty", "first_name_third_party", reader)
                    mask = mask and 0xFBFFFFFF.toInt()
                }
                27 -> {
                    birthDateThirdParty = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("birthDateThirdParty", "birth_date_third_party", reader)
                    mask = mask and 0xF7FFFFFF.toInt()
                }
                28 -> {
                    patronymicThirdParty = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("patronymicThirdParty", "patronymic_third_party", reader)
                    mask = mask and 0xEFFFFFFF.toInt()
                }
                29 -> {
                    phoneMarkaAssureds = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("phoneMarkaAssureds", "phone_marka_assureds", reader)
                    mask = mask and 0xDFFFFFFF.toInt()
                }
                30 -> {
                    phoneModelAssureds = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("phoneModelAssureds", "phone_model_assureds", reader)
                    // Index 30 clears bit 30, the last field bit. With all 31 keys present,
                    // clearing bits 0 to 30 from -1 leaves only bit 31, which is 0x80000000.
                    mask = mask and 0xBFFFFFFF.toInt()
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped to reach the next key. Unknown keys are therefore
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals this only when each of the 31 keys appeared at least once. In that case
        // every String local holds a non-null value, so the casts below cannot fail and the plain
        // constructor is used. If only email (index 7) were missing, mask would be 0x80000080, and
        // control would fall through to the reflective path.
        if (mask == 0x80000000.toInt()) {
            return BodyBimaRequest(
                lastName = lastName as String,
                firstName = firstName as String,
                patronymic = patronymic as String,
                birthDate = birthDate as String,
                gender = gender,
                resident = resident as String,
                tin = tin as String,
                email = email as String,
                phoneNumber = phoneNumber as String,
                series = series as String,
                number = number as String,
                issueDate = issueDate as String,
                placeIssue = placeIssue as String,
                town = town as String,
                area = area as String,
                street = street as String,
                postCode = postCode as String,
                houseNumber = houseNumber as String,
                apartmentNumber = apartmentNumber as String,
                couponCode = couponCode as String,
                docDate = docDate as String,
                emailPolicy = emailPolicy as String,
                duraction = duraction as String,
                programCode = programCode as String,
                periodicityPayment = periodicityPayment as String,
                lastNameThirdParty = lastNameThirdParty as String,
                firstNameThirdParty = firstNameThirdParty as String,
                birthDateThirdParty = birthDateThirdParty as String,
                patronymicThirdParty = patronymicThirdParty as String,
                phoneMarkaAssureds = phoneMarkaAssureds as String,
                phoneModelAssureds = phoneModelAssureds as String
            )
        }
        // Looks up the constructor whose parameters are the 31 property types in declaration order
        // (four Strings, the Int gender, then 26 Strings), followed by an Int mask and the marker
        // type. This order must match both the class's declaration and the argument list below.
        // The lookup runs only while constructorRef is null.
        val localConstructorRef: Constructor<BodyBimaRequest> = this.constructorRef ?: BodyBimaRequest::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Integer.TYPE,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Passes the mask so that its set bits mark the parameters whose keys were missing,
        // letting Kotlin's default-argument handling use the class's defaults for them instead of
        // the null or 0 locals. The null argument fills the marker slot. Exceptions thrown by the
        // constructor reach the caller wrapped in InvocationTargetException.
        return localConstructorRef.newInstance(
            lastName,
            firstName,
            patronymic,
            birthDate,
            gender,
            resident,
            tin,
            email,
            phoneNumber,
            series,
            number,
            issueDate,
            placeIssue,
            town,
            area,
            street,
            postCode,
            houseNumber,
            apartmentNumber,
            couponCode,
            docDate,
            emailPolicy,
            duraction,
            programCode,
            periodicityPayment,
            lastNameThirdParty,
            firstNameThirdParty,
            birthDateThirdParty,
            patronymicThirdParty,
            phoneMarkaAssureds,
            phoneModelAssureds,
            mask,
            null
        )
    }
}
