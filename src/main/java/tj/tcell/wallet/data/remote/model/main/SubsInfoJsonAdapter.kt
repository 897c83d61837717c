/*
 * Maps SubsInfo to and from a JSON object with snake_case keys, passing values through one Int
 * adapter and one String adapter. toJson always emits all five keys in declaration order. fromJson
 * fills nullable locals as matching keys arrive, in any order, and ignores extra keys. Only when
 * the object closes does it construct SubsInfo, throwing if any key was absent or null.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SubsInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubsInfo>() {

    /**
     * Positions 0 to 4 here are the indices that selectName returns and that the when in fromJson
     * switches on. For example, "phone" gives 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("account_status", "account_status_text", "phone", "user_img", "user_name")

    /**
     * Only accountStatus is an Int, so this adapter serves that single property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "accountStatus")

    /**
     * This one String adapter is shared by accountStatusText, phone, userImg and userName.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accountStatusText")

    /**
     * The capacity of 30 equals the length of the returned text.
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(SubsInfo)") }

    override fun toJson(writer: JsonWriter, value: SubsInfo?) {
        // Writing a null SubsInfo is refused, so nullable output needs a nullSafe wrapper around
        // this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_status")
        intAdapter.toJson(writer, value.accountStatus)
        writer.name("account_status_text")
        stringAdapter.toJson(writer, value.accountStatusText)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("user_img")
        stringAdapter.toJson(writer, value.userImg)
        writer.name("user_name")
        stringAdapter.toJson(writer, value.userName)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SubsInfo {
        var accountStatus: Int? = null
        var accountStatusText: String? = null
        var phone: String? = null
        var userImg: String? = null
        var userName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key such as "balance" gives -1 and is skipped along with its value, while
            // a repeated known key keeps its last value.
            when (reader.selectName(options)) {
                // A JSON value that decodes to null throws immediately, and the error reports the
                // Kotlin property name and then the JSON key.
                0 -> accountStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accountStatus", "account_status", reader)
                1 -> accountStatusText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accountStatusText", "account_status_text", reader)
                2 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                3 -> userImg = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userImg", "user_img", reader)
                4 -> userName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userName", "user_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis check catches a key that never appeared. They run in argument order, so with
        // both phone and user_name missing, the error names phone.
        return SubsInfo(
            accountStatus ?: throw Util.missingProperty("accountStatus", "account_status", reader),
            accountStatusText ?: throw Util.missingProperty("accountStatusText", "account_status_text", reader),
            phone ?: throw Util.missingProperty("phone", "phone", reader),
            userImg ?: throw Util.missingProperty("userImg", "user_img", reader),
            userName ?: throw Util.missingProperty("userName", "user_name", reader)
        )
    }
}
