/*
 * Builds one list node from a "list" element by walking parser events until its end tag or end of
 * document. Its own attributes go through Item.parseAttributes. Nested item, group, promo and
 * service elements become child objects; each gets this list as parent and is stored in document
 * order. Simple child elements fill the balance, ctn, heMSISDN, date, email, pponly and anydev
 * fields. getCount, getItem and GetItemByItemId then read the stored children.
 */
package com.evsario.odp.cabinet;

import android.text.TextUtils;

import com.evsario.utils.ParseUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class List extends Item {
  /**
   * This static field hides Item.XML_TAG, which is why the item branch names Item.XML_TAG
   * explicitly.
   */
  public static String XML_TAG = "list";

  private final String XML_BALANCE = "balance";
  private final String XML_CTN = "ctn";
  private final String XML_HE_MSISDN = "heMSISDN";
  private final String XML_DATE = "date";
  private final String XML_EMAIL = "email";
  private final String XML_PPONLY = "pponly";
  private final String XML_ANYDEV = "anydev";

  /**
   * Direct children only, in document order; nested Group or Service contents stay inside those
   * objects.
   */
  private ArrayList<Item> items = new ArrayList<Item>();

  public CharSequence balance;
  public CharSequence ctn;
  public CharSequence heMSIDN;
  public CharSequence date;
  public CharSequence email;
  public boolean pponly;
  public boolean anydev;

  public List(final XmlPullParser parser)
      throws XmlPullParserException, IOException {
    int eventType = parser.getEventType();

    while (true) {
      if (eventType == XmlPullParser.START_TAG) {
        final String tagName = parser.getName();

        if (XML_TAG.equalsIgnoreCase(tagName)) {
          parseAttributes(parser);
        } else if (Item.XML_TAG.equalsIgnoreCase(tagName)) {
          // The child parser advances through its own element. eventType still holds this
          // START_TAG afterwards, so the end check below does not fire, and parser.next() then
          // steps past where the child stopped.
          Item item = new Item().parse(parser);
          item.setParent(this);
          items.add(item);
        } else if (Group.XML_TAG.equalsIgnoreCase(tagName)) {
          final Group group = new Group(parser);
          group.setParent(this);
          items.add(group);
        } else if (Promo.XML_TAG.equalsIgnoreCase(tagName)) {
          Item item = new Promo().parse(parser);
          item.setParent(this);
          items.add(item);
        } else if (Service.XML_TAG.equalsIgnoreCase(tagName)) {
          final Service service = new Service(parser);
          service.setParent(this);
          items.add(service);
        } else if (XML_BALANCE.equalsIgnoreCase(tagName)) {
          balance = ParseUtils.simpleElement(parser);
        } else if (XML_CTN.equalsIgnoreCase(tagName)) {
          ctn = ParseUtils.simpleElement(parser);
        } else if (XML_DATE.equalsIgnoreCase(tagName)) {
          date = ParseUtils.simpleElement(parser);
        } else if (XML_HE_MSISDN.equalsIgnoreCase(tagName)) {
          heMSIDN = ParseUtils.simpleElement(parser);
        } else if (XML_EMAIL.equalsIgnoreCase(tagName)) {
          email = ParseUtils.simpleElement(parser);
        } else if (XML_PPONLY.equalsIgnoreCase(tagName)) {
          // Any text other than "0" sets the flag: "1" gives true and "0" gives false.
          String s = ParseUtils.simpleElement(parser);
          pponly = !s.equalsIgnoreCase("0");
        } else if (XML_ANYDEV.equalsIgnoreCase(tagName)) {
          String s = ParseUtils.simpleElement(parser);
          anydev = !s.equalsIgnoreCase("0");
        }
      }

      // The end check matches the tag name exactly, while the start-tag branches above compare
      // without case.
      if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) {
        break;
      }

      eventType = parser.next();

      // Checked right after advancing, so the closing </list> is not offered to the tag branches;
      // END_DOCUMENT ends parsing of incomplete input.
      if ((eventType == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName()))
          || eventType == XmlPullParser.END_DOCUMENT) {
        break;
      }
    }
  }

  public int getCount() {
    return items.size();
  }

  public Item getItem(int index) {
    return items.get(index);
  }

  /**
   * Scans direct children in order and returns the first whose id equals s ignoring case. Children
   * with a null or empty id are skipped, and the result is null when nothing matches. s must not
   * be null.
   */
  public Item GetItemByItemId(String s) {
    for (final Item i : items) {
      if (!TextUtils.isEmpty(i.getId()) && s.equalsIgnoreCase(i.getId().toString())) {
        return i;
      }
    }

    return null;
  }
}
