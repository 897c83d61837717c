/*
 * Resolves fragment tags to new fragment instances through a map from tag to fragment class. The
 * constructor fills the map with six default screens. Subclasses add or replace entries with
 * putFragment, and getFragmentByName creates a fresh fragment for a known tag.
 */
package com.evsario.repo;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.evsario.xcell.fragments.BalanceDetalizationFragment;
import com.evsario.xcell.fragments.FeedbackFragment;
import com.evsario.xcell.fragments.HelpCallbackFragment;
import com.evsario.xcell.fragments.HomeFragment;
import com.evsario.xcell.fragments.NewsItemFragment;
import com.evsario.xcell.fragments.SendQuestionToSupportFragment;

import java.util.HashMap;

public class BaseRepository {

	protected HashMap<String, Class<? extends Fragment>> fragmentClassMap = new HashMap<>();

	public BaseRepository() {
		initDefaults();
	}

	/**
	 * Called from the constructor, so an override runs before the subclass's own field
	 * initializers have executed.
	 */
	protected void initDefaults() {
		fragmentClassMap.put(HomeFragment.TAG, HomeFragment.class);
		fragmentClassMap.put(BalanceDetalizationFragment.TAG, BalanceDetalizationFragment.class);
		fragmentClassMap.put(SendQuestionToSupportFragment.TAG, SendQuestionToSupportFragment.class);
		fragmentClassMap.put(FeedbackFragment.TAG, FeedbackFragment.class);
		fragmentClassMap.put(HelpCallbackFragment.TAG, HelpCallbackFragment.class);
		fragmentClassMap.put(NewsItemFragment.TAG, NewsItemFragment.class);
	}

	/**
	 * An existing tag is overwritten, which lets a subclass swap out a default screen.
	 */
	protected void putFragment(String fragmentTag, Class<? extends Fragment> newFragmentClass) {
		fragmentClassMap.put(fragmentTag, newFragmentClass);
	}

	/**
	 * Returns null for an unknown tag. Otherwise each call builds a new instance by class name, so
	 * the fragment class needs a public no-argument constructor.
	 */
	public Fragment getFragmentByName(Activity activity, String fragmentName) {
		Class<? extends Fragment> fragmentClass = fragmentClassMap.get(fragmentName);
		if (fragmentClass != null)
			return Fragment.instantiate(activity, fragmentClass.getName());
		else
			return null;
	}

	public interface GetFragmentTag {
		String getFragmentTag();
	}

}
