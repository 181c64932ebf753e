/*
 * Wraps one nested Section holding an id, a title and a topicCount, plus logo and bgImage strings
 * that are both read through NullIfEmptyStrAdapter.
 */
package com.cymevio.renhe.model.circle;

import com.google.gson.annotations.JsonAdapter;
import com.cymevio.renhe.util.NullIfEmptyStrAdapter;

public class Circle {

    public Section section;

    public static class Section {

        public String sectionId;

        @JsonAdapter(NullIfEmptyStrAdapter.class)
        public String logo;

        public String title;

        @JsonAdapter(NullIfEmptyStrAdapter.class)
        public String bgImage;

        public int topicCount;
    }
}
