/*
 * Shared type-name constant used by GoldAwardNotification's message tag.
 */
package com.ralrinor.faceshadow.IM.bean;

public class MessageObjeceName {
    /**
     * 任务中心提示信息的消息类型
     */
    public static final String TASK_CENTER_ALERT_IDENTIFIER = "LY_TaskCenterAlertIdentifier";

}
