/*
 * Bridges the app's authentication service and a security SDK to the media layer's security-auth
 * interface. The auth methods look up AuthService from the application context on every call, and
 * the key and signature methods fetch the SDK manager each time, so no state is kept between
 * calls. Missing services give null results or silent no-ops rather than exceptions.
 */
package com.alipay.xmedia.alipayadapter.securitymanager;

import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.security.AuthService;
import com.alipay.xmedia.alipayadapter.AlipayUtils;
import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.alipay.xmedia.serviceapi.anonation.XMediaService;
import com.alipay.xmedia.serviceapi.securityauth.APMSecurityAuth;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;

@XMediaService
public class SecurityManagerImpl implements APMSecurityAuth {

    @Override
    public String getAuthUid() {
        AuthService authService = (AuthService) AlipayUtils.getMicroApplicationContext().findServiceByInterface(AuthService.class.getName());

        String userId = null;
        // Returns null when the service, its user info or the user id is absent.
        if (authService != null && authService.getUserInfo() != null) {
            userId = authService.getUserInfo().getUserId();
        }

        return userId;
    }

    @Override
    public void rpcAuth() {
        AuthService authService = (AuthService) AlipayUtils.getMicroApplicationContext().findServiceByInterface(AuthService.class.getName());

        Bundle bundle = new Bundle();
        bundle.putBoolean("directAuth", true);
        bundle.putString("LoginSource", "APMultiMedia");
        // Without the service no auth request is sent, and the caller gets no signal of that.
        if (authService != null) {
            authService.rpcAuth(bundle);
        }
    }

    @Override
    public String getSecurityKey(String keyName) {
        String data = null;
        SecurityGuardManager securityGuardManagerInstance = SecurityGuardManager.getInstance(AppUtils.getApplicationContext());
        if (securityGuardManagerInstance != null) {
            IStaticDataStoreComponent staticDataStoreComp = securityGuardManagerInstance.getStaticDataStoreComp();
            if (staticDataStoreComp != null) {
                // The result stays null if the manager or component is unavailable, or if no data
                // is stored under keyName.
                data = staticDataStoreComp.getExtraData(keyName);
            }
        }

        return data;
    }

    @Override
    public String genSignature(String secuirtyKeyName, String reqDataToBeSign) {
        // On any failure this empty string is returned, not null as getSecurityKey returns. A null
        // manager or component, for example, throws a NullPointerException that is logged below.
        String sign = "";
        try {
            SecurityGuardManager securityGuardManagerInstance = SecurityGuardManager.getInstance(AppUtils.getApplicationContext());
            ISecureSignatureComponent signatureComponent = securityGuardManagerInstance.getSecureSignatureComp();
            HashMap<String, String> signMap = new HashMap<String, String>();
            // The data to sign goes into the parameter map under the "INPUT" key.
            signMap.put("INPUT", reqDataToBeSign);

            SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
            paramContext.appKey = secuirtyKeyName;
            paramContext.paramMap = signMap;
            paramContext.requestType = 16;
            sign = signatureComponent.signRequest(paramContext);
        } catch (Exception e) {
            Logger.E("SecurityManager", e, "genSignature exp ");
        }

        return sign;
    }
}
