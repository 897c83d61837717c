/*
 * Converts a Banner to and from a JSON object with Moshi, matching keys by their position in a
 * fixed option list and handing values to one String adapter and one Int adapter. fromJson records
 * in a bitmask which keys were seen. It calls the primary constructor when all nine appeared, and
 * otherwise Kotlin's default-argument constructor, so missing properties get their declared
 * defaults. That constructor is looked up by reflection once and kept in a shared field. toJson
 * writes all nine keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.slider

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BannerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Banner>() {
  /**
   * Volatile so a constructor found on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Banner>? = null

  /**
   * Order matters: selectName returns the position in this list, which picks the case in fromJson
   * and the mask bit it clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("android_path", "id", "image",
      "ios_path", "name", "status", "type", "web_path", "duration")

  /**
   * Used for all seven String properties, not only androidPath.
   */
  private val androidPathAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "androidPath")

  /**
   * Boxed Int type so a JSON null can be read; duration uses it too.
   */
  private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(Banner)"

  override fun fromJson(reader: JsonReader): Banner {
    val localConstructorRef: Constructor<Banner>? = constructorRef
    var androidPath: String? = null
    var id: Int? = null
    var image: String? = null
    var iosPath: String? = null
    var name: String? = null
    var status: String? = null
    var type: String? = null
    var webPath: String? = null
    var duration: Int? = null
    reader.beginObject()
    // Each set bit n marks key n as not yet seen; all nine start set.
    var mask = 0b111111111
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // A repeated key overwrites the earlier value, and a JSON null still clears the bit,
            // so the property stays null instead of taking its default.
            androidPath = androidPathAdapter.fromJson(reader)
            mask = mask and 0b111111110
          }
          1 -> {
            id = idAdapter.fromJson(reader)
            mask = mask and 0b111111101
          }
          2 -> {
            image = androidPathAdapter.fromJson(reader)
            mask = mask and 0b111111011
          }
          3 -> {
            iosPath = androidPathAdapter.fromJson(reader)
            mask = mask and 0b111110111
          }
          4 -> {
            name = androidPathAdapter.fromJson(reader)
            mask = mask and 0b111101111
          }
          5 -> {
            status = androidPathAdapter.fromJson(reader)
            mask = mask and 0b111011111
          }
          6 -> {
            type = androidPathAdapter.fromJson(reader)
            mask = mask and 0b110111111
          }
          7 -> {
            webPath = androidPathAdapter.fromJson(reader)
            mask = mask and 0b101111111
          }
          8 -> {
            duration = idAdapter.fromJson(reader)
            mask = mask and 0b011111111
          }
      }
    }
    reader.endObject()
    // Example: a body with only id and name clears bits 1 and 4, leaving 0b111101101, so this
    // check fails and the other seven properties get their defaults below.
    if (mask == 0b000000000) {
      return Banner(
        androidPath = androidPath,
        id = id,
        image = image,
        iosPath = iosPath,
        name = name,
        status = status,
        type = type,
        webPath = webPath,
        duration = duration,
      )
    }
    var localConstructor = localConstructorRef
    if (localConstructor == null) {
      // The nine property types come first, then the Int mask and the marker type, matching
      // Kotlin's default-argument constructor.
      localConstructor = Banner::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    // The trailing null fills the marker argument.
    return localConstructor.newInstance(
        androidPath,
        id,
        image,
        iosPath,
        name,
        status,
        type,
        webPath,
        duration,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Banner?) {
    // A null value is rejected instead of written, so callers must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("android_path")
    androidPathAdapter.toJson(writer, value.androidPath)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("image")
    androidPathAdapter.toJson(writer, value.image)
    writer.name("ios_path")
    androidPathAdapter.toJson(writer, value.iosPath)
    writer.name("name")
    androidPathAdapter.toJson(writer, value.name)
    writer.name("status")
    androidPathAdapter.toJson(writer, value.status)
    writer.name("type")
    androidPathAdapter.toJson(writer, value.type)
    writer.name("web_path")
    androidPathAdapter.toJson(writer, value.webPath)
    writer.name("duration")
    idAdapter.toJson(writer, value.duration)
    writer.endObject()
  }
}
