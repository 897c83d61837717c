/*
 * Converts between JSON objects and Customer values for Moshi. Reading walks the object's keys
 * once, matches each against options, decodes it with a per-type sub-adapter and clears that
 * field's bit in a mask. The mask then chooses between the plain constructor and a cached
 * reflective constructor that fills Customer's defaults for keys never seen. Writing emits all
 * twelve keys in one fixed order. The sub-adapters and the constructor cache live in the instance
 * and are reused across calls.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CustomerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Customer>() {
    /**
     * The order of these keys fixes the index selectName returns, so it must stay in step with the
     * when branches in fromJson and the mask bits they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Accounts",
        "Cards",
        "Category",
        "Code",
        "FirstName",
        "CategoryName",
        "Id",
        "LastName",
        "Login",
        "Personal",
        "RegistrationDate",
        "SecondName"
    )

    private val accountsAdapter: JsonAdapter<List<Account>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Account::class.java),
            emptySet(), "accounts")

    private val cardsAdapter: JsonAdapter<List<Card>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Card::class.java), emptySet(),
            "cards")

    /**
     * Also read and written for Id, since both Category and Id are nullable boxed Ints.
     */
    private val categoryAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "category")

    /**
     * One String adapter serves all seven string fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "personal")

    @Volatile
    private var constructorRef: Constructor<Customer>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Customer").append(')')
    }

    override fun fromJson(reader: JsonReader): Customer {
        var accounts: List<Account>? = null
        var cards: List<Card>? = null
        var category: Int? = null
        var code: String? = null
        var firstName: String? = null
        var categoryName: String? = null
        var id: Int? = null
        var lastName: String? = null
        var login: String? = null
        var personal: Any? = null
        var registrationDate: String? = null
        var secondName: String? = null
        // The low twelve bits start set, and bit n is cleared when the key at option index n is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is kept as null and still clears the bit, so it
                    // overrides the emptyList default; the string and Int fields below behave the
                    // same way.
                    accounts = accountsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    cards = cardsAdapter.fromJson(reader)
                    // A present but null Cards fails here, while a missing Cards later falls back
                    // to emptyList.
                    if (cards == null) {
                        throw Util.unexpectedNull("cards", "Cards", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    category = categoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    firstName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    categoryName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    id = categoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    lastName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    login = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    personal = anyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    registrationDate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    secondName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when all twelve keys were read. With just Cards and Id present, mask0 is -1
        // with bits 0x2 and 0x40 cleared, so ten bits stay set and the reflective path runs.
        return if (mask0 == 0x00000fff.inv()) {
            Customer(
                accounts = accounts,
                cards = cards as List<Card>,
                category = category,
                code = code,
                firstName = firstName,
                categoryName = categoryName,
                id = id,
                lastName = lastName,
                login = login,
                personal = personal,
                registrationDate = registrationDate,
                secondName = secondName
            )
        } else {
            // Parameters are the twelve property types followed by an int mask and a marker, the
            // shape of Kotlin's constructor for default arguments.
            val localConstructor: Constructor<Customer> = this.constructorRef ?: Customer::class.java.getDeclaredConstructor(
                List::class.java, List::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java, Any::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Each set bit in mask0 makes the constructor ignore that argument and use the
            // declared default, such as an empty string for a missing Code; the trailing null
            // fills the marker slot.
            localConstructor.newInstance(
                accounts,
                cards,
                category,
                code,
                firstName,
                categoryName,
                id,
                lastName,
                login,
                personal,
                registrationDate,
                secondName,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON key, including nullable ones, by passing each value to
     * the matching sub-adapter; a null Customer itself is refused.
     */
    override fun toJson(writer: JsonWriter, value: Customer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Accounts")
        accountsAdapter.toJson(writer, value.accounts)
        writer.name("Cards")
        cardsAdapter.toJson(writer, value.cards)
        writer.name("Category")
        categoryAdapter.toJson(writer, value.category)
        writer.name("Code")
        stringAdapter.toJson(writer, value.code)
        writer.name("FirstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("CategoryName")
        stringAdapter.toJson(writer, value.categoryName)
        writer.name("Id")
        categoryAdapter.toJson(writer, value.id)
        writer.name("LastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("Login")
        stringAdapter.toJson(writer, value.login)
        writer.name("Personal")
        anyAdapter.toJson(writer, value.personal)
        writer.name("RegistrationDate")
        stringAdapter.toJson(writer, value.registrationDate)
        writer.name("SecondName")
        stringAdapter.toJson(writer, value.secondName)
        writer.endObject()
    }
}
