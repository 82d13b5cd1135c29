/*
 * Handles the actions of a CancelAuthDialog for one card entry. Close, modify and resend start a
 * screen through the adapter's context, passing the entry's platform type and id (as
 * cancelPlatformId). Cancel passes the id to the hosting CardListActivity.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Intent;

import com.bravatro.recommend.base.entities.response.CardListRes;
import com.bravatro.recommend.modules.minePage.activity.AuthAuthorizeActivity;
import com.bravatro.recommend.modules.minePage.activity.CardListActivity;
import com.bravatro.recommend.modules.minePage.activity.PlatformAuthActivity;
import com.bravatro.recommend.views.dialog.CancelAuthDialog;

class CancelAuthListener implements CancelAuthDialog.AuthActionListener {

    final CardAdapter adapter;
    /**
     * The card entry whose platformType and id fill every outgoing intent.
     */
    final CardListRes.ResultBean.KocPlatformVOSBean bean;

    CancelAuthListener(CardAdapter adapter, CardListRes.ResultBean.KocPlatformVOSBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClose() {
        // Only platform type 1 opens the authorize screen; for any other type, closing the dialog
        // starts nothing.
        if(bean.platformType == 1){
            Intent intent = new Intent(adapter.context, AuthAuthorizeActivity.class);
            intent.putExtra("platform", bean.platformType);
            intent.putExtra("cancelPlatformId", bean.id);
            adapter.context.startActivity(intent);
        }
    }

    @Override
    public void onModify() {
        Intent intent = new Intent(adapter.context, PlatformAuthActivity.class);
        intent.putExtra("platform", bean.platformType);
        // Opens the same screen as onResend, with the same extras, but on tab 1 instead of tab 0.
        intent.putExtra("tab", 1);
        intent.putExtra("cancelPlatformId", bean.id);
        adapter.context.startActivity(intent);
    }

    @Override
    public void onResend() {
        Intent intent = new Intent(adapter.context, PlatformAuthActivity.class);
        intent.putExtra("platform", bean.platformType);
        intent.putExtra("tab", 0);
        intent.putExtra("cancelPlatformId", bean.id);
        adapter.context.startActivity(intent);
    }

    @Override
    public void cancel() {
        // Nothing happens when the entry has no id or the adapter's activity is not a
        // CardListActivity, because only that activity receives cancelAuth.
        if(bean.id != null){
            if(adapter.activity instanceof CardListActivity){
                ((CardListActivity)adapter.activity).cancelAuth(bean.id);
            }
        }
    }
}
