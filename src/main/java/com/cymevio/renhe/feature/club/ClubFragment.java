/*
 * Club tab fragment whose only job is navigation: each tile that is tapped opens another screen.
 * Three tiles start native activities. The rest open HtmlActivity with a title and a fixed web
 * page address. The click wiring comes from ClubFragment_ViewBinding.
 */
package com.cymevio.renhe.feature.club;

import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.club.mate.MateActivity;
import com.cymevio.renhe.feature.club.poster.PosterActivity;
import com.cymevio.renhe.feature.club.team.StaffActivity;

public class ClubFragment extends BaseFragment {

    /**
     * A public no-argument constructor is kept because the system recreates fragments through it.
     */
    public ClubFragment() {
    }

    public static ClubFragment newInstance() {
        return new ClubFragment();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_main_club;
    }

    @OnClick(R.id.v_mate)
    void toMate() {
        // getActivity() is passed as the context, so these handlers expect the fragment to be
        // attached when a tile is clicked.
        MateActivity.start(getActivity());
    }

    @OnClick(R.id.v_post)
    void toPoster() {
        PosterActivity.start(getActivity());
    }

    @OnClick(R.id.v_staff)
    void toStaff() {
        StaffActivity.start(getActivity());
    }

    @OnClick(R.id.v_intro)
    void toIntro() {
        // Each HTML tile passes a Chinese page title and the page address. Adding a tile needs a
        // new method here plus matching lookup and unbind code in the binding class.
        HtmlActivity.start(getActivity(), "简介", "https://app.example/teammessage.html");
    }

    @OnClick(R.id.v_home)
    void toHome() {
        HtmlActivity.start(getActivity(), "主场", "https://app.example/teamhome.html");
    }

    @OnClick(R.id.v_history)
    void toHistory() {
        HtmlActivity.start(getActivity(), "历史", "https://app.example/teamhistory.html");
    }

    @OnClick(R.id.v_honor)
    void toHonor() {
        HtmlActivity.start(getActivity(), "荣誉", "https://app.example/teamhonor.html");
    }

    @OnClick(R.id.v_logo)
    void toIcon() {
        HtmlActivity.start(getActivity(), "队徽", "https://app.example/teamlogo.html");
    }

    @OnClick(R.id.v_clothes)
    void toClothes() {
        HtmlActivity.start(getActivity(), "队服", "https://app.example/teamuniform.html");
    }

}
