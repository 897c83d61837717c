/*
 * Serializes ConstructorPaymentBody to and from a JSON object with six keys. fromJson fills local
 * variables as keys arrive in any order and builds the body after endObject, and toJson writes the
 * keys back in the order of options. One integer adapter covers the four int fields, a list
 * adapter covers serv_id and a double adapter covers total_price.
 */
package tj.tcell.mytcell.data.remote.model.contructor.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConstructorPaymentBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ConstructorPaymentBody>() {

    private val options = JsonReader.Options.of("mb_val", "min_val", "minrt_val", "serv_id", 
        "sms_val", "total_price")

    /**
     * This adapter reads and writes mb_val, min_val, minrt_val and sms_val; "mbVal" is only the
     * field name Moshi uses in error messages.
     */
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "mbVal")
    /**
     * The element type is the boxed Integer, so serv_id is handled as a JSON array of numbers such
     * as [3, 7].
     */
    private val listAdapter = moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "servId")
    private val doubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "totalPrice")

    override fun fromJson(reader: JsonReader): ConstructorPaymentBody? {
        var mbVal: Int? = null
        var minVal: Int? = null
        var minrtVal: Int? = null
        var servId: List<Int>? = null
        var smsVal: Int? = null
        var totalPrice: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch numbers follow the order of options, so 3 is serv_id and 5 is
            // total_price.
            when (reader.selectName(options)) {
                0 -> mbVal = integerAdapter.fromJson(reader)
                1 -> minVal = integerAdapter.fromJson(reader)
                2 -> minrtVal = integerAdapter.fromJson(reader)
                3 -> servId = listAdapter.fromJson(reader)
                4 -> smsVal = integerAdapter.fromJson(reader)
                5 -> totalPrice = doubleAdapter.fromJson(reader)
                -1 -> {
                    // Any other key returns -1 and is dropped along with its value, which may be a
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields whose keys were absent stay null, so an empty JSON object gives a body with all
        // six fields null.
        return ConstructorPaymentBody(mbVal, minVal, minrtVal, servId, smsVal, totalPrice)
    }

    override fun toJson(writer: JsonWriter, value_: ConstructorPaymentBody?) {
        // A null body is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("mb_val")
            integerAdapter.toJson(writer, value_.mbVal)
            writer.name("min_val")
            integerAdapter.toJson(writer, value_.minVal)
            writer.name("minrt_val")
            integerAdapter.toJson(writer, value_.minrtVal)
            writer.name("serv_id")
            // The whole list goes through listAdapter, which writes it as a JSON array under
            // serv_id.
            listAdapter.toJson(writer, value_.servId)
            writer.name("sms_val")
            integerAdapter.toJson(writer, value_.smsVal)
            writer.name("total_price")
            doubleAdapter.toJson(writer, value_.totalPrice)
            writer.endObject()
        }
    }

    /**
     * 44 is the exact length of the text: 20 for GeneratedJsonAdapter, 22 for
     * ConstructorPaymentBody and 2 for the parentheses.
     */
    override fun toString(): String =
        StringBuilder(44).append("GeneratedJsonAdapter(ConstructorPaymentBody)").toString()
}
