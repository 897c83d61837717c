/*
 * Converts Queue to and from a JSON object keyed err_code, err_msg, month, queue_id and year. It
 * shares one Int? adapter and one String? adapter from Moshi across all fields of those types.
 * fromJson records in a bitmask which keys appeared, and uses it to choose either the plain
 * constructor or one that fills in defaults. toJson writes all five keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.detalization.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QueueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Queue>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "err_code",
            "err_msg",
            "month",
            "queue_id",
            "year")

    private val errCodeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "errCode")

    private val errMsgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errMsg")

    /**
     * This is looked up on first need and then reused. It is volatile so that a constructor found
     * on one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<Queue>? = null

    /**
     * A capacity of 27 is the exact length of the result: 21 characters for the prefix, 5 for
     * Queue and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Queue").append(')')
    }

    override fun fromJson(reader: JsonReader): Queue {
        var errCode: Int? = null
        var errMsg: String? = null
        var month: String? = null
        var queueId: Int? = null
        var year: Int? = null
        // All bits start set, and reading key i clears bit i, so any bit still set at the end
        // marks a parameter that takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errCode = errCodeAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    errMsg = errMsgAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    month = errMsgAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    queueId = errCodeAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    year = errCodeAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has its low five bits clear, which means every key was present. Example: JSON
        // with only err_code and year leaves mask 0xffffffee, so errMsg, month and queueId get "",
        // "" and 0. A key given as an explicit JSON null still clears its bit, so that field
        // becomes null rather than its default.
        if (mask == 0xffffffe0.toInt()) {
            return Queue(
                errCode = errCode,
                errMsg = errMsg,
                month = month,
                queueId = queueId,
                year = year
            )
        }
        // The extra Int parameter receives mask and the marker slot receives null, and this
        // constructor applies each default whose bit is still set.
        val localConstructor: Constructor<Queue> = this.constructorRef ?:
            Queue::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return localConstructor.newInstance(
            errCode,
            errMsg,
            month,
            queueId,
            year,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Queue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code")
        errCodeAdapter.toJson(writer, value_.errCode)
        writer.name("err_msg")
        errMsgAdapter.toJson(writer, value_.errMsg)
        writer.name("month")
        errMsgAdapter.toJson(writer, value_.month)
        writer.name("queue_id")
        errCodeAdapter.toJson(writer, value_.queueId)
        writer.name("year")
        errCodeAdapter.toJson(writer, value_.year)
        writer.endObject()
    }
}
