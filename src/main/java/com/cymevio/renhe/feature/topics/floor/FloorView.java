/*
 * Callbacks through which FloorPresenter hands results to the screen: a full load, a further
 * comment page, the outcome of a reply or delete, and any failure.
 */
package com.cymevio.renhe.feature.topics.floor;

import com.cymevio.renhe.feature.base.MvpView;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.topic.floor.FloorBelowComment;
import com.cymevio.renhe.model.topic.floor.FloorModel;

import java.util.List;

/**
 * 楼层评论页面
 */
public interface FloorView extends MvpView {
    void onSuccess(FloorModel floorModel);

    void loadData(List<FloorBelowComment> floorBelowComments);

    void send(Response response);

    void deleteComment(Response response);

    void deleteFloor(Response response);

    void onFail();
}
