/*
 * Marker type for the items that an adapter and its view holders can show.
 */
package com.cymevio.renhe.feature.base;

public interface IViewModel {

}
