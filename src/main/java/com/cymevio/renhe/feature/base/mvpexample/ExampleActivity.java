/*
 * Demo screen that wires a presenter, a pull-to-refresh layout and a paged Epoxy list together.
 * onCreate starts a test request through ExamplePresenter. When the presenter reports success,
 * onSuccess fills the controller with 30 rows and attaches its adapter. The refresh and load-more
 * gestures only run timed placeholders on a shared Handler. onDestroy releases the presenter and
 * paginator before the base class tears down.
 */
package com.cymevio.renhe.feature.base.mvpexample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;
import com.cymevio.renhe.widget.recyclerview.RecyclerViewPaginator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ExampleActivity extends BaseActivity implements ExampleView {

    @BindView(R.id.ptrLayout)
    NsgPtrLayout ptrLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ExamplePresenter presenter;
    private Handler handler;
    private RecyclerViewPaginator paginator;
    private ExampleController controller;

    public static void start(Context context) {
        Intent starter = new Intent(context, ExampleActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_example;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created first because both the refresh callback and the pagination
        // callback below post delayed work onto it.
        handler = new Handler();
        presenter = new ExamplePresenter(this);
        // The request is sent before the list is set up; the presenter later calls back onSuccess
        // or onFail.
        presenter.testExample();
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No data is reloaded here: the refresh indicator simply closes 3000 ms after the
                // pull starts.
                handler.postDelayed(() -> ptrLayout.refreshComplete(), 3000);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The lambda reads the controller field only when a load-more event fires, not when it is
        // created, so it uses the controller assigned a few lines below.
        paginator = new RecyclerViewPaginator(recyclerView, () -> {
            controller.setLoadingMore(true);
            handler.postDelayed(() -> controller.setLoadingMore(false), 3000);
        });
        controller = new ExampleController();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        paginator.stop();
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        toast("success...");
        controller.setDataCount(30);
        // The adapter is attached only after a successful response, so until then the list has no
        // adapter at all.
        recyclerView.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    @Override
    public void onFail() {
        toast("fail...");
    }

}
