/*
 * Holds a reply's author id, its text, an attached Image list and the tag string for mentioned
 * users.
 */
package com.cymevio.renhe.model.topic;

import com.cymevio.renhe.model.circle.Image;

import java.util.List;

public class ReplyImageTopic {
    public String authorId;
    public String content;
    public List<Image> imageList;//图片列表
    public String userAtTag;//@用户tag
}
