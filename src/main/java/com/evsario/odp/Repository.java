/*
 * Extends the base repository's default fragment mappings with three tag-to-class entries specific
 * to this app.
 */
package com.evsario.odp;

import com.evsario.odp.fragment.HomeFragmentTJ;
import com.evsario.odp.fragment.NewsItemFragmentTJ;
import com.evsario.repo.BaseRepository;
import com.evsario.xcell.fragments.FeedbackEmailFragment;
import com.evsario.xcell.fragments.HomeFragment;
import com.evsario.xcell.fragments.NewsItemFragment;
import com.evsario.xcell.fragments.SendQuestionToSupportFragment;

public class Repository extends BaseRepository {

    @Override
    protected void initDefaults() {
        // The base defaults run first, and the three app mappings are added after them.
        super.initDefaults();

        putFragment(HomeFragment.TAG, HomeFragmentTJ.class);
        putFragment(SendQuestionToSupportFragment.TAG, FeedbackEmailFragment.class);
        putFragment(NewsItemFragment.TAG, NewsItemFragmentTJ.class);
    }
}
