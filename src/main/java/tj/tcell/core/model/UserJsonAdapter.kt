/*
 * Converts User to and from a JSON object with the keys name, phone, code, avatar and trplName.
 * Reading fills locals that start as null, so a missing key and a JSON null both leave that field
 * null. Writing always emits all five names in a fixed order.
 */
package tj.tcell.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
    /**
     * This order sets the indices that selectName returns and the when branches use, so name is 0
     * and trplName is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
	"name",
	"phone",
	"code",
	"avatar",
	"trplName"
	)

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType asks for the boxed Integer type, which matches the nullable code field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    override fun fromJson(reader: JsonReader): User {
        reader.beginObject()
        var name: String? = null
        var phone: String? = null
        var code: Int? = null
        var avatar: String? = null
        var trplName: String? = null
        while (reader.hasNext()) {
	// A key not in options returns -1, and skipping both its name and its value leaves the reader
	// on the next key. A repeated key overwrites the earlier value.
	when (reader.selectName(options)) {
	0 -> name = nullableStringAdapter.fromJson(reader)
	1 -> phone = nullableStringAdapter.fromJson(reader)
	2 -> code = nullableIntAdapter.fromJson(reader)
	3 -> avatar = nullableStringAdapter.fromJson(reader)
	4 -> trplName = nullableStringAdapter.fromJson(reader)
	-1 -> {
	    // Unknown name, skip it.
	    reader.skipName()
	    reader.skipValue()
	}
	}
        }
        reader.endObject()
        return User(
	name = name,
	phone = phone,
	code = code,
	avatar = avatar,
	trplName = trplName
	)
    }

    /**
     * Throws instead of writing JSON null for a null User; a nullSafe wrapper lets null through.
     */
    override fun toJson(writer: JsonWriter, eson: User?) {
        if (eson == null) {
	throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, eson.name)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, eson.phone)
        writer.name("code")
        nullableIntAdapter.toJson(writer, eson.code)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, eson.avatar)
        writer.name("trplName")
        nullableStringAdapter.toJson(writer, eson.trplName)
        writer.endObject()
    }

    /**
     * The capacity of 26 is the exact length of the returned text: 20 characters before the
     * parenthesis plus 6 for (User).
     */
    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(User)") }
}
