/*
 * Marker type for the views that a presenter can hold.
 */
package com.cymevio.renhe.feature.base;

public interface MvpView {

}
