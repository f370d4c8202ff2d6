package com.ralrinor.faceshadow.bean;

/**
 * JSON payload the task-center page passes to the app's JavaScript bridge.
 */
public class UserTaskJsBean {
    public int type;
    public String taskType;
    public String text;
    public String qrcode;
    public String invitationCode;
}
