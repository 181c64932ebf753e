/*
 * Lists the club's coaches for the current calendar year. `onViewCreated` attaches a
 * CoachController's adapter to the RecyclerView, requests the coach list on an io thread and hands
 * the result to the controller on the main thread. Tapping a coach reaches `onItemClick`, which
 * opens CoachActivity for it.
 */
package com.cymevio.renhe.feature.club.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.model.club.Coach;
import com.cymevio.renhe.network.RestClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class CoachFragment extends BaseFragment implements OnItemClickListener<Coach> {

  @BindView(R.id.rv_content)
  RecyclerView rvContent;

  private CoachController controller;

  public static CoachFragment newInstance() {
    return new CoachFragment();
  }

  @Override
  protected int setLayoutResId() {
    return R.layout.fragment_club_coach;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The year comes from the device clock and is sent to the server as text to select that
    // season's coaches.
    String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    // The fragment itself is the click listener, so `onItemClick` receives taps from every coach
    // row.
    controller = new CoachController(this);
    rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
    rvContent.setAdapter(controller.getAdapter());

    RestClient.getInstance()
        .getClubService()
        .getCoachList(year)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(listResponse -> {
          // A null tag keeps the old list, and models only rebuild on requestModelBuild.
          controller.setData(listResponse.tag);
          controller.requestModelBuild();
        }, Throwable::printStackTrace);
  }

  @Override
  public void onItemClick(Coach coach, View itemView) {
    CoachActivity.start(getActivity(), coach);
  }
}
