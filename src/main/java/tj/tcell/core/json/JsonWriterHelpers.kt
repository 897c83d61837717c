package tj.tcell.core.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** Writes an Int field's value, then either the next field's name or the end of the object. */
object IntFieldWriter {
    fun write(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter) {
        adapter.toJson(writer, value)
        writer.endObject()
    }

    fun write(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    fun writeThenName(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, nextName: String) =
        write(value, adapter, writer, nextName)
}

/** Writes the object's last field, an Int, and ends the object. */
object LastIntFieldWriter {
    fun write(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter) =
        IntFieldWriter.write(value, adapter, writer)
}

/** Writes the object's last field, an Int, and ends the object. */
object IntValueWriter {
    fun write(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter) =
        IntFieldWriter.write(value, adapter, writer)
}

/** Writes the object's last field, an Int, and ends the object. */
object JsonWriters {
    fun write(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter) =
        IntFieldWriter.write(value, adapter, writer)
}

/** Writes the object's last field, an Int, and ends the object. */
object IntFieldCloser {
    fun writeLast(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter) =
        IntFieldWriter.write(value, adapter, writer)
}

/** Begins reading an object and hands back the first field's starting value. */
object ReaderStart {
    fun begin(reader: JsonReader, name: String, initial: Int): Int {
        reader.beginObject()
        return initial
    }
}
