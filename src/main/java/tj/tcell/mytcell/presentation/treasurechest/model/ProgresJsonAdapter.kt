/*
 * Converts Progres values to and from a JSON object with the keys ball_subs, prize_ball and
 * prize_procent. fromJson matches each key by its index in options and decodes it through a
 * delegate adapter. It builds Progres only after the object closes. toJson writes the same three
 * keys in a fixed order. One Double adapter serves both ball_subs and prize_procent.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgresJsonAdapter(moshi: Moshi) : JsonAdapter<Progres>() {
  /**
   * The positions here are the indexes the when branches in fromJson switch on: 0 is ball_subs, 1
   * is prize_ball and 2 is prize_procent.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ball_subs", "prize_ball",
      "prize_procent")

  private val ballSubsAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "ballSubs")

  private val prizeBallAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "prizeBall")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Progres").append(')')
    }

  /**
   * Each field starts as null so an absent key can be told apart from a read one. An explicit JSON
   * null throws unexpectedNull at once, while an absent key throws missingProperty after
   * endObject. If a key repeats, the later value wins.
   */
  override fun fromJson(reader: JsonReader): Progres {
    var ballSubs: Double? = null
    var prizeBall: Int? = null
    var prizeProcent: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ballSubs = ballSubsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ballSubs", "ball_subs", reader)
        1 -> prizeBall = prizeBallAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("prizeBall", "prize_ball", reader)
        2 -> prizeProcent = ballSubsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("prizeProcent", "prize_procent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped along with the name, so the reader stops at the next name
          // and not in the middle of a value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Progres(
        ballSubs = ballSubs ?: throw Util.missingProperty("ballSubs", "ball_subs", reader),
        prizeBall = prizeBall ?: throw Util.missingProperty("prizeBall", "prize_ball", reader),
        prizeProcent = prizeProcent ?: throw Util.missingProperty("prizeProcent", "prize_procent",
            reader)
    )
  }

  /**
   * A null value is rejected, so writing nullable values needs the adapter wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Progres?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ball_subs")
    ballSubsAdapter.toJson(writer, value_.ballSubs)
    writer.name("prize_ball")
    prizeBallAdapter.toJson(writer, value_.prizeBall)
    writer.name("prize_procent")
    ballSubsAdapter.toJson(writer, value_.prizeProcent)
    writer.endObject()
  }
}
