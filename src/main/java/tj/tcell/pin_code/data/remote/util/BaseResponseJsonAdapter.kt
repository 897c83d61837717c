/*
 * Moshi adapter between BaseResponse and a JSON object with keys "error" and "code". fromJson
 * records each key it sees in a bitmask. With both keys present it calls the constructor directly.
 * Otherwise it uses the cached reflective default-argument constructor, so absent fields take
 * their declared defaults. toJson writes both keys every time.
 */
package tj.tcell.pin_code.data.remote.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<BaseResponse>() {

	private val options: JsonReader.Options = JsonReader.Options.of("error", "code")

	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "error")

	private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
			emptySet(), "errCode")

	/**
	 * Filled on the first read that lacks a key and reused afterwards.
	 */
	@Volatile
	private var constructorRef: Constructor<BaseResponse>? = null

	override fun fromJson(reader: JsonReader): BaseResponse {
		var error: String? = null
		var errCode: Int? = null

		// Each property read from JSON clears its bit; -4 means both were present
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					error = stringAdapter.fromJson(reader)
					mask = mask and (1 shl 0).inv()
				}
				1 -> {
					errCode = intAdapter.fromJson(reader)
					mask = mask and (1 shl 1).inv()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Example: {"code":5} leaves the mask at -3, so bit 0 tells the constructor to default
		// error; an empty object keeps -1 and defaults both fields.
		return if (mask == -4) {
			BaseResponse(
					error = error,
					errCode = errCode
			)
		} else {
			val localConstructor: Constructor<BaseResponse> = this.constructorRef ?:
			BaseResponse::class.java.getDeclaredConstructor(String::class.java,
					java.lang.Integer::class.java, Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				this.constructorRef = it
			}
			localConstructor.newInstance(
					error,
					errCode,
					mask,
					null
			)
		}
	}

	override fun toJson(
		writer: JsonWriter,
		value_: BaseResponse?
	) {
		// Nullable values must be wrapped with nullSafe(), which handles null before this method
		// is reached.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("error")
		this.stringAdapter.toJson(writer, value_.error)
		writer.name("code")
		this.intAdapter.toJson(writer, value_.errCode)
		writer.endObject()
	}

	/**
	 * Capacity 34 is exactly the length of the appended text.
	 */
	override fun toString(): String = buildString(34) {
		append("GeneratedJsonAdapter(BaseResponse)")
	}
}
