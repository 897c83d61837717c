package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * ADAPTER ЭЛЕМЕНТА СПИСКА СПОСОБОВ ОПЛАТЫ
 * Парсит каждый элемент массива pay_method отдельно
 * Элементы просты: [ { "pay_method_name": "...", "available": 0 }, ... ]
 */
class PayMethodJsonAdapter(moshi: Moshi) : JsonAdapter<PayMethod>() {
    // Ключи для парсинга (имена есть в JSON)
    private val options: JsonReader.Options = JsonReader.Options
        .of("pay_method_name", "available")
    
    // Адаптер для поля pay_method_name
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "payMethodName"
    )
    
    // Адаптер для поля available
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "available"
    )

    override fun toJson(writer: JsonWriter, value: PayMethod?) {
        // Если значение отсутствует — сигнализируем ошибку
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Начинаем объект
        writer.beginObject()
        // Пишем pay_method_name
        writer.name("pay_method_name")
        this.stringAdapter.toJson(writer, value.payMethodName)
        // Пишем available
        writer.name("available")
        this.intAdapter.toJson(writer, value.available)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PayMethod)"
    }

    /**
     * Unknown keys are skipped, so extra fields in an element do not break parsing of the
     * pay_method list.
     */
    override fun fromJson(reader: JsonReader): PayMethod {
        // Готовим локальные переменные для испарсенных полей
        var payMethodName: String? = null
        var available: Int? = null
        // Читаем объект по ключам (порядок не важен)
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order in options: 0 is pay_method_name and 1 is available.
            // Reordering options without the branches would swap the fields.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // пропускаем весь лишний блок
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // читаем pay_method_name и проверяем на null
                    payMethodName = this.stringAdapter.fromJson(reader)
                    // A present key with a null value fails here. An absent key fails only after
                    // endObject. An empty string passes.
                    if (payMethodName == null) {
                        throw Util.unexpectedNull(
                            "payMethodName",
                            "pay_method_name",
                            reader
                        )
                    }
                }

                1 -> {
                    // читаем available и проверяем на null
                    available = this.intAdapter.fromJson(reader)
                    // JSON null for available is rejected, not turned into 0.
                    if (available == null) {
                        throw Util.unexpectedNull(
                            "available",
                            "available",
                            reader
                        )
                    }
                }
            }
        }
        // Проверка, что обязательные поля пришли в JSON
        reader.endObject()
        // Missing fields are checked after the whole object is read, since keys may arrive in any
        // order. When both are absent, pay_method_name is the one reported.
        if (payMethodName == null) {
            throw Util.missingProperty(
                "payMethodName",
                "pay_method_name",
                reader
            )
        }
        if (available == null) {
            throw Util.missingProperty(
                "available",
                "available",
                reader
            )
        }
        // Возвращаем объект, собранный из прочитанных значений
        return PayMethod(
            payMethodName = payMethodName,
            available = available
        )
    }
}
