/*
 * Wraps LocalBroadcastManager to send and receive broadcasts within this app's process, and adds
 * fluent builders for intents and filters. `init` must run first, because every send and register
 * call gets its manager from the stored context. `EventBuilder` accumulates an action and extras
 * in one Intent and then sends it. `IntentFilterBuilder` accumulates actions and registers a
 * receiver for them.
 */
package com.evsario.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import java.io.Serializable;

public class EventIntents
{
  /**
   * The application context set by `init`; it is null before then.
   */
  private static Context context;

  public static void init(Context context)
  {
    EventIntents.context = context.getApplicationContext();
  }

  private static Context getContext()
  {
    return context;
  }

  public static void send(Intent intent)
  {
    // Delivery happens later on the main thread rather than inside this call, and the method's
    // "any receiver matched" result is discarded.
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
  }

  public static void send(String action)
  {
    send(new Intent(action));
  }

  public static void register(BroadcastReceiver receiver, IntentFilter filter)
  {
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
  }

  public static void unregister(BroadcastReceiver receiver)
  {
    // Must be passed the same receiver instance that was registered.
    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
  }

  /**
   * Builds an Intent with no action; call `setAction` before `send` for it to match any filter.
   */
  public static EventBuilder with()
  {
    return new EventBuilder();
  }

  public static EventBuilder with(String action)
  {
    return new EventBuilder().setAction(action);
  }

  public static IntentFilterBuilder filter()
  {
    return new IntentFilterBuilder();
  }

  public static IntentFilterBuilder filter(IntentFilter filter)
  {
    // The builder works on the given filter object itself, so `add` changes the caller's filter.
    return new IntentFilterBuilder().setFilter(filter);
  }

  public static class IntentFilterBuilder
  {
    /**
     * Replaced wholesale by `setFilter`; `add` then appends to the replacement.
     */
    IntentFilter filter = new IntentFilter();

    public IntentFilterBuilder setFilter(IntentFilter filter)
    {
      this.filter = filter;
      return this;
    }

    public IntentFilterBuilder add(String intent)
    {
      filter.addAction(intent);
      return this;
    }

    /**
     * Ends the chain by registering the receiver with the filter as built so far.
     */
    public void register(BroadcastReceiver receiver)
    {
      EventIntents.register(receiver, filter);
    }

    public IntentFilter getFilter()
    {
      // Returns the live filter, so later `add` calls still change it.
      return filter;
    }
  }

  public static class EventBuilder
  {
    /**
     * One Intent per builder; calling `send` twice broadcasts the same Intent again.
     */
    Intent intent = new Intent();

    public EventBuilder setAction(String action)
    {
      intent.setAction(action);
      return this;
    }

    public EventBuilder putExtra(String name, String value)
    {
      // Putting an extra under an existing name replaces the earlier value.
      intent.putExtra(name, value);
      return this;
    }

    public EventBuilder putExtra(String name, int value)
    {
      intent.putExtra(name, value);
      return this;
    }

    public EventBuilder putExtra(String name, long value)
    {
      intent.putExtra(name, value);
      return this;
    }

    public EventBuilder putExtra(String name, boolean value)
    {
      intent.putExtra(name, value);
      return this;
    }

    /**
     * A value whose type implements both Serializable and Parcelable makes these two overloads
     * ambiguous at compile time, so the caller must cast.
     */
    public EventBuilder putExtra(String name, Serializable value)
    {
      intent.putExtra(name, value);
      return this;
    }

    public EventBuilder putExtra(String name, Parcelable value)
    {
      intent.putExtra(name, value);
      return this;
    }

    public EventBuilder putExtra(String name, Bundle value)
    {
      intent.putExtra(name, value);
      return this;
    }

    public void send()
    {
      EventIntents.send(intent);
    }
  }
}
