package com.briribex.common.notification;

/**
 * A kind of notification, handed to ApplicationBase.onReadNotifyClass.
 */
public class EcNoticeClass {
}
