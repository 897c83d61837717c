package com.evsario.odp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base for card blocks. A subclass supplies the layout id and builds its view in getView.
 */
public abstract class AbsCardBlock {

	protected Context context;

	/**
	 * Основная функция, которая отдает разметку для блока
	 * @return - разметка
	 */
	public abstract View getView();

	public AbsCardBlock(Context ctx){
		this.context = ctx;
	}

	protected View getLayoutView(){
		LayoutInflater inflater = LayoutInflater.from(context);
		// With no parent passed, the layout_ attributes on the root of the XML are not applied.
		View cvLayout = inflater.inflate(getLayoutId(), null);
		return cvLayout;
	}

	/**
	 * Метод, который возвращает id layout-разметки, например R.layout.my_layout_id
	 * @return id разметки
	 */
	protected abstract int getLayoutId();

	/**
	 * Проверить ограничения, которые накладывает подписчик на пользователя
	 */
	public boolean isValidState(){
		// Defaults to true; subclasses override it to report a state in which the block should not
		// be shown.
		return true;
	}

	/**
	 * Проверить наличие контента для отображения, который не приведет к пустым полям или пробелу на экране
	 */
	public boolean isContentValid(){
		return true;
	}

}
