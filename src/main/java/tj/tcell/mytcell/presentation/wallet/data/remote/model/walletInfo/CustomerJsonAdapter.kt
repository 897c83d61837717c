/*
 * Converts Customer objects to and from JSON objects whose keys are capitalised names such as
 * "Accounts" and "RegistrationDate". Reading walks the object once and matches each key against a
 * fixed option list. Each value goes to a per-type adapter built from the Moshi instance at
 * construction, and each key seen clears one bit of a mask. If every key appeared, the constructor
 * is called directly; otherwise a reflective constructor that also takes the mask is looked up
 * once, cached and used. Writing emits all ten keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerJsonAdapter(moshi: Moshi) : JsonAdapter<Customer>() {

    /**
     * Filled by the first read that lacks a key and reused afterwards; volatile so a value stored
     * by one thread is seen by others, though two threads may each look it up before either stores
     * it.
     */
    @Volatile
    private var constructorRef: Constructor<Customer>? = null

    /**
     * This order fixes the indexes selectName returns below ("Accounts" is 0, "RegistrationDate"
     * is 9), so reordering the strings means renumbering the when branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Accounts",
        "ApplicationInformation",
        "Cards",
        "Category",
        "CategoryName",
        "Code",
        "Id",
        "Login",
        "Personal",
        "RegistrationDate")

    /**
     * Resolved once here and reused on every read and write rather than looked up per call.
     */
    private val accountsAdapter: JsonAdapter<List<Account>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Account::class.java), setOf(), "accounts")

    private val applicationInformationAdapter: JsonAdapter<ApplicationInformation> =
        moshi.adapter(ApplicationInformation::class.java, setOf(), "applicationInformation")

    private val cardsAdapter: JsonAdapter<List<Card>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Card::class.java), setOf(), "cards")

    private val categoryAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
        "category")

    /**
     * One String adapter serves categoryName, code, login and registrationDate, whatever its name
     * argument says.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "categoryName")

    private val personalAdapter: JsonAdapter<Personal> = moshi.adapter(Personal::class.java, setOf(),
        "personal")

    override fun toString(): String = "GeneratedJsonAdapter(${"Customer"})"

    /**
     * A JSON null for any key except ApplicationInformation and Personal throws, and keys not in
     * options are skipped.
     */
    override fun fromJson(reader: JsonReader): Customer {
        var accounts: List<Account>? = null
        var applicationInformation: ApplicationInformation? = null
        var cards: List<Card>? = null
        var category: Int? = 0
        var categoryName: String? = null
        var code: String? = null
        var id: Int? = 0
        var login: String? = null
        var personal: Personal? = null
        var registrationDate: String? = null
        // All bits start set; each known key clears its own bit (Accounts bit 0 up to
        // RegistrationDate bit 9), so a low bit still set afterwards marks a key that never
        // appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is simply read again: the later value wins and its bit is cleared a
            // second time with no effect.
            when (reader.selectName(options)) {
                0 -> {
                    accounts = accountsAdapter.fromJson(reader)
                    // A null result means the JSON value was null, which the non-null property
                    // cannot hold.
                    if (accounts == null) {
                        throw Util.unexpectedNull("accounts", "Accounts", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // No null check here, so a JSON null is kept as null.
                    applicationInformation = applicationInformationAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    cards = cardsAdapter.fromJson(reader)
                    if (cards == null) {
                        throw Util.unexpectedNull("cards", "Cards", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    category = categoryAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "Category", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    categoryName = stringAdapter.fromJson(reader)
                    if (categoryName == null) {
                        throw Util.unexpectedNull("categoryName", "CategoryName", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "Code", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    id = categoryAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "Id", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    login = stringAdapter.fromJson(reader)
                    if (login == null) {
                        throw Util.unexpectedNull("login", "Login", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    personal = personalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    registrationDate = stringAdapter.fromJson(reader)
                    if (registrationDate == null) {
                        throw Util.unexpectedNull("registrationDate", "RegistrationDate", reader)
                    }
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Dropping both the unknown name and its whole value keeps the reader
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with bits 0 to 9 cleared, meaning all ten keys were seen; a missing
        // "Personal" leaves bit 8 set, giving -768, so the else branch runs.
        return if (mask0 == -1024) {
            Customer(
                accounts!!,
                applicationInformation,
                cards!!,
                category!!,
                categoryName!!,
                code!!,
                id!!,
                login!!,
                personal,
                registrationDate!!
            )
        } else {
            // The ten property types, then an Int for the mask and the marker type: the shape of
            // Kotlin's default-argument constructor, where a set mask bit means that parameter
            // takes its declared default.
            val localConstructor: Constructor<Customer> = this.constructorRef ?:
                    Customer::class.java.getDeclaredConstructor(List::class.java, ApplicationInformation::class.java, List::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, Personal::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it
                        }
            // Absent keys go in with their initial 0 or null, and the constructor ignores those
            // values wherever their mask bit is set; the trailing null fills the marker slot.
            localConstructor.newInstance(accounts, applicationInformation, cards, category, categoryName, code, id, login, personal, registrationDate, mask0, null)
        }
    }

    /**
     * Writes both nullable properties too; a null Customer throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Customer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Accounts")
        accountsAdapter.toJson(writer, value_.accounts)
        writer.name("ApplicationInformation")
        applicationInformationAdapter.toJson(writer, value_.applicationInformation)
        writer.name("Cards")
        cardsAdapter.toJson(writer, value_.cards)
        writer.name("Category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("CategoryName")
        stringAdapter.toJson(writer, value_.categoryName)
        writer.name("Code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("Id")
        categoryAdapter.toJson(writer, value_.id)
        writer.name("Login")
        stringAdapter.toJson(writer, value_.login)
        writer.name("Personal")
        personalAdapter.toJson(writer, value_.personal)
        writer.name("RegistrationDate")
        stringAdapter.toJson(writer, value_.registrationDate)
        writer.endObject()
    }
}
