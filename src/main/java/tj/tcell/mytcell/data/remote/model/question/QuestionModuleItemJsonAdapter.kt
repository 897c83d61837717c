/*
 * Reads and writes QuestionModuleItem as a JSON object with the keys answer, id and question_text.
 * fromJson matches each key against the options table and hands the value to a shared string or
 * int adapter. It also clears one bit of mask0 for each key it sees. If every key arrived, it
 * calls the plain constructor. Otherwise it passes the mask to Kotlin's defaults constructor,
 * which is looked up once by reflection and cached in constructorRef, so absent keys take the
 * class defaults. toJson writes all three keys in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.question

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class QuestionModuleItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuestionModuleItem>() {
  /**
   * selectName returns the position of the name in this list, so this order must match the when
   * branches below and the mask bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("answer", "id", "question_text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "answer")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<QuestionModuleItem>? = null

  override fun fromJson(reader: JsonReader): QuestionModuleItem {
    var answer: String? = null
    // This 0 never reaches the object when id is missing, because the defaults constructor ignores
    // the argument while bit 1 of mask0 is still set.
    var id: Int? = 0
    var questionText: String? = null
    // All 32 bits start set, and each key found clears its own bit: bit 0 for answer, bit 1 for
    // id, bit 2 for question_text. A repeated key overwrites the earlier value and clears the same
    // bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here rather than replaced by the default; the
          // default applies only to a missing key.
          answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          questionText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questionText", "question_text", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with all three keys, -1 loses bits 0, 1 and 2, giving 0xfffffff8. With only id
    // present the mask is 0xfffffffd, which takes the reflective path.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      QuestionModuleItem(
          answer = answer!!,
          id = id!!,
          questionText = questionText!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          QuestionModuleItem::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Kotlin's defaults constructor reads a set mask bit as "use the default for this
      // parameter", so answer and questionText passed as null become empty strings. The trailing
      // null fills the marker parameter.
      localConstructor.newInstance(
          answer,
          id,
          questionText,
          mask0,
          null
      )
    }
  }

  /**
   * Null input is refused outright; wrapping this adapter with nullSafe() is how a JSON null gets
   * written.
   */
  override fun toJson(writer: JsonWriter, value_: QuestionModuleItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answer")
    stringAdapter.toJson(writer, value_.answer)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("question_text")
    stringAdapter.toJson(writer, value_.questionText)
    writer.endObject()
  }

  /**
   * The capacity 40 equals the length of GeneratedJsonAdapter(QuestionModuleItem).
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("QuestionModuleItem").append(')') }
}
