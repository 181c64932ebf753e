/*
 * Two URL strings, startPictureUrl and pictureActionUrl, with no logic.
 */
package com.cymevio.renhe.model.app;

public class AdsImage {

    public String startPictureUrl;

    public String pictureActionUrl;
}
