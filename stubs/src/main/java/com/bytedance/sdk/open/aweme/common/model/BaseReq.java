// Stand-in for the Douyin OpenSDK's BaseReq (not served): a request to the Douyin app.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
