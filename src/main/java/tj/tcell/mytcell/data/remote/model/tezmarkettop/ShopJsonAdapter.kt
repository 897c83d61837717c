/*
 * Converts Shop to and from JSON objects. fromJson reads the object's keys once, in whatever order
 * they arrive, and keeps each value in a nullable local. It builds the Shop only after endObject,
 * so required keys are checked only once the whole object has been read. The three delegate
 * adapters come from the Moshi instance passed to the constructor and do the actual value reading
 * and writing. toJson writes the nine keys in one fixed order.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShopJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Shop>() {
  /**
   * selectName returns the index of a name in this list, so the when branches 0 to 8 depend on
   * this exact order; inserting or reordering a name shifts every branch.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("address", "city", "delivery_price", "description",
      "estimated_delivery_time", "id", "logo_link", "name", "phone_number")

  /**
   * One adapter serves all eight non-null String properties, even though it was requested under
   * the name address.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  /**
   * Same String type, but its result is not null-checked, so a JSON null for
   * estimated_delivery_time is accepted.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "estimatedDeliveryTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Shop").append(')') }

  public override fun fromJson(reader: JsonReader): Shop {
    // Null here means the key has not been seen yet; if a key repeats in the input, the later
    // value overwrites the earlier one.
    var address: String? = null
    var city: String? = null
    var deliveryPrice: String? = null
    var description: String? = null
    var estimatedDeliveryTime: String? = null
    var id: Int? = null
    var logoLink: String? = null
    var name: String? = null
    var phoneNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here with unexpectedNull, while a key
          // that is absent fails later with missingProperty.
          address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
              "address", reader)
        }
        1 -> {
          city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
              reader)
        }
        2 -> {
          deliveryPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryPrice",
              "delivery_price", reader)
        }
        3 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        4 -> {
          // A null value and an absent key both leave estimatedDeliveryTime null.
          estimatedDeliveryTime = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        6 -> {
          logoLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoLink",
              "logo_link", reader)
        }
        7 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        8 -> {
          phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
              "phone_number", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped along with their whole value, including nested objects or
          // arrays, so extra fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required property is checked only here; for example, JSON lacking id throws
    // missingProperty for id even when the other eight keys are valid.
    return Shop(
      address = address ?: throw Util.missingProperty("address", "address", reader),
      city = city ?: throw Util.missingProperty("city", "city", reader),
      deliveryPrice = deliveryPrice ?: throw Util.missingProperty("deliveryPrice", "delivery_price",
          reader),
      description = description ?: throw Util.missingProperty("description", "description",
          reader),
      id = id ?: throw Util.missingProperty("id", "id", reader),
      logoLink = logoLink ?: throw Util.missingProperty("logoLink", "logo_link", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number",
          reader),
      estimatedDeliveryTime = estimatedDeliveryTime,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Shop?) {
    if (value_ == null) {
      // A null Shop is rejected rather than written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("delivery_price")
    stringAdapter.toJson(writer, value_.deliveryPrice)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("estimated_delivery_time")
    // Whether a null value for this key shows up in the output depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.estimatedDeliveryTime)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("logo_link")
    stringAdapter.toJson(writer, value_.logoLink)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("phone_number")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.endObject()
  }
}
