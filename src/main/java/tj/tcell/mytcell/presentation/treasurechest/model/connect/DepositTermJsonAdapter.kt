package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * ADAPTER ЭЛЕМЕНТА СПИСКА СРОКОВ ВКЛАДА
 * Парсит каждый элемент массива deposit_term отдельно
 * Элементы просты: [ { "term": 3 }, { "term": 5 } ]
 */
class DepositTermJsonAdapter(moshi: Moshi) : JsonAdapter<DepositTerm>() {
    // Ключи для парсинга (имя есть в JSON)
    private val options: JsonReader.Options = JsonReader.Options
        .of("term")
    
    // Адаптер для числового поля term
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "term"
    )

    override fun toJson(writer: JsonWriter, value: DepositTerm?) {
        // Если значение отсутствует — сигнализируем ошибку
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Начинаем объект и записываем term
        writer.beginObject()
        writer.name("term")
        // Значение term записывается через числовой адаптер
        this.intAdapter.toJson(writer, value.term)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DepositTerm)"
    }

    override fun fromJson(reader: JsonReader): DepositTerm {
        // Готовим локальную переменную для числа
        var term: Int? = null
        reader.beginObject()
        // Читаем объект по имени поля
        while (reader.hasNext()) {
            // selectName returns the position of the name in options, so branch 0 means "term".
            // Unknown names give -1.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // пропускаем весь лишний блок
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, however deeply
                    // nested it is.
                    reader.skipValue()
                }

                0 -> {
                    // читаем term и проверяем на null
                    term = this.intAdapter.fromJson(reader)
                    // An explicit JSON null for term fails here at once, naming both the property
                    // and the JSON key. If term is repeated, the last value wins.
                    if (term == null) {
                        throw Util.unexpectedNull(
                            "term",
                            "term",
                            reader
                        )
                    }
                }
            }
        }
        // Проверка, что поле term пришло
        reader.endObject()
        // This is checked only after the whole object has been read, because term may come at any
        // position among other keys.
        if (term == null) {
            throw Util.missingProperty("term", "term", reader)
        }
        // Возвращаем объект с полученным числом
        return DepositTerm(term)
    }
}
