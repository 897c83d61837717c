/*
 * Extracts display values for a subscriber from SubscriberData into plain strings. Nothing is read
 * until prepare is called, and the getters then return what it found. Values from the "subscriber"
 * list stay null when absent. When the "base" list exists, its values fall back to an empty string
 * through the getItemContentFromGroup overloads, which accept a missing or non-Group item and look
 * up either by position or by tag.
 */
package com.evsario.odp.util;

import com.evsario.odp.cabinet.Group;
import com.evsario.odp.cabinet.Item;
import com.evsario.odp.cabinet.List;
import com.evsario.odp.cabinet.SubscriberData;

public class UserInfoWrapper
{

    /**
     * Индекс группы внутри списка информации о пользователе.
     */
    private static final int USERINFO_GROUP_INDEX = 0;
    /**
     * Индекс группы, из которой нужно взять сумму внутреннего счета.
     */
    private static final int BALANCE_CORE_GROUP_INDEX = 1;

    /**
     * Индекс элемента с именем пользователя.
     */
    private static final int USER_NAME_INDEX = 0;

    /**
     * Значение свойства ItemTag, определяющее список, который содержит информацию о балансе клиента.
     */
    private static final String BASE_LIST_ID = "base";
    /**
     * Индекс элемента внутри группы, хранящей информацию о статусе телефона.
     */
    private static final int PHONE_STATUS_INDEX = 1;

    //Обновление средств
    private static final int BALANCE_INCOME = 1;
    private static final int BALANCE_OUTCOME = 0;

    /**
     * May be null, in which case prepare leaves every field null.
     */
    private SubscriberData subscriberData;

    private String updateBalanceDate;
    private String ctn;
    private String balance;
    private String email;
    private String userName;
    private String status;

    private String incomeMonthly;
    private String outcomeMonthly;


    public static UserInfoWrapper newInstance(SubscriberData data)
    {
        return new UserInfoWrapper(data);
    }

	public UserInfoWrapper(SubscriberData subscriberData)
	{
        this.subscriberData = subscriberData;
	}

    public void prepare()
    {
        if (subscriberData == null) return;
        if (subscriberData.lists == null) return;

        // Balance, number, update date and e-mail come from the list tagged "subscriber" and are
        // copied with toString.
        List listSubs = subscriberData.lists.getList("subscriber");
        if(listSubs!=null) {
            if (listSubs.balance != null) balance = listSubs.balance.toString();
            if (listSubs.ctn != null) ctn = listSubs.ctn.toString();
            if (listSubs.date != null) updateBalanceDate = listSubs.date.toString();
            if (listSubs.email != null) email = listSubs.email.toString();
        }

        List listBase = subscriberData.lists.getList(BASE_LIST_ID);
        if (listBase != null) {
            // In the "base" list, item 0 is a group whose items 0 and 1 hold the user name and the
            // phone status. Item 1 is a group whose items tagged "outcomeMonthly" and
            // "incomeMonthly" hold the monthly totals.
            Item mainGroup = listBase.getItem(USERINFO_GROUP_INDEX);
            userName = getItemContentFromGroup(mainGroup, USER_NAME_INDEX);
            status = getItemContentFromGroup(mainGroup, PHONE_STATUS_INDEX);
            Item balanceGroup = listBase.getItem(BALANCE_CORE_GROUP_INDEX);
            outcomeMonthly = getItemContentFromGroup(balanceGroup, "outcomeMonthly");
            incomeMonthly = getItemContentFromGroup(balanceGroup, "incomeMonthly");
        }
    }


    private String getItemContentFromGroup(Item item, String tag) {

        // A null item also fails the instanceof test, so a missing or plain item gives an empty
        // string; a Group goes to the Group overload, which the cast selects.
        if (item != null && item instanceof Group) return getItemContentFromGroup((Group)item,tag);
        else return "";
    }

    private String getItemContentFromGroup(Group group, String tag) {

        // Looks the item up by its tag; a missing item or one without content yields an empty
        // string through getItemContent.
        if (group != null) return getItemContent(group.getItem(tag));
        else return "";
    }

    private String getItemContentFromGroup(Item item, int index) {

        if (item != null && item instanceof Group) return getItemContentFromGroup((Group)item,index);
        else return "";
    }

    private String getItemContentFromGroup(Group group, int index) {

        // Same as the tag version, but looks the item up by its position within the group.
        if (group != null) return getItemContent(group.getItem(index));
        else return "";
    }

    private String getItemContent(Item item)
    {
        // Starts as an empty string, so both a null item and null content return "" rather than
        // null.
        String result = "";
        if (item != null) {
            if (item.getContent() != null)
            {
                result = item.getContent().toString();
            }
        }
        return result;
    }

    /**
     * Получить заголовок элемента.
     * @param item Элемент, заголовок которого нужно вернуть
     * @return Заголовок, если он указан, либо пустая строка
     */
    private String getItemTitle(Item item)
    {
        String result = "";
        if ((item != null) && (item.getTitle() != null))
        {
            result = item.getTitle().toString();
        }
        return result;
    }

    public String getUserName() {
        return userName;
    }

    public String getCtn() {
        return ctn;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Holds amount and currency in one string; UserInformerBlock splits it at the first space.
     */
    public String getBalance() {
        return balance;
    }

    public String getIncomeMonthly() {
        return incomeMonthly;
    }

    public String getOutcomeMonthly() {
        return outcomeMonthly;
    }

    public String getEmail() {
        return email;
    }

    public String getUpdateDate() {
        return updateBalanceDate;
    }
}
