/*
 * Screen for picking followed users to mention. It loads the current user's follow list into
 * AtAdapter on start and on pull-to-refresh, and filters the list as the keyword field changes.
 * The done button shows the selected count through the adapter's callback. Done posts the selected
 * users as an AtUsersEvent on the default EventBus and closes, leaving any receiver to act on
 * them.
 */
package com.cymevio.renhe.feature.topics.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.eventbus.AtUsersEvent;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class AtActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, AtActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    TopBar topBar;

    @BindView(R.id.et_keyword)
    EditText etKeyword;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_done)
    TextView tvDone;

    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private AtAdapter adapter;
    /**
     * True while a follow-list request is in flight; fetchInitData ignores calls while it is set,
     * so a refresh during the first load does not start a second request.
     */
    private boolean isLoading;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_at;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar.setBackAction(v -> onBackPressed());
        // Touching the dummy view hides the keyboard; returning false lets the touch pass on.
        findViewById(R.id.dummyView).setOnTouchListener((v, event) -> {
            UIUtil.hideKeyboard(this);
            return false;
        });
        // The adapter reports its selection count; for example, three picked users turn the button
        // into "确定(3)".
        adapter = new AtAdapter(count -> tvDone.setText("确定(" + count + ")"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Typing is debounced by 200 ms on the main thread, so filterDataSet runs once after a
        // pause with the trimmed keyword instead of on every keystroke.
        RxTextView.textChanges(etKeyword)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(charSequence -> charSequence.toString().trim())
                .subscribe(keyword -> {
                    if (adapter != null) {
                        adapter.filterDataSet(keyword);
                    }
                });
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchInitData();
            }
        });
        fetchInitData();
    }

    private void fetchInitData() {
        if (!isLoading) {
            isLoading =true;
            RestClient.getInstance()
                    .getCircleService()
                    .getFocusList(UserManager.getInstance().getId())
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A null list is handled like a failure and shows the server message.
                        if (response.success && response.tag != null) {
                            if (adapter != null) {
                                adapter.updateDataSet(response.tag);
                                // The count shown on the button is reset to zero whenever a new
                                // list replaces the old one.
                                tvDone.setText("确定(0)");
                                if (response.tag.size() == 0) {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    tvEmpty.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            toast(response.message);
                        }
                        // Both the success and error paths end a running pull-to-refresh and clear
                        // isLoading; leaving either out would freeze the refresh header or block
                        // every later load.
                        if (ptrLayout != null && ptrLayout.isRefreshing()) {
                            ptrLayout.refreshComplete();
                        }
                        isLoading = false;
                    }, throwable -> {
                        toast(R.string.error_message_network);
                        if (ptrLayout != null && ptrLayout.isRefreshing()) {
                            ptrLayout.refreshComplete();
                        }
                        isLoading = false;
                    });
        }
    }

    @OnClick(R.id.tv_done)
    void editDone() {
        // The list sent with the event comes from adapter.provideSelectedUser.
        EventBus.getDefault().post(new AtUsersEvent(adapter.provideSelectedUser()));
        onBackPressed();
    }
}
