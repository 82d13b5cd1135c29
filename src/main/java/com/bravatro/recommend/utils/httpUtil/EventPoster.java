/*
 * Wraps an integer event code, with optional data, in an EventMessage and posts it on the shared
 * RxBus, where subscribers receive it by asking for EventMessage.
 */
package com.bravatro.recommend.utils.httpUtil;

import com.bravatro.recommend.base.entities.EventMessage;

/**
 * 事件派发
 */

public class EventPoster {
    public static void postCode(int code) {
        RxBus.getInstance().post(new EventMessage(code));
    }

    public static void postCodeWithData(int code, Object data) {
        RxBus.getInstance().post(new EventMessage(code, data));
    }
}
