/*
 * Describes what a click should trigger: a USSD item, an SMS item, an HTTP API call, a link or a
 * phone number. Each static factory creates an empty ClickAction and sets exactly one field,
 * leaving the rest null. Callers use the matching has method to learn the kind before reading the
 * field.
 */
package com.evsario.xcell.fragments;

import com.evsario.ussdmenu.data.HTTPAPIItem;
import com.evsario.ussdmenu.data.Link;
import com.evsario.ussdmenu.data.Phone;
import com.evsario.ussdmenu.data.SMSItem;
import com.evsario.ussdmenu.data.USSDItem;
import com.evsario.ussdmenu.data.UssdSmsItem;

public class ClickAction {

    /**
     * ussd and sms share the UssdSmsItem type, so which field is set, not the item's type,
     * separates a USSD action from an SMS one.
     */
    protected UssdSmsItem ussd;
    protected HTTPAPIItem httpApi;
    protected UssdSmsItem sms;
    protected Link link;
    protected Phone phone;
    
    /**
     * These use their own item types, with separate factories and has methods.
     */
    protected USSDItem ussd1;
    protected SMSItem sms1;

    public boolean hasUSSD(){
        return ussd != null;
    }

    public boolean hasUSSD1(){
        return ussd1 != null;
    }

    public boolean hasHTTPAPi(){
        return httpApi != null;
    }

    public boolean hasSMS(){
        return sms != null;
    }

    public boolean hasSMS1(){
        return sms1 != null;
    }

    public boolean hasLink(){
        return link != null;
    }

    public boolean hasPhone(){
        return phone != null;
    }
    public static ClickAction USSD(UssdSmsItem item){
        ClickAction action = new ClickAction();
        action.ussd = item;
        return action;
    }

    public static ClickAction USSD1(USSDItem item){
        ClickAction action = new ClickAction();
        action.ussd1 = item;
        return action;
    }

    public static ClickAction HTTPAPI(HTTPAPIItem item){
        ClickAction action = new ClickAction();
        action.httpApi = item;
        return action;
    }
    public static ClickAction SMS1(SMSItem item){
        ClickAction action = new ClickAction();
        action.sms1 = item;
        return action;
    }

    public static ClickAction SMS(UssdSmsItem item){
        ClickAction action = new ClickAction();
        action.sms = item;
        return action;
    }
    public static ClickAction LINK(Link item){
        ClickAction action = new ClickAction();
        action.link = item;
        return action;
    }
    public static ClickAction PHONE(Phone item){
        ClickAction action = new ClickAction();
        action.phone = item;
        return action;
    }
}
