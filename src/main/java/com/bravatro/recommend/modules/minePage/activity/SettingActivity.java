/*
 * Drives the settings page, which shows the signed-in user's real-name, bank and enterprise status
 * and opens a screen for each row. refreshAuthStatus copies the session's UserInfo into the
 * userInfo field and updates the three status labels. The click handlers set up in onClick decide
 * where to go from that copy, so they act on the state as of the last refresh. Refreshes happen
 * when the view is set up, on RxBus action 1003, after logout and when the environment toggle is
 * used. Several rows go through UserSession's login gates, and both logout and the environment
 * switch log the session out and post event code 9999.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.AppConfig;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.UserInfo;
import com.bravatro.recommend.modules.acount.AccountManagerActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

import lib.func.core.ThrowingAction;

import java.util.concurrent.TimeUnit;

public class SettingActivity extends BaseActivity {

    // Service app ids of the test and release environments; set the real values here.
    private static final int SERVICE_APP_ID_TEST = 0;
    private static final int SERVICE_APP_ID_RELEASE = 0;

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_address_point)
    TextView tvAddressPoint;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_acount)
    LinearLayout llAcount;
    @BindView(R.id.ll_enterprise)
    LinearLayout llEnterprise;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.ll_system_permission)
    LinearLayout llSystemPermission;
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;
    @BindView(R.id.ll_blacklist)
    LinearLayout llBlacklist;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.cb_env)
    CheckBox cbEnv;
    @BindView(R.id.ll_env)
    LinearLayout llEnv;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.tv_bank_status)
    TextView tvBankStatus;
    @BindView(R.id.iv_enterprise_auth_status)
    ImageView ivEnterpriseAuthStatus;
    @BindView(R.id.tv_enterprise_auth_status)
    TextView tvEnterpriseAuthStatus;

    /**
     * Both warm-reminder dialogs and the switch dialog are built on first use and then reused;
     * every showing sets their title, message and buttons again.
     */
    private WarmReminderDialog logoutDialog;
    private WarmReminderDialog realNameDialog;
    private DefaultDialog envSwitchDialog;
    /**
     * Copy taken by refreshAuthStatus only while logged in. It keeps its last value after logout,
     * because the logged-out branch never reassigns it.
     */
    private UserInfo userInfo;

    @Override
    public int getLayoutId() {
        // Sets the full-screen status bar as a side effect each time the layout id is asked for.
        setFullScreenStatusBar();
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("设置");
        // Fills userInfo and the labels before any click handler can read them.
        refreshAuthStatus();
        // Registered once, at view setup, so account events reach this page from then on.
        subscribeAccountEvents();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        // Every row uses throttleFirst, which passes the first tap and drops repeats within 500
        // ms.
        RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        RxView.clicks(llInfo).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ActivityRouter.openUserInfo(activity);

            }
        });

        RxView.clicks(llAddress).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                UserSession.getInstance().runOrLogin(activity, new ThrowingAction() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, AddressManagerActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);

                        // onResume reads this flag, so the address dot disappears once the user
                        // comes back from the address manager.
                        PrefsHelper.putBoolean(context, "has_in_addressmanager", true);
                    }
                });
            }
        });

        RxView.clicks(llAcount).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                UserSession.getInstance().runOrLogin(activity, new ThrowingAction() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, AccountManagerActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        RxView.clicks(llEnterprise).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                UserSession.getInstance().runOrLogin(context, new ThrowingAction() {
                    @Override
                    public void run() {
                        // Only status 3, the value refreshAuthStatus labels as certified, opens
                        // the enterprise info page; any other status, or a null userInfo, makes
                        // the tap do nothing.
                        if (userInfo != null && userInfo.adjustCorporateStatus != null && userInfo.adjustCorporateStatus == 3) {
                            Intent intent = new Intent(context, EnterpriseInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        RxView.clicks(llAuth).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                UserSession.getInstance().runOrLogin(activity, new ThrowingAction() {
                    @Override
                    public void run() {
                        if (userInfo != null) {
                            // Real-named means a non-empty realAuthStatus other than "1", the same
                            // test refreshAuthStatus uses for its label. Real-named users see
                            // their auth info; everyone else, including those with an empty
                            // status, starts the auth flow. A null userInfo does nothing.
                            if (!TextUtils.isEmpty(userInfo.realAuthStatus)
                                    && !"1".equals(userInfo.realAuthStatus)) {
                                Intent intent = new Intent(context, PersonalAuthInfoActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, PersonalAuthActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        });

        RxView.clicks(llBank).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Chooses the bank screen from the cached userInfo. For example, with
                // realAuthStatus "2", no bound account, adjustCorporateStatus 3 and
                // adjustCorporateBankStatus 0, the user lands on EnterpriseAuthOfPaymentActivity
                // with forType 1.
                UserSession.getInstance().runOrLogin(activity, () -> {
                    if (userInfo != null) {
                        if (!TextUtils.isEmpty(userInfo.realAuthStatus)
                                && !"1".equals(userInfo.realAuthStatus)) {
                            // An account already bound opens the bank info. Otherwise,
                            // enterprise-certified users (status 3) go to enterprise payment auth
                            // when the bank status is 0, and to enterprise bank binding when it is
                            // any other value or null, both with forType 1. All remaining users
                            // bind a personal bank card.
                            if (userInfo.hasBindPayAccount != null && userInfo.hasBindPayAccount) {
                                Intent intent = new Intent(context, BankInfoActivity.class);
                                startActivity(intent);
                            } else {
                                if (userInfo.adjustCorporateStatus != null && userInfo.adjustCorporateStatus == 3) {
                                    Intent intent;
                                    if (userInfo.adjustCorporateBankStatus != null && userInfo.adjustCorporateBankStatus == 0) {
                                        intent = new Intent(context, EnterpriseAuthOfPaymentActivity.class);
                                    } else {
                                        intent = new Intent(context, BindBankOfEnterpriseActivity.class);
                                    }
                                    intent.putExtra("forType", 1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, BindBankOfPersonalActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            // Users who are not real-named get a prompt instead of a bank screen.
                            showRealNameDialog();
                        }
                    }
                });
            }
        });

        RxView.clicks(llNotice).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Notifications, system permissions, storage and about have no login gate and open
                // for anyone.
                Intent intent = new Intent(context, NotifyPowerActivity.class);
                startActivity(intent);
            }
        });

        RxView.clicks(llSystemPermission).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ActivityRouter.openAppSettings(activity);
            }
        });

        RxView.clicks(llBlacklist).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Gated by runIfLoggedIn, the same gate as logout, rather than runOrLogin, which
                // the other account rows use.
                UserSession.getInstance().runIfLoggedIn(new ThrowingAction() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, BlackUserListActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        RxView.clicks(llClear).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(new Intent(context, StorageManagerActivity.class));
            }
        });

        RxView.clicks(llAbout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(new Intent(context, AboutUsActivity.class));
            }
        });

        RxView.clicks(tvLogout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                UserSession.getInstance().runIfLoggedIn(new ThrowingAction() {
                    @Override
                    public void run() {
                        // Created and initialised once, then reused on later taps.
                        if (logoutDialog == null) {
                            logoutDialog = new WarmReminderDialog(context);
                            logoutDialog.initView();
                        }
                        logoutDialog.setIcon(R.mipmap.icon_dialog_warn);
                        logoutDialog.setCancelable(true);
                        logoutDialog.setTitle("温馨提示");
                        logoutDialog.setMessage("确定 退出当前账号？", -1, -1);
                        logoutDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        logoutDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The session is cleared before event 9999 is posted and before
                                // refreshAuthStatus runs, so the refresh takes its logged-out
                                // branch and blanks the three labels before the page closes.
                                UserSession.getInstance().logout();
                                EventPoster.postCode(9999);
                                refreshAuthStatus();
                                finish();
                            }
                        });
                        logoutDialog.show();
                    }
                });
            }
        });

        // A CheckBox toggles itself before its OnClickListener runs, so isChecked here already
        // holds the requested new environment.
        cbEnv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching the environment while logged in asks first and logs the user out.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (envSwitchDialog == null) {
                        envSwitchDialog = new DefaultDialog(context);
                        envSwitchDialog.build();
                    }
                    // Not cancelable, so the user must press a button; both buttons end in
                    // refreshAuthStatus, which syncs cbEnv with AppConfig again.
                    envSwitchDialog.setCancelable(false);
                    envSwitchDialog.setTitle("温馨提示");
                    // Checked asks to switch to test and unchecked to release, matching how
                    // isTestEnv is assigned below.
                    envSwitchDialog.setMessage(cbEnv.isChecked() ? "切换环境账号将退出，\n确定切换当前环境至【测试】？" : "切换环境账号将退出，\n确定切换当前环境至【正式】？", R.color.color_00c195, 14);
                    envSwitchDialog.setNegativeButton("我再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Backing out relies on refreshAuthStatus resetting cbEnv from
                            // AppConfig, which undoes the toggle.
                            refreshAuthStatus();
                        }
                    });
                    envSwitchDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Applies the environment and its app id, then logs out; unlike the
                            // logout row, this page stays open afterwards.
                            AppConfig.getInstance().isTestEnv = cbEnv.isChecked();
                            KocApplication.appVersionCode = AppConfig.getInstance().isTestEnv ? SERVICE_APP_ID_TEST : SERVICE_APP_ID_RELEASE;
                            UserSession.getInstance().logout();
                            EventPoster.postCode(9999);
                            refreshAuthStatus();
                        }
                    });
                    envSwitchDialog.show();
                } else {
                    // Logged-out users switch at once, without being asked.
                    AppConfig.getInstance().isTestEnv = cbEnv.isChecked();
                    KocApplication.appVersionCode = AppConfig.getInstance().isTestEnv ? SERVICE_APP_ID_TEST : SERVICE_APP_ID_RELEASE;
                    refreshAuthStatus();
                }
            }
        });
    }

    /**
     * Only a positive button is set; the same dialog and text are reused on every showing.
     */
    private void showRealNameDialog() {
        if (realNameDialog == null) {
            realNameDialog = new WarmReminderDialog(context);
            realNameDialog.initView();
        }
        realNameDialog.setIcon(R.mipmap.icon_dialog_warn);
        realNameDialog.setCancelable(true);
        realNameDialog.setTitle("请先完成实名认证");
        realNameDialog.setMessage("实名认证后，即可绑定银行卡", -1, -1);
        realNameDialog.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalAuthActivity.class);
                startActivity(intent);
            }
        });
        realNameDialog.show();
    }

    public void subscribeAccountEvents() {
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {

            @Override
            public void onNext(EventMessage eventMessage) {
                super.onNext(eventMessage);
                // 1003 refreshes the account state, 1015 closes this page.
                switch (eventMessage.action) {
                    // Any other action value passes through the switch with no effect.
                    case 1003:
                        refreshAuthStatus();
                        break;
                    case 1015:
                        finish();
                        break;
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so the dot stays visible until has_in_addressmanager has been set
        // by the address row, and hides once it has.
        tvAddressPoint.setVisibility(PrefsHelper.getBoolean(context, "has_in_addressmanager") ? View.GONE : View.VISIBLE);
    }

    public void refreshAuthStatus() {
        // Logged in: userInfo is taken again from the session here, and the labels follow it.
        if (UserSession.getInstance().isLoggedIn()) {
            userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                // Same real-name test the auth and bank rows use to choose their screens.
                if (!TextUtils.isEmpty(userInfo.realAuthStatus)
                        && !"1".equals(userInfo.realAuthStatus)) {
                    tvAuthStatus.setText("已实名");
                } else {
                    tvAuthStatus.setText("");
                }

                if (userInfo.hasBindPayAccount != null && userInfo.hasBindPayAccount) {
                    tvBankStatus.setText("已绑定");
                } else {
                    tvBankStatus.setText("");
                }

                // Status 0 or 1 shows in progress; 3 shows certified in green with the icon; 2 or
                // 4 shows failed in red; 5 or 6 shows timed out in red. Any other value leaves the
                // label as it was, and the text color and icon are changed only in these branches.
                if (userInfo.adjustCorporateStatus != null) {
                    if (userInfo.adjustCorporateStatus == 0 || userInfo.adjustCorporateStatus == 1) {
                        tvEnterpriseAuthStatus.setText("认证中");
                    } else if (userInfo.adjustCorporateStatus == 3) {
                        tvEnterpriseAuthStatus.setText("已认证");
                        tvEnterpriseAuthStatus.setTextColor(context.getResources().getColor(R.color.color_00c195));
                        ivEnterpriseAuthStatus.setVisibility(View.VISIBLE);
                    } else if (userInfo.adjustCorporateStatus == 2 || userInfo.adjustCorporateStatus == 4) {
                        tvEnterpriseAuthStatus.setText("认证失败");
                        tvEnterpriseAuthStatus.setTextColor(context.getResources().getColor(R.color.color_ff3a3a));
                    } else if (userInfo.adjustCorporateStatus == 5 || userInfo.adjustCorporateStatus == 6) {
                        tvEnterpriseAuthStatus.setText("认证超时");
                        tvEnterpriseAuthStatus.setTextColor(context.getResources().getColor(R.color.color_ff3a3a));
                    }
                } else {
                    tvEnterpriseAuthStatus.setText("");
                }
            }
        } else {
            // Logged out: all three labels are blanked, but userInfo and the enterprise label's
            // color and icon stay as they were.
            tvAuthStatus.setText("");
            tvBankStatus.setText("");
            tvEnterpriseAuthStatus.setText("");
        }

        // The environment row is hidden on every refresh, whatever the session state.
        llEnv.setVisibility(View.GONE);
        // setChecked doesn't fire the OnClickListener, so this sync never reopens the switch
        // dialog.
        cbEnv.setChecked(AppConfig.getInstance().isTestEnv);
    }

}
