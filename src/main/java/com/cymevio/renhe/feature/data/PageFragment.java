/*
 * Shows one season card in the year carousel, taking the year ("id") and its carousel index
 * ("position") from its arguments. Tapping the image posts a DataYearOnClickEvent that
 * DataFragment uses to scroll to and unfold this card.
 */
package com.cymevio.renhe.feature.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.eventbus.DataYearOnClickEvent;

import org.greenrobot.eventbus.EventBus;

public class PageFragment extends Fragment {
    static public PageFragment newInstance(int year, int position) {
        Bundle args = new Bundle();
        PageFragment fragment = new PageFragment();
        args.putInt("id", year);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_page, container, false);
        ImageView ivYear = (ImageView) view.findViewById(R.id.fragment_page_image);
        TextView tvYear = (TextView) view.findViewById(R.id.tv_year);
        int year = getArguments().getInt("id");
        int position = getArguments().getInt("position");
        tvYear.setText("" + year);

        // The drawable is looked up by a name built from the year, e.g. 2016 gives bg_data_2016;
        // getIdentifier returns 0 when no such drawable exists.
        int resId = getResources().getIdentifier(String.format("bg_data_%d", year),
                "drawable", getActivity().getPackageName());
        ivYear.setImageResource(resId);
        // DataFragment finds the newest season's card by this Integer tag with findViewWithTag.
        ivYear.setTag(year);
        ivYear.setOnClickListener(v -> {
            // Sends the root view; the receiver looks up fragment_page_image inside it as the
            // unfold cover.
            EventBus.getDefault().post(new DataYearOnClickEvent(position, view));
        });
        return view;
    }
}
