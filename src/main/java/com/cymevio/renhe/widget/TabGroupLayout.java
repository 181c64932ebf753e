/*
 * A bottom tab bar of five TabButtonLayouts kept in step with a ViewPager both ways: tapping a tab
 * moves the pager, and each page selection reselects the matching tab. setupWithViewPager must be
 * called before any tab is tapped, because onClick uses the stored pager. A tab's place in the
 * bound list is its page index.
 */
package com.cymevio.renhe.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.manager.UserManager;

import java.util.List;

public class TabGroupLayout extends LinearLayout {

    @BindViews({R.id.tb_home, R.id.tb_data, R.id.tb_team, R.id.tb_mate, R.id.tb_mine})
    List<TabButtonLayout> tabList;

    private ViewPager viewPager;

    public TabGroupLayout(Context context) {
        this(context, null);
    }

    public TabGroupLayout(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.tab_menu_layout, this);
        ButterKnife.bind(this);
        setCurrentTab(0);
    }

    public void setCurrentTab(int position) {
        // Marks only the tab whose list index equals position; a position outside 0 to 4 leaves
        // every tab unselected.
        for (TabButtonLayout tab : tabList) {
            tab.setSelected(position == tabList.indexOf(tab));
        }
    }

    @OnClick({R.id.tb_home, R.id.tb_data, R.id.tb_team, R.id.tb_mate, R.id.tb_mine})
    void onClick(final View view) {
        final int tabPosition = tabList.indexOf(view);
        // Index 4, the last tab, moves to its page only when UserManager's login invokes the
        // callback. Other tabs switch at once, without a scroll animation.
        if (tabPosition == 4) {
            UserManager.getInstance().login(getContext(), () -> viewPager.setCurrentItem(tabPosition, false));
        } else {
            viewPager.setCurrentItem(tabPosition, false);
        }
    }

    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
