package com.cymevio.renhe.model.topic;

/**
 * Field names match the JSON keys directly, including oper_code, so renaming one stops it being
 * filled.
 */
public class TopicPraise {

    /**
     * oper_code : 0
     * message : 好评0。
     * status : 0
     * error : null
     * exception : null
     * timestamp : 1468907954
     * url : /renhe-ws/rs/topic/praise
     * path : /topic/praise
     * detail : {"operCode":0,"operType":null,"operMsg":"好评0。"}
     */

    public int oper_code;
    public String message;
    public int status;
    public String error;
    public String exception;
    public String timestamp;
    public String url;
    public String path;
    public String detail;
}
