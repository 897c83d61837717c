/*
 * Converts AuthenticationModels to and from a JSON object whose keys are capitalized names.
 * fromJson walks the object once and matches each key against options. It hands each value to a
 * typed delegate adapter that Moshi supplies at construction, and it clears one mask bit for each
 * key it sees. The mask then picks how the object is built: the plain constructor when all five
 * keys arrived, otherwise the Kotlin default-arguments constructor, which is found by reflection
 * and cached in constructorRef. toJson writes the five keys back in the same fixed order through
 * the same delegates.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthenticationModelsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthenticationModels>() {

    /**
     * A name's position here is both its branch index in fromJson and its mask bit, so adding or
     * reordering a name means moving its branch and bit too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Accounts",
        "CustomerId",
        "Device",
        "ResultCode",
        "ResultDescription"
    )

    /**
     * Elements are typed as Any, so Moshi's generic object adapter decides their runtime types,
     * such as maps for JSON objects and lists for arrays.
     */
    private val accountsAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Any::class.java
            ),
            emptySet(),
            "accounts"
        )

    /**
     * The boxed Int lets JSON null decode to null. This delegate also serves ResultCode in both
     * directions, because that field has the same type.
     */
    private val customerIdAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "customerId")

    private val deviceAdapter: JsonAdapter<Device?> =
        moshi.adapter(Device::class.java, emptySet(), "device")

    private val resultDescriptionAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resultDescription")

    @Volatile
    private var constructorRef: Constructor<AuthenticationModels>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AuthenticationModels)"

    /**
     * Fails if the next token is not an object, and exceptions from the delegates propagate
     * unchanged.
     */
    override fun fromJson(reader: JsonReader): AuthenticationModels {
        // Temporary values accumulated from JSON
        var accounts: List<Any?>? = null
        var customerId: Int? = null
        var device: Device? = null
        var resultCode: Int? = null
        var resultDescription: String? = null

        // Each key seen clears its bit, so a bit left set means "use the default". For example, an
        // object with only CustomerId and Device gives -1 and ~0x2 and ~0x4 = 0xFFFFFFF9, which
        // leaves bits 0, 3 and 4 set.
        var mask = -1 // start with all 1s (= use default values)

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is decoded again and its later value wins; its bit is already clear,
            // so the mask does not change.
            when (reader.selectName(options)) {
                -1 -> { // unknown name
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> { // Accounts
                    // An explicit JSON null still clears the bit, so the field ends up null rather
                    // than the default empty list.
                    accounts = accountsAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()  // bit 0
                }

                1 -> { // CustomerId
                    customerId = customerIdAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()  // bit 1
                }

                2 -> { // Device
                    device = deviceAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()  // bit 2
                }

                3 -> { // ResultCode
                    resultCode = customerIdAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()   // bit 3
                }

                4 -> { // ResultDescription
                    resultDescription = resultDescriptionAdapter.fromJson(reader)
                    mask = mask and 0x10.inv() // bit 4
                }
            }
        }
        reader.endObject()

        // If all 5 fields were present — fast path with constructor
        if (mask == 0xFFFFFFE0.toInt()) { // bits 0-4 cleared, rest 1
            return AuthenticationModels(
                accounts = accounts,
                customerId = customerId,
                device = device,
                resultCode = resultCode,
                resultDescription = resultDescription
            )
        }

        // Otherwise, use reflection constructor with defaults support
        val localConstructor = constructorRef
            ?: AuthenticationModels::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaObjectType,
                Device::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The mask fills the extra Int parameter, which tells the synthetic constructor which
        // arguments to replace with their declared defaults. The trailing null fills the marker
        // slot, which exists only to make the signature distinct.
        val instance = localConstructor.newInstance(
            accounts,
            customerId,
            device,
            resultCode,
            resultDescription,
            mask,
            null // DefaultConstructorMarker
        )
        return instance
    }

    /**
     * Writes all five keys in options order through the same delegates that fromJson uses, so the
     * output always has the same key layout.
     */
    override fun toJson(writer: JsonWriter, value_: AuthenticationModels?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Accounts")
        accountsAdapter.toJson(writer, value_.accounts)
        writer.name("CustomerId")
        customerIdAdapter.toJson(writer, value_.customerId)
        writer.name("Device")
        deviceAdapter.toJson(writer, value_.device)
        writer.name("ResultCode")
        customerIdAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        resultDescriptionAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }
}
