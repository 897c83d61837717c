/*
 * Moshi adapter that reads and writes Result as a JSON object with keys err_code, err_msg,
 * o_exit_location_id and o_responce_id. fromJson walks the object once and records in a bitmask
 * which keys appeared. When all four appear it calls the normal constructor. Otherwise it calls
 * the Kotlin default-argument constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes all four keys every time.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResultJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Result>() {

	/**
	 * Indices 0 to 3 match the when branches in fromJson, and selectName returns -1 for any other
	 * key, which is then skipped.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg",
			"o_exit_location_id", "o_responce_id")

	/**
	 * One adapter serves all three integer fields, in both directions.
	 */
	private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
			emptySet(), "errCode")

	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "errMsg")

	@Volatile
	private var constructorRef: Constructor<Result>? = null

	override fun fromJson(reader: JsonReader): Result {
		var errCode: Int? = null
		var errMsg: String? = null
		var oExitLocationId: Int? = null
		var oResponceId: Int? = null

		// Each property read from JSON clears its bit; -16 means all four were present
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					errCode = intAdapter.fromJson(reader)
					mask = mask and (1 shl 0).inv()
				}
				1 -> {
					errMsg = stringAdapter.fromJson(reader)
					mask = mask and (1 shl 1).inv()
				}
				2 -> {
					oExitLocationId = intAdapter.fromJson(reader)
					mask = mask and (1 shl 2).inv()
				}
				3 -> {
					oResponceId = intAdapter.fromJson(reader)
					mask = mask and (1 shl 3).inv()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A key present with a JSON null still clears its bit, so that field stays null instead of
		// taking its default.
		return if (mask == -16) {
			Result(
					errCode = errCode,
					errMsg = errMsg,
					oExitLocationId = oExitLocationId,
					oResponceId = oResponceId
			)
		} else {
			// Example: with only err_code and err_msg present the mask is -4, so bits 2 and 3 stay
			// set and tell the constructor to use defaults for the last two fields; the trailing
			// null fills the marker parameter.
			val localConstructor: Constructor<Result> = this.constructorRef ?:
			Result::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
					String::class.java, java.lang.Integer::class.java, java.lang.Integer::class.java,
					Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				this.constructorRef = it
			}
			localConstructor.newInstance(
					errCode,
					errMsg,
					oExitLocationId,
					oResponceId,
					mask,
					null
			)
		}
	}

	override fun toJson(
		writer: JsonWriter,
		value_: Result?
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("err_code")
		this.intAdapter.toJson(writer, value_.errCode)
		writer.name("err_msg")
		this.stringAdapter.toJson(writer, value_.errMsg)
		writer.name("o_exit_location_id")
		this.intAdapter.toJson(writer, value_.oExitLocationId)
		writer.name("o_responce_id")
		this.intAdapter.toJson(writer, value_.oResponceId)
		writer.endObject()
	}

	override fun toString(): String = buildString(28) {
		append("GeneratedJsonAdapter(Result)")
	}
}
