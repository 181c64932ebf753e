package com.cymevio.renhe.model.match;

/**
 * A highlight of a match; links is the page it opens.
 */
public class MatchNews {
    public String title;
    public String newsTime;
    public String logo;
    public String links;
}
