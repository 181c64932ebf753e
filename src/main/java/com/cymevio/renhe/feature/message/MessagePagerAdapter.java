/*
 * Builds a new fragment for each of the three message tabs, chosen by position.
 */
package com.cymevio.renhe.feature.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three message tabs in order: system notices, replies, @me.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return NoticeFragment.newInstance();
            case 1:
                return ReplyFragment.newInstance();
            // Any position other than 0 and 1 gets the @ tab. Because getCount is 3, that means
            // only position 2.
            default:
                return AtFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // This count must stay equal to the number of tabs getItem can build. Raising it alone
        // would show extra pages that are all the @ tab.
        return 3;
    }
}
