/*
 * Shows one squad's player list, chosen by the `teamLevel` argument. "1" loads the first team
 * grouped by position, with a header row before each group. Any other value loads level "2" as a
 * flat list. Both paths wrap each Player in a PlayerWrapper and pass the result to TeamAdapter.
 * Taps open PlayerActivity only for players whose league type is "1".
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
import com.cymevio.renhe.model.club.Player;
import com.cymevio.renhe.model.club.PlayerWrapper;
import com.cymevio.renhe.network.RestClient;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TeamFragment extends BaseFragment implements OnItemClickListener<Player> {

  @BindView(R.id.rv_content)
  RecyclerView rvContent;

  private static final String ARGS_TEAM = "args_team";

  private String currentYear;
  private String teamLevel;

  private TeamAdapter adapter;

  public static TeamFragment newInstance(String teamLevel) {
    Bundle args = new Bundle();
    args.putString(ARGS_TEAM, teamLevel);
    TeamFragment fragment = new TeamFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int setLayoutResId() {
    return R.layout.fragment_club_staff;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    // `newInstance` always stores the argument; the "1" default applies only when that key is
    // absent.
    teamLevel = getArguments().getString(ARGS_TEAM, "1");

    adapter = new TeamAdapter(this);
    rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
    rvContent.setAdapter(adapter);

    if ("1".equals(teamLevel)) {
      loadFirstTeam();
    } else {
      loadReserveTeam();
    }
  }

  /**
   * Builds one sorted group per position inside a TreeMap keyed by position, then flattens the map
   * once the player stream completes.
   */
  private void loadFirstTeam() {
    // groups are ordered by position: forwards, midfielders, defenders, goalkeepers
    Map<String, List<PlayerWrapper>> playerMap =
        new TreeMap<>((s1, s2) -> {
          List<String> positions = Arrays.asList(new String[]{"前锋", "中场", "后卫", "门将"});
          // A position missing from the list gets index -1, so it sorts before all four known
          // positions.
          return positions.indexOf(s1) - positions.indexOf(s2);
        });

    RestClient.getInstance()
        .getClubService()
        .getPlayerList(currentYear, "1")
        .map(listResponse -> listResponse.tag)
        .flatMap(Observable::fromIterable)
        .map(player -> {
          PlayerWrapper playerWrapper = new PlayerWrapper();
          playerWrapper.isHeader = false;
          playerWrapper.head = player.position;
          playerWrapper.player = player;
          return playerWrapper;
        })
        .groupBy(wrapper -> wrapper.head)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(groupedObservable -> {
          // Each group is sorted by ascending shirt number through subtraction; for example,
          // numbers 9, 7 and 11 come out as 7, 9, 11.
          groupedObservable.toSortedList((o1, o2) -> o1.player.playerNumber - o2.player.playerNumber)
              .compose(bindToLifecycle())
              .subscribe(playerWrappers -> {
                PlayerWrapper head = new PlayerWrapper();
                head.isHeader = true;
                head.head = groupedObservable.getKey();
                head.wrappers = new ArrayList<>();
                // The header's `wrappers` list is filled before the header is inserted, so it
                // holds only the group's players and not the header itself.
                head.wrappers.addAll(playerWrappers);
                // Inserting at index 0 makes the header row come before its players in the
                // flattened list.
                playerWrappers.add(0, head);

                // Keying by position lets the TreeMap comparator decide the order of the groups.
                playerMap.put(groupedObservable.getKey(), playerWrappers);
              }, Throwable::printStackTrace);
        }, throwable -> {
          // On error the adapter is not updated, so only the toast appears.
          toast(R.string.error_message_network);
        }, () -> {
          // Concatenates the groups in map order, giving a header followed by its players for each
          // position.
          List<PlayerWrapper> data = new ArrayList<>();
          for (List<PlayerWrapper> value : playerMap.values()) {
            data.addAll(value);
          }
          adapter.setDataSet(data);
        });
  }

  /**
   * No grouping or sorting here: every wrapper keeps `isHeader` false, and the list keeps the
   * order the server returned.
   */
  private void loadReserveTeam() {
    RestClient.getInstance()
        .getClubService()
        .getPlayerList(currentYear, "2")
        .map(listResponse -> listResponse.tag)
        .flatMap(Observable::fromIterable)
        .map(player -> {
          PlayerWrapper playerWrapper = new PlayerWrapper();
          playerWrapper.isHeader = false;
          playerWrapper.head = player.position;
          playerWrapper.player = player;
          return playerWrapper;
        })
        .toList()
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(playerWrappers -> {
          // The adapter check covers a result arriving when no adapter has been set.
          if (adapter != null) {
            adapter.setDataSet(playerWrappers);
          }
        }, throwable -> toast(R.string.error_message_network));
  }

  @Override
  public void onItemClick(Player player, View itemView) {
    // Only league type "1" opens the detail screen and logs the analytics event; taps on other
    // players do nothing.
    if ("1".equals(player.leagueType)) {
      PlayerActivity.start(getActivity(), player);
      MobclickAgent.onEvent(getActivity(), "click_player_info");
    }
  }
}
