package tj.tcell.mytcell.data.remote.model.detailservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adaptador JSON para el modelo ModelDetailedService
 */
class ModelDetailedServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelDetailedService>() {
    /**
     * Only serv_info is matched. Every other key goes to the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serv_info")

    /**
     * servInfo is passed as the field name for Moshi's lookup error messages.
     */
    private val servInfoAdapter: JsonAdapter<ServInfo> =
        moshi.adapter(ServInfo::class.java, emptySet(), "servInfo")

    override fun fromJson(reader: JsonReader): ModelDetailedService? {
        // Inicializar una variable `servInfo` de tipo `ServInfo` que es objeto
        // y no tiene un valor predeterminado.
        var servInfo: ServInfo? = null

        // Comenzar la lectura del objeto JSON con el método `beginObject`
        reader.beginObject()

        // Mientras haya más elementos en el objeto JSON, hacer un bucle
        while (reader.hasNext()) {

            // Comprobar el siguiente nombre de propiedad en el objeto JSON
            when (reader.selectName(options)) {

                // Cuando el nombre de la propiedad es "serv_info", entrar en este bloque
                0 -> {

                    // Obtener el valor de la propiedad "serv_info" del objeto JSON
                    // y asignarlo a la variable `servInfo`. Si el valor es nulo
                    // entonces lanzamos una excepción.
                    servInfo = servInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("servInfo", "serv_info", reader)
                }

                // Cuando el nombre de la propiedad no es valido, entrar en este bloque
                -1 -> {

                    // Pasar al siguiente nombre de propiedad y a su valor sin hacer nada
                    reader.skipName()
                    // skipValue consumes nested objects or arrays whole, so unknown keys of any
                    // shape are ignored.
                    reader.skipValue()
                }
            }
        }

        // Terminar la lectura del objeto JSON con el método `endObject`
        reader.endObject()

        // Crear un nuevo objeto ModelDetailedService con la propiedad `servInfo` obtenida
        // y lanzar una excepción si no se encontró el valor de la propiedad `servInfo`.
        return ModelDetailedService(
            servInfo = servInfo
                ?: throw Util.missingProperty("servInfo", "serv_info", reader)
        )
    }


    /**
     * Null is rejected here. Wrap the adapter with nullSafe() wherever a null ModelDetailedService
     * must be written.
     */
    override fun toJson(writer: JsonWriter, value: ModelDetailedService?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("serv_info")
        servInfoAdapter.toJson(writer, value.servInfo)
        writer.endObject()
    }


    /**
     * Capacity 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ModelDetailedService").append(')')
    }
}
