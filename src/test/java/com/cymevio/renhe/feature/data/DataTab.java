/*
 * Opens the data tab of a Robolectric-built MainActivity by clicking its tab button, then keeps
 * the DataFragment found among the activity's fragments. Pages of nested pagers are found by the
 * tag a FragmentPagerAdapter gives them, so list() goes down two levels: the league page, then one
 * of its list pages. rows() turns each on-screen RecyclerView child into one string through a
 * depth-first walk of its visible TextViews. The other helpers act on the same activity and
 * fragment.
 */
package com.cymevio.renhe.feature.data;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.main.MainActivity;
import com.cymevio.renhe.manager.Global;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The data tab opened in MainActivity as a user does, and the texts its lists show.
 */
final class DataTab {
    /**
     * The controller that built main, kept so later lifecycle steps can be driven on the same
     * activity.
     */
    final ActivityController<MainActivity> controller;
    final MainActivity main;
    final DataFragment data;

    DataTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The fragment search below runs after this click, so it sees the fragments present once
        // the data tab is selected.
        main.findViewById(R.id.tb_data).performClick();
        DataFragment found = null;
        // If several match, the last one is kept; if none does, data stays null and later calls
        // fail with NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataFragment) {
                found = (DataFragment) f;
            }
        }
        data = found;
    }

    /** The page at a position of a fragment's pager: the league (0 中超, 1 亚冠, 2 足协杯), then its list. */
    static Fragment page(Fragment parent, int position) {
        // Gives null when no fragment with that tag has been added to the parent's child manager.
        return parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    Fragment list(int league, int tab) {
        // For example, list(1, 0) is page(page(data, 1), 0): the first list page of the second
        // league page.
        return page(page(data, league), tab);
    }

    /** The rows on screen of a list, each as its shown texts joined by spaces. */
    static List<String> rows(Fragment list) {
        // getChildCount counts only attached rows, so rows scrolled out of view are not returned.
        RecyclerView rv = list.getView().findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(rv.getChildAt(i), sb);
            // trim drops the leading space that texts() puts before each text; a row with no
            // visible text gives "".
            out.add(sb.toString().trim());
        }
        return out;
    }

    static View row(Fragment list, int i) {
        return ((RecyclerView) list.getView().findViewById(R.id.recyclerView)).getChildAt(i);
    }

    private static void texts(View v, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree, so none of its texts are taken.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so they add no extra spaces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(' ').append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    void tapYearCard(int year) {
        // Cards are indexed by offset from Global.data_from_year: that year is index 0 and the
        // next is 1; an earlier year gives a negative index and ArrayIndexOutOfBoundsException.
        data.fragments[year - Global.data_from_year].getView().findViewById(R.id.fragment_page_image).performClick();
    }

    boolean bottomBarShown() {
        // Both INVISIBLE and GONE count as hidden.
        return main.findViewById(R.id.tab_group).getVisibility() == View.VISIBLE;
    }
}
