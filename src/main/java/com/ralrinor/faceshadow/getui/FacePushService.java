package com.ralrinor.faceshadow.getui;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 实现个推 SDK 所提供的服务
 */
public class FacePushService extends PushService {
}
