/*
 * Reads and writes Priz objects as JSON with keys prize and prize_ball, both required integers.
 * fromJson collects each value into a nullable local, skipping unknown keys, and builds Priz only
 * after endObject once both are known; toJson always emits both keys in the same order. One shared
 * Int adapter serves both fields.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class PrizJsonAdapter(moshi: Moshi) : JsonAdapter<Priz>() {
    /**
     * Index 0 is prize and 1 is prize_ball, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prize", "prize_ball")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "prize"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Priz {
        var prize: Int? = null
        var prizeBall: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> prize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prize",
                    "prize", reader
                )
                1 -> prizeBall = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prizeBall",
                    "prize_ball", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null for either key already failed with unexpectedNull; a key never sent fails
        // here with missingProperty, and a repeated key keeps its last value.
        return Priz(
            prize = prize ?: throw Util.missingProperty("prize", "prize", reader),
            prizeBall = prizeBall ?: throw Util.missingProperty("prizeBall", "prize_ball", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Priz?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prize")
        intAdapter.toJson(writer, value_.prize)
        writer.name("prize_ball")
        intAdapter.toJson(writer, value_.prizeBall)
        writer.endObject()
    }

    /**
     * 26 is 21 for GeneratedJsonAdapter( plus 4 for Priz plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Priz").append(')')
    }
}
