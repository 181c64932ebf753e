/*
 * Shows the current user's messages in one list built from every page the server reports, with
 * pull-to-refresh and a blank view when there are none. onCreate sets up the list and a refresh
 * handler and marks all messages read. onResume and each pull call loadMessage, which fetches page
 * one, then the remaining pages in order, and hands the merged list to MessageAdapter. Tapping a
 * message may open its action as a web page and always marks it read, and every successful load
 * marks all messages read again.
 */
package com.cymevio.renhe.feature.user.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.user.MessageList;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageActivity extends BaseActivity implements OnItemClickListener<MessageList.Message> {

    @BindView(R.id.ptr_layout) NsgPtrLayout ptrLayout;
    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.layout_blank) View layoutBlank;
    @BindView(R.id.toolbar) View toolbar;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rl_progress) RelativeLayout rlProgress;

    private MessageAdapter adapter;

    public static void start(Context context){
        Intent starter = new Intent(context, MessageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbar();
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.bg_message_divider));
        adapter = new MessageAdapter(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.addItemDecoration(decor);
        rvContent.setAdapter(adapter);
        // Pull-to-refresh reruns the same paged load that onResume uses.
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMessage();
            }
        });

        // All messages are marked read as soon as the screen is created, before the first load has
        // returned.
        markAllRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, so the whole list is fetched again each time.
        // The progress view is hidden once the first result or error arrives.
        loadMessage();
    }

    private void setToolbar() {
        tvTitle.setText("我的消息");
        enableTranslucentStatusBar(toolbar);
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onItemClick(MessageList.Message item, View itemView) {
        if (item != null) {
            // Only items with isAppH5 equal to 0 and a non-empty action open that action in
            // HtmlActivity with a fixed page title. Other items open nothing.
            if (item.isAppH5 == 0 && !TextUtils.isEmpty(item.action)) {
                HtmlActivity.start(this, "新闻详情", item.action);
            }
            // Every non-null clicked item is marked read, whether or not a page was opened.
            markRead(item);
        }
    }

    private void loadMessage() {
        // The first request reads page 1 and the total count; the pages after it follow, and all
        // messages are shown in one list
        RestClient.getInstance().getUserService().getMsgList(UserManager.getInstance().getId(), null)
                .flatMap(new Function<Response<MessageList>, ObservableSource<Response<MessageList>>>() {
                    @Override
                    public ObservableSource<Response<MessageList>> apply(Response<MessageList> response) throws Exception {
                        // pageNo is a page number: the page count comes from the total and the
                        // first page's size. A null tag on the first response throws here and
                        // reaches the error consumer.
                        int pages = response.tag.hasNext ? (response.tag.totalItemNumber + response.tag.list.size() - 1) / response.tag.list.size() : 1;
                        // For example, with totalItemNumber 45 and a first page of 20, pages is
                        // (45+19)/20 = 3. range(2, 2) then fetches pages 2 and 3 one after another
                        // through concatMap, and startWith puts the first response ahead of them.
                        // When hasNext is false, pages is 1 and range(2, 0) emits nothing.
                        return Observable.range(2, pages - 1).concatMap(pageNo -> RestClient.getInstance().getUserService()
                                .getMsgList(UserManager.getInstance().getId(), pageNo)).startWith(response);
                    }
                })
                .map(new Function<Response<MessageList>, List<MessageList.Message>>() {
                    @Override
                    public List<MessageList.Message> apply(Response<MessageList> messagePageResponse) throws Exception {
                        // Each later page's tag is read here too, so a null tag on any page ends
                        // the whole load in the error consumer.
                        return messagePageResponse.tag.list;
                    }
                })
                .concatMapIterable(list -> list).toList().toObservable()
                .compose(this.<List<MessageList.Message>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MessageList.Message>>() {
                    @Override
                    public void accept(List<MessageList.Message> messages) throws Exception {
                        hideLoader();
                        ptrLayout.refreshComplete();
                        if (adapter != null) {
                            adapter.updateDataSet(messages);
                        }
                        if (messages.size() == 0) {
                            layoutBlank.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE hides the blank layout while it still takes up its space
                            // in the layout.
                            layoutBlank.setVisibility(View.INVISIBLE);
                        }

                        // Each successful load, including every pull-to-refresh, marks all
                        // messages read again.
                        markAllRead();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the progress view and refresh spinner are stopped, but the
                        // adapter keeps whatever it showed before.
                        hideLoader();
                        ptrLayout.refreshComplete();
                    }
                });
    }

    private void markAllRead() {
        // This request is not bound to the lifecycle and has no observeOn, so it can outlive the
        // activity and its callbacks run on the io scheduler. Neither callback touches views.
        RestClient.getInstance().getUserService().markAllRead(UserManager.getInstance().getId())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        // result is not used
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void markRead(MessageList.Message message) {
        // Sends the message id together with the user id. It is bound to the lifecycle, so it is
        // disposed if the activity is destroyed before the reply.
        RestClient.getInstance().getUserService().markRead(message.id, UserManager.getInstance().getId())
                .compose(this.<Response>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        // result is not used
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void hideLoader() {
        // The null check covers the view not being bound. The method is called from both the
        // success and error callbacks of loadMessage.
        if (rlProgress != null) {
            rlProgress.setVisibility(View.GONE);
            rlProgress.setKeepScreenOn(false);
        }
    }
}
