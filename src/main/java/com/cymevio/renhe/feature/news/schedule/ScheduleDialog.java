/*
 * Shows a full-screen match calendar dialog over a blurred background, with a pager of month
 * pages, a tab strip, and a panel that describes one match. Once the view exists it fetches the
 * current year's matches and shows the first one that has not yet kicked off. Calendar clicks
 * replace that panel through onCalendarItemClicked, and tapping the panel opens that match's
 * lineup. Tab changes fetch a whole year once, group it by month into yearMap, and hand the chosen
 * month's list to the page's fragment. Network work runs on the io scheduler, with results on the
 * main thread tied to the fragment's lifecycle.
 */
package com.cymevio.renhe.feature.news.schedule;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.match.MatchDataActivity;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.match.MatchData;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.TimeHelper;
import com.cymevio.renhe.widget.BlurDrawable;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves both as the click listener handed to the pager adapter and as the tab listener handed to
 * the tab strip, so both kinds of event arrive here.
 */
public class ScheduleDialog extends RxDialogFragment implements CalendarAdapter.CalendarClickListener,
        CalendarTabLayout.TabChangeListener {

    public static final int FROM_YEAR = 2007;

    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.tv_host)
    TextView tvHost;
    @BindView(R.id.tv_guest)
    TextView tvGuest;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_host)
    ImageView ivHost;
    @BindView(R.id.iv_guest)
    ImageView ivGuest;
    @BindView(R.id.tv_score_host)
    TextView tvScoreHost;
    @BindView(R.id.tv_score_guest)
    TextView tvScoreGuest;
    @BindView(R.id.tab_layout)
    CalendarTabLayout tabLayout;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.tv_stadium)
    TextView tvStadium;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_match)
    View rlMatch;

    private CalendarPagerAdapter adapter;
    private Typeface typeface;
    private BlurDrawable drawable;
    /**
     * Cache from year to a month map whose keys are zero-based (January is 0), because
     * onTabChanged stores each parsed month minus one; a year is added only after its fetch
     * completes.
     */
    private Map<Integer, Map<Integer, List<MatchData>>> yearMap = new HashMap<>();
    /**
     * Match currently shown in the panel, or null when the selected cell had none; toMatch opens a
     * match only while this is set.
     */
    private MatchData data;

    public static ScheduleDialog newInstance() {
        return new ScheduleDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment, set as the window background in onStart, and released in
        // onDestroyView.
        drawable = new BlurDrawable(getActivity());
        drawable.setOverlayColor(getResources().getColor(R.color.black_60));
        // Font applied to the three score views in onViewCreated.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "nexa_bold.otf");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog receives its content, so it is
        // done as the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogScheduleAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_schedule, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CalendarPagerAdapter(getChildFragmentManager(), this);
        // Keeps up to eight pages on each side of the current one alive instead of destroying
        // them.
        vpContainer.setOffscreenPageLimit(8);
        vpContainer.setAdapter(adapter);
        // Passing this dialog as listener routes every tab selection to onTabChanged.
        tabLayout.setupWithViewPager(vpContainer, this);

        tvScore.setTypeface(typeface);
        tvScoreHost.setTypeface(typeface);
        tvScoreGuest.setTypeface(typeface);

        // Fills the match panel with the next upcoming match before the user picks a day.
        findNextMatch();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Runs after super.onStart(), which shows the dialog, so the window is pinned to the
            // top at full size with the blur drawable behind it.
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onDestroyView() {
        if (drawable != null) {
            drawable.onDestroy();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        dismiss();
    }

    @Override
    public void onCalendarItemClicked(Calendar calendar, @Nullable MatchData data) {
        this.data = data;
        if (this.data == null) {
            rlMatch.setVisibility(View.INVISIBLE);
        } else {
            rlMatch.setVisibility(View.VISIBLE);
            tvMatch.setText(this.data.typeName + " " + this.data.roundName);
            String time;
            try {
                // kickAt is turned into epoch milliseconds and reformatted; if TimeHelper cannot
                // parse it, the raw string is shown unchanged.
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(TimeHelper.timeToMilliseconds(this.data.kickAt)));
            } catch (ParseException e) {
                time = this.data.kickAt;
            }
            tvTime.setText(time);
            tvStadium.setText(this.data.stadium);
            tvHost.setText(this.data.homeClubName);
            tvGuest.setText(this.data.guestClubName);
            ImageLoader.getInstance().load(this.data.homeClubLogo).into(ivHost);
            ImageLoader.getInstance().load(this.data.guestClubLogo).into(ivGuest);
            // Only finished and in-play matches show the two scores. Every other status shows "VS"
            // with the score views hidden.
            switch (this.data.matchStatus) {
                case Global.MATCH_TYPE_OVER:
                case Global.MATCH_TYPE_IN_PLAY:
                    tvScore.setText("  :  ");
                    tvScoreHost.setVisibility(View.VISIBLE);
                    tvScoreHost.setText(this.data.homeScore + "");
                    tvScoreGuest.setVisibility(View.VISIBLE);
                    tvScoreGuest.setText(this.data.guestScore + "");
                    break;
                default:
                    tvScore.setText("VS");
                    tvScoreHost.setVisibility(View.INVISIBLE);
                    tvScoreGuest.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @OnClick(R.id.rl_match)
    void toMatch() {
        if (data != null) {
            MatchDataActivity.start(getActivity(), data, MatchDataActivity.TO_LINEUP);
        }
    }

    /**
     * Fetches this year's history and keeps the first entry, in response order, whose kickoff is
     * not before now. Each check uses a clone of today so the shared calendar is never moved.
     * Example: entries kicking off one day before and one day after now yield the later one. If
     * none qualifies, nothing is emitted and the panel keeps its layout state.
     */
    private void findNextMatch() {
        Calendar today = Calendar.getInstance(Locale.CHINA);
        RestClient.getInstance().getMatchService().getMatchHistory(today.get(Calendar.YEAR), null)
                .flatMap(response -> {
                    return Observable.fromIterable(response.tag);
                })
                .filter(data -> {
                    Calendar calendar = (Calendar) today.clone();
                    calendar.setTimeInMillis(TimeHelper.timeToMilliseconds(data.kickAt));
                    return !calendar.before(today);
                })
                .take(1)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The calendar is rebuilt only to fit the listener's signature;
                    // onCalendarItemClicked does not read it.
                    Calendar calendar = (Calendar) today.clone();
                    calendar.setTimeInMillis(TimeHelper.timeToMilliseconds(data.kickAt));
                    onCalendarItemClicked(calendar, data);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    public void onTabChanged(final int position, final int year, final int month) {
        if (yearMap == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        if (yearMap.get(year) != null && yearMap.get(year).get(month) != null) {
            adapter.findFragment(position).updateData(year, month, yearMap.get(year).get(month));
            return;
        }

        // A month is put from the io thread while the main thread may put another.
        final Map<Integer, List<MatchData>> monthMap = new ConcurrentHashMap<>();
        RestClient.getInstance().getMatchService().getMatchHistory(year, null)
                .map(response -> response.tag)
                .flatMap(data -> Observable.fromIterable(data))
                // group matches by the month part ("MM") of kickAt
                .groupBy(matchData -> {
                    // Characters 5 and 6 of a "yyyy-MM-dd…" kickAt are the month, so a kickAt
                    // whose month part is "03" groups under 3.
                    return Integer.parseInt(matchData.kickAt.substring(5, 7));
                })
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        grouped -> {
                            grouped.toList().subscribe(
                                    monthList -> {
                                        // Stores that group of 3 under key 2, keeping months
                                        // zero-based.
                                        monthMap.put(grouped.getKey() - 1, monthList);
                                    }, throwable -> {
                                        throwable.printStackTrace();
                                    });
                        },
                        throwable -> {
                            // An error skips the completion callback, so the year is not cached
                            // and the next tab change for it fetches again.
                            Toast.makeText(getActivity().getApplicationContext(), R.string.error_message_network, Toast.LENGTH_SHORT).show();
                        },
                        () -> {
                            // Caching the month map lets later tabs of the same year skip the
                            // request. A month with no matches has no key, so the page then
                            // receives null.
                            if (yearMap != null) {
                                yearMap.put(year, monthMap);
                            }
                            if (adapter != null) {
                                adapter.findFragment(position).updateData(year, month, yearMap.get(year).get(month));
                            }
                        }
                );
    }
}
