/*
 * Converts Passenger to and from JSON, sharing one String adapter across the text fields and using
 * separate Int and Any adapters for index and middle_name. fromJson seeds its locals with the same
 * defaults Passenger declares. It then overwrites the values whose keys appear, skips unknown
 * keys, and calls the primary constructor with all thirteen values, so it needs no presence mask
 * or reflection. toJson writes the thirteen keys in the order of the options list. The adapter
 * keeps no mutable state.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PassengerJsonAdapter(moshi: Moshi) : JsonAdapter<Passenger>() {

    /**
     * The index of each name is the selectName result handled in fromJson, so reordering this list
     * requires renumbering the branches there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "citizenship", "date_of_birth", "document_number", "document_type",
        "email", "expiration_date", "gender", "index", "middle_name",
        "name", "phone", "surname", "type",
    )

    /**
     * This single adapter serves all eleven String properties, and the "citizenship" argument only
     * labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "citizenship",
    )

    /** Nullable — `Passenger.index` имеет default `0`. */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "index",
    )

    /** Nullable / open — `middleName` имеет default `Any()`. */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(), "middleName",
    )

    /**
     * The initial values repeat the defaults in Passenger. If a default changes there, it must
     * also change here, or missing keys will decode differently from a Passenger built in code.
     */
    override fun fromJson(reader: JsonReader): Passenger {
        reader.beginObject()
        var citizenship: String? = "";  var dateOfBirth: String? = ""
        var documentNumber: String? = "";  var documentType: String? = ""
        var email: String? = "";  var expirationDate: String? = ""
        var gender: String? = "";  var index: Int? = 0
        var middleName: Any? = Any();  var name: String? = ""
        var phone: String? = "";  var surname: String? = ""
        var type: String? = "";

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> citizenship = stringAdapter.fromJson(reader)
                1 -> dateOfBirth = stringAdapter.fromJson(reader)
                2 -> documentNumber = stringAdapter.fromJson(reader)
                3 -> documentType = stringAdapter.fromJson(reader)
                4 -> email = stringAdapter.fromJson(reader)
                5 -> expirationDate = stringAdapter.fromJson(reader)
                6 -> gender = stringAdapter.fromJson(reader)
                // A key that is present with an explicit null replaces the default 0, so index
                // ends up null.
                7 -> index = intAdapter.fromJson(reader)
                8 -> middleName = anyAdapter.fromJson(reader)
                9 -> name = stringAdapter.fromJson(reader)
                10 -> phone = stringAdapter.fromJson(reader)
                11 -> surname = stringAdapter.fromJson(reader)
                12 -> type = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Every argument is passed explicitly, so Passenger's own defaults are never used on this
        // path.
        return Passenger(
            citizenship = citizenship,
            dateOfBirth = dateOfBirth,
            documentNumber = documentNumber,
            documentType = documentType,
            email = email,
            expirationDate = expirationDate,
            gender = gender,
            index = index,
            middleName = middleName,
            name = name,
            phone = phone,
            surname = surname,
            type = type,
        )
    }

    /**
     * A null Passenger is rejected here, while null properties are handed to their adapters.
     */
    override fun toJson(writer: JsonWriter, value: Passenger?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("citizenship"); stringAdapter.toJson(writer, value.citizenship)
        writer.name("date_of_birth"); stringAdapter.toJson(writer, value.dateOfBirth)
        writer.name("document_number"); stringAdapter.toJson(writer, value.documentNumber)
        writer.name("document_type"); stringAdapter.toJson(writer, value.documentType)
        writer.name("email"); stringAdapter.toJson(writer, value.email)
        writer.name("expiration_date"); stringAdapter.toJson(writer, value.expirationDate)
        writer.name("gender"); stringAdapter.toJson(writer, value.gender)
        writer.name("index"); intAdapter.toJson(writer, value.index)
        // middle_name goes through the Any adapter, which chooses how to write the value from its
        // runtime type.
        writer.name("middle_name"); anyAdapter.toJson(writer, value.middleName)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("phone"); stringAdapter.toJson(writer, value.phone)
        writer.name("surname"); stringAdapter.toJson(writer, value.surname)
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Passenger)"
}
