/*
 * Converts Passenger objects to and from JSON objects with 17 fixed keys, using one Int adapter
 * and one String adapter taken from the given Moshi. Reading records in a bit mask which keys
 * appeared. When all of them did, it calls the constructor directly; otherwise it calls the
 * default-arguments constructor through reflection, so missing keys keep Passenger's defaults.
 * That constructor is looked up once and kept in constructorRef. Writing emits every key, in
 * options order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PassengerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Passenger>() {
  /**
   * A name's index here is both its case number in fromJson and the bit it clears in mask0, so
   * reordering or inserting a name means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("booking_id", "citizenship",
      "created_at", "date_of_birth", "document_number", "document_type", "email", "expiration_date",
      "gender", "id", "middle_name", "name", "order_id", "phone", "surname", "type", "updated_at")

  /**
   * This one adapter reads and writes both Int properties, booking_id and id.
   */
  private val bookingIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bookingId")

  /**
   * This one adapter handles all 15 String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "citizenship")

  @Volatile
  private var constructorRef: Constructor<Passenger>? = null

  override fun fromJson(reader: JsonReader): Passenger {
    var bookingId: Int? = null
    var citizenship: String? = null
    var createdAt: String? = null
    var dateOfBirth: String? = null
    var documentNumber: String? = null
    var documentType: String? = null
    var email: String? = null
    var expirationDate: String? = null
    var gender: String? = null
    var id: Int? = null
    var middleName: String? = null
    var name: String? = null
    var orderId: String? = null
    var phone: String? = null
    var surname: String? = null
    var type: String? = null
    var updatedAt: String? = null
    // Every bit starts set, and reading key i clears bit i, so any bit still set among the low 17
    // marks an absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched name's index in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its whole value, including any nested object.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key is read again, and its later value replaces the earlier one.
          bookingId = bookingIdAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          citizenship = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          dateOfBirth = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          documentNumber = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          documentType = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          email = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          expirationDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          gender = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          id = bookingIdAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          middleName = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          orderId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          phone = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          surname = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          type = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          updatedAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // All 17 properties were present in the JSON
    if (mask0 == 0xfffe0000.toInt()) {
      // 0xfffe0000 is -1 with only bits 0 through 16 cleared. Any JSON null read for a key reaches
      // the constructor as null and is not replaced by a default.
      return Passenger(
          bookingId = bookingId,
          citizenship = citizenship,
          createdAt = createdAt,
          dateOfBirth = dateOfBirth,
          documentNumber = documentNumber,
          documentType = documentType,
          email = email,
          expirationDate = expirationDate,
          gender = gender,
          id = id,
          middleName = middleName,
          name = name,
          orderId = orderId,
          phone = phone,
          surname = surname,
          type = type,
          updatedAt = updatedAt
      )
    }
    // This path runs when at least one key was missing. The parameters are the 17 property types
    // followed by the int mask and Moshi's marker, matching the constructor Kotlin adds for
    // default arguments.
    val localConstructor: Constructor<Passenger> = this.constructorRef ?:
        Passenger::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each set bit makes the constructor use the default for that position and ignore the null
    // passed in. Example: JSON with only id and name clears bits 9 and 11, so bookingId gets 0,
    // the other 14 get "", and id and name keep their read values.
    return localConstructor.newInstance(
        bookingId,
        citizenship,
        createdAt,
        dateOfBirth,
        documentNumber,
        documentType,
        email,
        expirationDate,
        gender,
        id,
        middleName,
        name,
        orderId,
        phone,
        surname,
        type,
        updatedAt,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Passenger?) {
    if (value == null) {
      // Only a null Passenger is rejected here; null properties are passed on to the field
      // adapters below.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("booking_id")
    bookingIdAdapter.toJson(writer, value.bookingId)
    writer.name("citizenship")
    stringAdapter.toJson(writer, value.citizenship)
    writer.name("created_at")
    stringAdapter.toJson(writer, value.createdAt)
    writer.name("date_of_birth")
    stringAdapter.toJson(writer, value.dateOfBirth)
    writer.name("document_number")
    stringAdapter.toJson(writer, value.documentNumber)
    writer.name("document_type")
    stringAdapter.toJson(writer, value.documentType)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("expiration_date")
    stringAdapter.toJson(writer, value.expirationDate)
    writer.name("gender")
    stringAdapter.toJson(writer, value.gender)
    writer.name("id")
    bookingIdAdapter.toJson(writer, value.id)
    writer.name("middle_name")
    stringAdapter.toJson(writer, value.middleName)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("order_id")
    stringAdapter.toJson(writer, value.orderId)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("surname")
    stringAdapter.toJson(writer, value.surname)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value.updatedAt)
    writer.endObject()
  }

  /**
   * 31 is the exact length of GeneratedJsonAdapter(Passenger): 21 characters for the prefix and
   * its parenthesis, 9 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Passenger").append(')') }
}
