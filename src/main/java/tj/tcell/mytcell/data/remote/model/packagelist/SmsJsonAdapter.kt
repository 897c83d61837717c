/*
 * Converts between a JSON object and Sms. fromJson sends each known key (availablePacks, id,
 * userPacks) to a delegate adapter built from the Moshi instance and records which keys it saw in
 * a bit mask. That mask decides how the object is constructed. toJson writes the same three keys
 * back in a fixed order. The only mutable state is a cached reflective constructor.
 */
package tj.tcell.mytcell.data.remote.model.packagelist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SmsJsonAdapter(moshi: Moshi) : JsonAdapter<Sms>() {
  /**
   * Selection indices follow this order, so 0, 1 and 2 in fromJson mean availablePacks, id and
   * userPacks; reordering these names would send values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availablePacks", "id",
      "userPacks")

  private val listOfAvailablePackAdapter: JsonAdapter<List<AvailablePack>?> =
      moshi.adapter(`Types`.newParameterizedType(List::class.java, AvailablePack::class.java),
      emptySet(), "availablePacks")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val listOfUserPackAdapter: JsonAdapter<List<UserPack>?> =
      moshi.adapter(`Types`.newParameterizedType(List::class.java, UserPack::class.java),
      emptySet(), "userPacks")

  /**
   * Caches the reflective constructor that takes a default mask, so it is looked up once per
   * adapter. It is volatile so other threads see the stored value; two threads racing on first use
   * only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Sms>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Sms").append(')') }

  override fun fromJson(reader: JsonReader): Sms {
    var localAvailablePacks: List<AvailablePack>? = null
    var localId: Int? = null
    var localUserPacks: List<UserPack>? = null
    // All bits start set, and each known key clears its own bit: bit 0 for availablePacks, bit 1
    // for id, bit 2 for userPacks.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed and ignored, so extra fields in the payload never break
          // parsing.
          reader.skipValue()
        }
        0 -> {
          // availablePacks
          localAvailablePacks = listOfAvailablePackAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // its default. A repeated key overwrites the earlier value.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // id
          localId = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // userPacks
          localUserPacks = listOfUserPackAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means the low three bits were all cleared. Example: a payload with only id leaves
    // mask at 0xfffffffd, so the else branch runs.
    return if (mask == 0xfffffff8.toInt()) {
      // Every property was present, so the primary constructor is used directly.
      @Suppress("UNCHECKED_CAST")
      Sms(
          availablePacks = localAvailablePacks,
          id = localId,
          userPacks = localUserPacks
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: Sms::class.java.getDeclaredConstructor(List::class.java, Int::class.javaObjectType,
              List::class.java, Int::class.javaPrimitiveType, `Util`.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Parameters whose bit is still set take their declared defaults, so in the example above
      // only id receives the value that was read.
      localConstructor.newInstance(localAvailablePacks, localId, localUserPacks, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: Sms?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written; whether a null value appears as JSON null depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("availablePacks")
    listOfAvailablePackAdapter.toJson(writer, value_.availablePacks)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("userPacks")
    listOfUserPackAdapter.toJson(writer, value_.userPacks)
    writer.endObject()
  }
}
