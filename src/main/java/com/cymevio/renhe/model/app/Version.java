/*
 * Plain holder for version data: version, url and size strings, isLatest and isTooOld flags, and
 * two tip texts.
 */
package com.cymevio.renhe.model.app;

public class Version {

    public String version;

    public String url;

    public String size;

    public boolean isLatest;

    public boolean isTooOld;

    public String latestVersionInfo;

    public String forceUpdateTip;
}
