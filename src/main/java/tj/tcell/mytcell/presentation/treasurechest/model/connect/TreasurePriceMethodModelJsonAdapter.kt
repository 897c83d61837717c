/*
 * Converts between JSON objects and TreasurePriceMethodModel using Moshi, with one delegate
 * adapter per field obtained from the Moshi instance at construction. toJson writes the five keys
 * in a fixed order, and fromJson accepts them in any order. fromJson reads the whole object into
 * local nullable variables, then checks after the object closes that every field arrived. A key
 * that is present with a JSON null fails at once through Util.unexpectedNull, while an absent key
 * fails after endObject through Util.missingProperty.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

/**
 * ADAPTER
 * Обрабатывает JSON → TreasurePriceMethodModel
 */
class TreasurePriceMethodModelJsonAdapter(moshi: Moshi) : JsonAdapter<TreasurePriceMethodModel>() {
    // Ключи для парсинга (имена полей в JSON)
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "deposit_amount", "deposit_term", "description",
            "agreement", "pay_method"
        )
    
    // Адаптер для списка сумм (Types.newParameterizedType - создание generic типа)
    private val depositAmountsAdapter: JsonAdapter<List<DepositAmount>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            DepositAmount::class.java
        ),
        emptySet(),
        "depositAmount"
    )
    
    // Адаптер для списка сроков вкладов
    private val depositTermsAdapter: JsonAdapter<List<DepositTerm>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            DepositTerm::class.java
        ),
        emptySet(),
        "depositTerm"
    )
    
    // Адаптер для строкового поля description
    private val descriptionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description"
    )
    
    // Адаптер для объекта agreement
    private val agreementAdapter: JsonAdapter<Agreement> = moshi.adapter(
        Agreement::class.java,
        emptySet(),
        "agreement"
    )
    
    // Адаптер для списка способов пополнения
    private val payMethodsAdapter: JsonAdapter<List<PayMethod>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PayMethod::class.java
        ),
        emptySet(),
        "payMethod"
    )

    /**
     * Emits every field unconditionally, so the output always has all five keys, with an empty
     * list written as [] rather than omitted.
     */
    override fun toJson(writer: JsonWriter, value: TreasurePriceMethodModel?) {
        // Проверка: если значение отсутствует — сигнализируем ошибку сериализации
        if (value == null) {
            // A null model cannot be written here; callers that need null support must go through
            // nullSafe(), which handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Начинаем писать объект
        writer.beginObject()
        // Пишем deposit_amount
        writer.name("deposit_amount")
        // Each list element is serialized by whatever DepositAmount adapter Moshi resolved for the
        // parameterized List type.
        this.depositAmountsAdapter.toJson(writer, value.depositAmount)
        // Пишем deposit_term
        writer.name("deposit_term")
        this.depositTermsAdapter.toJson(writer, value.depositTerm)
        // Пишем description
        writer.name("description")
        this.descriptionAdapter.toJson(writer, value.description)
        // Пишем agreement
        writer.name("agreement")
        this.agreementAdapter.toJson(writer, value.agreement)
        // Пишем pay_method
        writer.name("pay_method")
        // pay_method is written last to match its position in options, though readers of this JSON
        // do not depend on that order.
        this.payMethodsAdapter.toJson(writer, value.payMethod)
        // Закрываем объект
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TreasurePriceMethodModel)"
    }

    /**
     * Builds the model only after the closing brace is consumed, so a malformed or truncated
     * object throws before any field check runs.
     */
    override fun fromJson(reader: JsonReader): TreasurePriceMethodModel {
        // Готовим локальные переменные под поля модели
        var depositAmounts: List<DepositAmount>? = null
        // All locals start as null so that after the loop, null means the key was never seen.
        var depositTerms: List<DepositTerm>? = null
        var description: String? = null
        var agreement: Agreement? = null
        var payMethods: List<PayMethod>? = null

        // Читаем объект пошагово по ключам
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one, because each case
        // simply reassigns its local.
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for an unknown
            // name. Reordering the names in Options.of without changing the cases below would put
            // values into the wrong fields.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Пропускаем весь неизвестный блок
                    reader.skipName()
                    // skipValue discards the entire value, including nested arrays or objects, so
                    // an extra key such as "promo": {"a": [1, 2]} is consumed in one call.
                    reader.skipValue()
                }
                
                0 -> {
                    // Читаем deposit_amount
                    depositAmounts = this.depositAmountsAdapter.fromJson(reader)
                    // An empty array gives an empty list, which is not null and passes this check;
                    // only an explicit JSON null fails.
                    if (depositAmounts == null) {
                        throw Util.unexpectedNull(
                            "depositAmount",
                            "deposit_amount",
                            reader
                        )
                    }
                }
                
                1 -> {
                    // Читаем deposit_term
                    depositTerms = this.depositTermsAdapter.fromJson(reader)
                    if (depositTerms == null) {
                        throw Util.unexpectedNull(
                            "depositTerm",
                            "deposit_term",
                            reader
                        )
                    }
                }
                
                2 -> {
                    // Читаем description
                    description = this.descriptionAdapter.fromJson(reader)
                    // An empty string "" passes, since only null is rejected here.
                    if (description == null) {
                        throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader
                        )
                    }
                }
                
                3 -> {
                    // Читаем agreement
                    agreement = this.agreementAdapter.fromJson(reader)
                    // agreement must be a JSON object that the Agreement adapter accepts, and any
                    // error it raises propagates unchanged.
                    if (agreement == null) {
                        throw Util.unexpectedNull(
                            "agreement",
                            "agreement",
                            reader
                        )
                    }
                }
                
                4 -> {
                    // Читаем pay_method
                    payMethods = this.payMethodsAdapter.fromJson(reader)
                    if (payMethods == null) {
                        throw Util.unexpectedNull("payMethod", "pay_method", reader)
                    }
                }
            }
        }
        // Проверка обязательных полей
        reader.endObject()
        // These checks run in field order, so when several keys are missing the error names the
        // first one, deposit_amount before deposit_term and so on.
        if (depositAmounts == null) {
            throw Util.missingProperty(
                "depositAmount", "deposit_amount",
                reader
            )
        }
        if (depositTerms == null) {
            throw Util.missingProperty(
                "depositTerm", "deposit_term",
                reader
            )
        }
        if (description == null) {
            throw Util.missingProperty(
                "description",
                "description", reader
            )
        }
        if (agreement == null) {
            throw Util.missingProperty(
                "agreement",
                "agreement", reader
            )
        }
        // After this check every local has been smart-cast to non-null, which lets the constructor
        // below take them without !!.
        if (payMethods == null) {
            throw Util.missingProperty(
                "payMethod",
                "pay_method",
                reader
            )
        }
        // Возвращаем собранную модель
        return TreasurePriceMethodModel(
            depositAmount = depositAmounts,
            depositTerm = depositTerms,
            description = description,
            agreement = agreement,
            payMethod = payMethods
        )
    }
}
