/*
 * Serializable holder for one Roll entry, all strings, with two link fields, links and pclinks,
 * and a sort key.
 */
package com.cymevio.renhe.model.news;

import java.io.Serializable;

public class Roll implements Serializable {
    public String id;
    public String title;
    public String abstracts;
    public String logo;
    public String stateId;
    public String publishTime;
    public String sort;
    public String links;
    public String pclinks;
}
