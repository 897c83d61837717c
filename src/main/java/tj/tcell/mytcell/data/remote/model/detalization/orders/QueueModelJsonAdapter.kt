/*
 * Converts QueueModel to and from a JSON object keyed err_code, err_msg, o_exit_location_id,
 * o_responce_id and queue. It reuses one Int? adapter for the three integers, one String? adapter,
 * and a List<Queue> adapter obtained from Moshi. Unlike the other fields, queue may not be null:
 * fromJson throws on an explicit null, but a missing key falls back to the empty list.
 */
package tj.tcell.mytcell.data.remote.model.detalization.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QueueModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueueModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "err_code",
            "err_msg",
            "o_exit_location_id",
            "o_responce_id",
            "queue")

    private val errCodeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "errCode")

    private val errMsgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errMsg")

    private val queueAdapter: JsonAdapter<List<Queue>> =
        moshi.adapter<List<Queue>>(Types.newParameterizedType(List::class.java, Queue::class.java), emptySet(),
            "queue")

    @Volatile
    private var constructorRef: Constructor<QueueModel>? = null

    /**
     * A capacity of 32 is the exact length of the result: 21 characters for the prefix, 10 for
     * QueueModel and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("QueueModel").append(')')
    }

    override fun fromJson(reader: JsonReader): QueueModel {
        var errCode: Int? = null
        var errMsg: String? = null
        var oExitLocationId: Int? = null
        var oResponceId: Int? = null
        var queue: List<Queue>? = null
        // Bit i stays set until key i is read, so the bits still set at the end name the
        // parameters that take defaults.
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
                    oExitLocationId = errCodeAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    oResponceId = errCodeAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    // A JSON null here fails at once, reporting the key and the reader path,
                    // because the property is a non-null list.
                    queue = queueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queue", "queue",
                            reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five low bits clear means every key arrived. The cast holds because branch 4 either
        // stored a non-null list or threw.
        if (mask == 0xffffffe0.toInt()) {
            return QueueModel(errCode, errMsg, oExitLocationId, oResponceId, queue as List<Queue>)
        }
        // This path is reached when any key is missing. Example: a body with only queue gives mask
        // 0xffffffef, so errCode, errMsg, oExitLocationId and oResponceId become 0, "", 0 and 0.
        // The constructor is looked up once and cached.
        val localConstructor: Constructor<QueueModel> = this.constructorRef ?:
            QueueModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return localConstructor.newInstance(
            errCode,
            errMsg,
            oExitLocationId,
            oResponceId,
            queue,
            mask,
            null
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null; wrap the adapter with
     * nullSafe() to allow it. Keys are written in the same order as the options.
     */
    override fun toJson(writer: JsonWriter, value_: QueueModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code")
        errCodeAdapter.toJson(writer, value_.errCode)
        writer.name("err_msg")
        errMsgAdapter.toJson(writer, value_.errMsg)
        writer.name("o_exit_location_id")
        errCodeAdapter.toJson(writer, value_.oExitLocationId)
        writer.name("o_responce_id")
        errCodeAdapter.toJson(writer, value_.oResponceId)
        writer.name("queue")
        queueAdapter.toJson(writer, value_.queue)
        writer.endObject()
    }
}
