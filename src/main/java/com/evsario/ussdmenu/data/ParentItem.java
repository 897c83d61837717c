/*
 * Holds an ordered list of child menu items and searches the tree they form. add and insert link
 * children back to this node as their parent. Lookups by id, service, SOC and visibility, and the
 * icon and image collectors, walk the tree depth-first through nested parents. getCards caches its
 * result for one visibility type, and later changes to the children do not refresh it.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ParentItem extends MenuItem
{
	
	private static final String TAG = "ParentItem";
	
	protected List<MenuItem> items; 
	/**
	 * Stored as given with no range check; 0 until set.
	 */
	private int lastSelectedPosition;
	
	/**
	 * Result of the last getCards call, valid for the type held in cardsType.
	 */
	private List<CardItem> cards = null;
	private int cardsType;
	
	public ParentItem()
	{
		super();
		items = new ArrayList<MenuItem>();
	}
	
	// -- COLLECTION INTERFACE
	
	protected void add(MenuItem item)
	{
		// An item that already has a parent keeps it, even though it is also listed here.
		if (item.getParent() == null)
			item.setParent(this);
		
		items.add(item);
	}
	
	public void insert(int position, MenuItem item)
	{
		// Always overwrites the parent; position must be 0 to the size, or List.add throws
		// IndexOutOfBoundsException.
		item.setParent(this);
		items.add(position, item);
	}
	
	public int getItemsCount()
	{
		return items.size();
	}
	
	public  MenuItem getItemByPosition(int position)
	{
		int count = getItemsCount();
		// Out-of-range positions give null instead of an exception.
		if (position < 0 || position >= count)
			return null;
		else
			return items.get(position);
	}
	
	/** Helper function return item by id */
	public MenuItem findById(int id)
	{
		// Children and their subtrees are checked before this node's own id, so a descendant with
		// the same id as this node is found first.
		for (MenuItem i : items)
		{
			if (i.getId() == id)
				return i;
			else if (!i.isLeap())
			{
				// Every child whose isLeap is false must be a ParentItem for this cast to hold.
				MenuItem result = ((ParentItem)i).findById(id);
				if (result != null)
					return result;
			}
		}
		
		// root id
		if (getId() == id)
			return this;
		else
			return null;
	}
	
	/** Find card by service number and/or service command */
	public CardItem findByService(CharSequence number, CharSequence cmd)
	{
		CardItem result = null;
		
		if (TextUtils.isEmpty(number) && TextUtils.isEmpty(cmd))
			return result;
		
		// The check above ensures at least one value is non-empty; a null becomes "" so the equals
		// calls below have a receiver.
		if (number == null)
			number = "";
		if (cmd == null)
			cmd = "";
		
		for (MenuItem i : items)
		{
			if (i instanceof CommandGroupItem)
			{
				CommandGroupItem item = (CommandGroupItem)i;
				if (item.getService() != null)
				{
					// Either a number or a command match is enough, and the hit's parent is
					// returned as a CardItem, so a matching command group must sit directly under
					// a card.
					if (number.equals(item.getService()) || cmd.equals(item.getSOC()))
						return (CardItem)i.getParent();
				}
			}
			
			if (i instanceof ParentItem)
			{
				result = ((ParentItem)i).findByService(number, cmd);
				if (result != null)
					return result;
			}
		}
		
		return null;
	}
	
	public CardItem findCardBySOC(String soc)
	{
		if (TextUtils.isEmpty(soc))
			return null;
		
		for (MenuItem i : items)
		{
			if (i instanceof CommandGroupItem)
			{
				CommandGroupItem item = (CommandGroupItem)i;
				// Logs every command group visited, match or not.
				Log.d(TAG, String.format("Search soc: %s: %s << %s", soc, item.getSOC(), item.getCommandTitle()));
				if (item.getSOC() != null)
				{
					if (soc.contentEquals(item.getSOC()))
						return (CardItem)i.getParent();
				}
			}
			
			if (i instanceof ParentItem)
			{
				CardItem result = ((ParentItem)i).findCardBySOC(soc);
				if (result != null)
					return result;
			}
		}
		
		return null;
	}
	
	// save last user selection
	public int getLastSelectedPosition() {
		return lastSelectedPosition;
	}
	public void setLastSelectedPosition(int position) {
		this.lastSelectedPosition = position;
	}
	
	@Override
	protected void storeIconId(List<Integer> list)
	{
		super.storeIconId(list);
		
		for (MenuItem item : items)
			item.storeIconId(list);
	}
	
	
	public void storeImages(ArrayList<String> images)
	{
		// This node's image is added first, then those of ImageItem and ParentItem children in
		// order; other children add nothing.
		if (!TextUtils.isEmpty(getImage()))
			images.add(getImage().toString());
		
		for (MenuItem item : items)
		{
			if (item instanceof ImageItem)
				((ImageItem)item).storeImages(images);
			else if (item instanceof ParentItem)
				((ParentItem)item).storeImages(images);
		}
	}
	
	
	@Override
	public String getHumanReadable()
	{
		StringBuilder builder = new StringBuilder(super.getHumanReadable());
		
		for (MenuItem item : items)
			builder.append(item.getHumanReadable());
		
		return builder.toString();
	}
	
	@Override
	public Intent getIntent(Context context)
	{
		return null;
	}
	
	public boolean isLeap()
	{
		return false;
	}
	
	/**
	 * Only direct children count; a GroupItem deeper down does not.
	 */
	public boolean hasSubLevel()
	{
		boolean result = false;
		
		int count = getItemsCount();
		for (int i = 0; i < count; i++)
		{
			if (getItemByPosition(i) instanceof GroupItem)
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	
	private void findCards(List<CardItem> items, int type)
	{
		int count = getItemsCount();
		CardItem card;
		
		for (int i = 0; i < count; i++)
		{
			MenuItem item = getItemByPosition(i);
			
			// A card's own children are not searched, because the else branch never runs for it.
			if (item instanceof CardItem)
			{
				card = (CardItem)item;
				// Visibility is a bitmask: with type 4, a card with visibility 6 is kept and one
				// with 3 is not.
				if ((card.getVisibility() & type) != 0)
					items.add(card);
			}
			else if (item instanceof ParentItem)
				((ParentItem)item).findCards(items, type);
		}
	}
	
	/**
	 * Built once for a type. A call with another type builds the list again for that type.
	 */
	public List<CardItem> getCards(int type)
	{
		// The same list object is returned while the type repeats: getCards(1) twice gives one
		// list, getCards(2) rebuilds it, and a later getCards(1) rebuilds it again.
		if (cards == null || cardsType != type)
		{
			cards = new ArrayList<CardItem>();
			cardsType = type;
			findCards(cards, type);
		}
		return cards;
	}
	
}
