/*
 * Converts Customer objects to and from JSON objects with capitalized keys, passing each property
 * to a Moshi adapter that is built once in the constructor. Writing emits all thirteen keys in a
 * fixed order. Reading matches keys by index against options, clears one bit of mask0 for each key
 * seen, and skips unknown keys. When every key was seen, Customer is built with its plain
 * constructor. Otherwise a reflected default-argument constructor, cached in constructorRef,
 * receives the mask so that absent properties take Customer's own defaults.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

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
     * Key order fixes the index that selectName returns, so it must match the when branches in
     * fromJson and the bit each branch clears; inserting a key means renumbering both.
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
        "SecondName",
        "ApplicationInformation",
    )

    private val accountsAdapter: JsonAdapter<List<Account>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Account::class.java),
                emptySet(), "accounts")

    private val cardsAdapter: JsonAdapter<List<Card>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Card::class.java),
                emptySet(), "cards")

    /**
     * Uses the boxed Int type, so this adapter can yield null and a JSON null for Category or Id
     * is accepted; it serves both Int properties.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "category")

    /**
     * Shared by all seven String properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Personal is read as an untyped value (map, list, string, number, boolean or null), whatever
     * shape the JSON holds.
     */
    private val anyAdapter: JsonAdapter<Any> =
        moshi.adapter(Any::class.java, emptySet(), "personal")

    private val applicationInfoAdapter: JsonAdapter<ApplicationInfo> =
        moshi.adapter(ApplicationInfo::class.java, emptySet(), "applicationInformation")

    @Volatile
    private var constructorRef: Constructor<Customer>? = null

    /**
     * Capacity 30 is exactly the length of GeneratedJsonAdapter(Customer).
     */
    override fun toString(): String = buildString (capacity = 30) {
        append("GeneratedJsonAdapter(").append("Customer").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: Customer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the same order as options, and each value goes through its property's
        // adapter.
        writer.beginObject()
        writer.name("Accounts")
        accountsAdapter.toJson(writer, value_.accounts)
        writer.name("Cards")
        cardsAdapter.toJson(writer, value_.cards)
        writer.name("Category")
        intAdapter.toJson(writer, value_.category)
        writer.name("Code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("FirstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("CategoryName")
        stringAdapter.toJson(writer, value_.categoryName)
        writer.name("Id")
        intAdapter.toJson(writer, value_.id)
        writer.name("LastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("Login")
        stringAdapter.toJson(writer, value_.login)
        writer.name("Personal")
        anyAdapter.toJson(writer, value_.personal)
        writer.name("RegistrationDate")
        stringAdapter.toJson(writer, value_.registrationDate)
        writer.name("SecondName")
        stringAdapter.toJson(writer, value_.secondName)
        writer.name("ApplicationInformation")
        applicationInfoAdapter.toJson(writer, value_.applicationInformation)
        writer.endObject()
    }

    /**
     * Locals left unset stay null, which is also what an explicit JSON null yields for every key
     * except Cards; a repeated key overwrites the earlier value while its bit stays cleared.
     */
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
        var applicationInformation: ApplicationInfo? = null
        // Each cleared bit marks a property present in the JSON; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accounts = accountsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // Cards alone throws on JSON null, which keeps the non-null cast in the
                    // plain-constructor call valid.
                    cards = cardsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cards", "Cards", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    category = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    firstName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    categoryName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    id = intAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    lastName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    login = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    personal = anyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    registrationDate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    secondName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    applicationInformation = applicationInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                -1 -> {
                    // selectName returned -1 for an unmatched key, so both the name and its value
                    // are consumed to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8192 has exactly the low 13 bits clear, meaning all 13 keys were seen, so no defaults
        // are needed and the plain constructor is used.
        if (mask0 == -8192) {
            return Customer(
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
                    secondName = secondName,
                    applicationInformation = applicationInformation
            )
        }
        // Example: JSON lacking only Personal leaves bit 9 set, so mask0 is -8192 + 512 = -7680
        // and this path runs, substituting Customer's default for personal while keeping the read
        // values elsewhere.
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            // The parameter list is the thirteen property types in declaration order, then the Int
            // mask and the marker; it must match Customer's constructor or the lookup throws
            // NoSuchMethodException.
            constructorRef = Customer::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Integer::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    ApplicationInfo::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // The trailing null fills the marker parameter; arguments at set mask bits are replaced by
        // defaults.
        return constructorRef.newInstance(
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
                applicationInformation,
                mask0,
                null
        )
    }
}
