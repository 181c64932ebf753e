/*
 * Turns the held coach list into one CoachModel per coach, each carrying the click listener given
 * at construction.
 */
package com.cymevio.renhe.feature.club.team;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.model.club.Coach;

import java.util.ArrayList;
import java.util.List;

class CoachController extends NsgEpoxyController {

  private List<Coach> dataList = new ArrayList<>();

  private OnItemClickListener<Coach> listener;

  CoachController(OnItemClickListener<Coach> listener) {
    this.listener = listener;
  }

  @Override
  protected void buildModelsImpl() {
    for (Coach coach : dataList) {
      new CoachModel()
          .setData(coach)
          .setItemClickListener(listener)
          .id(dataList.indexOf(coach))
          .addTo(this);
    }
  }

  void setData(List<Coach> dataList) {
    // A null list keeps the previous one; a non-null list is stored by reference, not copied.
    if (dataList != null) this.dataList = dataList;
  }
}
