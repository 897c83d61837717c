/*
 * Parses a fixed operator XML through ODP and checks the tree it builds: which cards a group
 * yields for each client type, a card's content, the feeds, the menu with its added cabinet item,
 * icons, locale and publish date. Each test parses anew, so no tree is shared between them.
 */
package com.evsario.ussdmenu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** The operator's menu tree as MainList.aspx sends it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTreeParseTest {
    /**
     * Group 1 holds group 2, with cards 3 and 4 of visibility 1 and 2, then card 6 of visibility
     * 3, which carries a text and a command group priced 12.5.
     */
    static final String TREE = "<odp><operator pubdate=\"Tue, 15 Dec 2026 10:00:00 +0500\" locale=\"ru\"><data>"
            + "<group id=\"1\" title=\"Tariffs\" icon=\"5\"><group id=\"2\" title=\"Sub\">"
            + "<card id=\"3\" title=\"Private\" visibility=\"1\"/><card id=\"4\" title=\"Business\" visibility=\"2\"/></group>"
            + "<card id=\"6\" title=\"Both\" visibility=\"3\"><text title=\"T\" description=\"D\" type=\"1\"/>"
            + "<commandgroup id=\"7\" title=\"Connect\" price=\"12.5\"><ussd ussd=\"*1#\"/><sms smsnum=\"100\" smstext=\"ON\"/></commandgroup>"
            + "</card></group></data>"
            + "<feed><feedgroup state=\"4\" feeditemscount=\"1\"><feeditem sourceid=\"6\"/></feedgroup><feednews state=\"0\" feeditemscount=\"2\"/></feed>"
            + "<menu><menuItem id=\"-2\" title=\"News\"/><menuItem id=\"-4\" title=\"Settings\"/></menu></operator></odp>";

    static OperatorItem parse() throws Exception {
        XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
        p.setInput(new StringReader(TREE));
        return new ODP(p).operator;
    }

    /**
     * Keeps list order, so the assertions check order as well as membership.
     */
    static List<Integer> ids(List<CardItem> cards) {
        List<Integer> ids = new ArrayList<>();
        for (CardItem c : cards) ids.add(c.getId());
        return ids;
    }

    @Test
    public void cardsOfAGroupFollowTheClientTypeThroughNestedGroups() throws Exception {
        // Type 1 gets card 3 from the nested group, then card 6; type 2 gets card 4, then card 6.
        // Card 6's visibility 3 admits both types.
        assertEquals(List.of(3, 6), ids(((ParentItem) parse().findById(1)).getCards(1)));
        assertEquals(List.of(4, 6), ids(((ParentItem) parse().findById(1)).getCards(2)));
    }

    @Test
    public void aGroupsCardsFollowAChangeOfClientType() throws Exception {
        ParentItem tariffs = (ParentItem) parse().findById(1);
        // The first call with type 1 must not fix the result: asking again with type 2 gives type
        // 2's cards.
        tariffs.getCards(1);
        assertEquals(List.of(4, 6), ids(tariffs.getCards(2)));
    }

    @Test
    public void cardsCommandsFeedsMenuAndDateAreRead() throws Exception {
        OperatorItem operator = parse();
        CardItem card = (CardItem) operator.findById(6);
        // Card 6 sits directly in group 1, so its parent is Tariffs, not Sub.
        assertEquals("Tariffs", card.getParent().getTitle().toString());
        // Positions follow document order: the text is 0, the command group 1.
        CommandGroupItem command = (CommandGroupItem) card.getItemByPosition(1);
        assertEquals(12.5, command.getPrice(), 0);
        assertEquals("*1#", command.getUSSDItem().getUSSD().toString());
        assertEquals("100", command.getSMSItem().getNumber().toString());
        assertEquals(1, ((TextItem) card.getItemByPosition(0)).getType());

        assertEquals(2, operator.getFeeds().size());
        assertEquals(4, ((GroupFeed) operator.getFeeds().get(0)).getState());
        assertEquals(2, ((NewsFeed) operator.getFeeds().get(1)).getFeedItemsCount());

        // the cabinet's item is always in the menu, last when the server leaves it out
        assertNotNull(operator.getMenu().findById(-100));
        // The server's two items take positions 0 and 1, so the added item is at 2.
        assertEquals(-100, operator.getMenu().getItemByPosition(2).getId());

        List<Integer> icons = new ArrayList<>();
        operator.getIcons(icons);
        assertTrue(icons.contains(5));
        assertEquals("ru", operator.getLocale().toString());
        // The +0500 offset is applied: the instant is the pubdate's clock time less five hours, in
        // UTC milliseconds.
        assertEquals(1797310800000L, operator.getDate().getTime());
    }
}
