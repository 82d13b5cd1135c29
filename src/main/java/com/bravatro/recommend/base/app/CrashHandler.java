/*
 * A singleton uncaught-exception handler. init records the previous default handler and installs
 * this one. On a crash it prints the cause's stack trace, builds a TrackReq record with the user,
 * page title, version and system, and saves it as JSON in preferences under app_crash_log rather
 * than sending it. It then shows a toast on a helper thread and hands the crash to the previous
 * handler, or finishes every registered activity and kills the process if there was none. init
 * must run first, because uploadCrashLog reads the context it stores.
 */
package com.bravatro.recommend.base.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.TrackReq;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.MainActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * 说明：异常抛出堆栈处理
 * 1、记录日志
 * 2、处理退出
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    /**
     * A one-shot, immutable PendingIntent for MainActivity in a new task, built in init from the
     * application context.
     */
    private PendingIntent restartIntent;

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    //单例模式
    private static CrashHandler instance = new CrashHandler();

    //确保只有一个CrashHandler实例
    private CrashHandler() {
    }

    //获取CrashHandler实例,单例模式
    public static CrashHandler getInstance() {
        return instance;
    }

    private void handleCrash(Throwable throwable) {
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        // Only one level is unwrapped. For example, a RuntimeException wrapping a
        // NullPointerException logs the NullPointerException's trace, without the wrapper's own
        // frames.
        Throwable logged = throwable.getCause() != null ? throwable.getCause() : throwable;

        if (null != logged) {
            logged.printStackTrace(printWriter);
        }

        final String stackTrace = stringWriter.toString();

        if (!TextUtils.isEmpty(stackTrace)) {
            uploadCrashLog(stackTrace);
        }

        // Toasts need a Looper, so a new thread prepares one. loop() then blocks that thread for
        // as long as the process lives.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "抱歉，系统出现异常");
                Looper.loop();
            }
        }.start();
    }

    public void init(Context ctx) {
        Thread curThread = Thread.currentThread();
        //获取系统默认的UncaughtException处理器
        defaultHandler = curThread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        curThread.setDefaultUncaughtExceptionHandler(this);
        this.context = ctx;
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        restartIntent = PendingIntent.getActivity(context.getApplicationContext(),
                -1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Overwrites any previously saved crash log, so only the latest crash is kept.
     */
    public void uploadCrashLog(String crash) {

        TrackReq trackReq = new TrackReq();
        trackReq.__logs__ = new ArrayList<>();
        TrackReq.LogsBean bean = new TrackReq.LogsBean();
        // The nickname, userId and token are filled only when user info is loaded; otherwise they
        // keep their default values.
        if (UserSession.getInstance().getUserInfo() != null) {
            bean.nickname = UserSession.getInstance().getUserInfo().name;
            bean.userId = String.valueOf(UserSession.getInstance().getUserInfo().id);
            bean.token = UserSession.getInstance().getUserToken();
        }
        bean.type = "Uncaught TypeError";
        // The title is the page name of the activity on top at the moment of the crash.
        bean.title = ActivityRouter.getCurrentPageName();
        bean.version = AppUtils.getVersionName(context);
        if (!TextUtils.isEmpty(AppUtils.getHarmonyOsVersion())) {
            bean.system = "HarmonyOS·" + AppUtils.getHarmonyOsVersion();
        } else {
            bean.system = "Android·" + AppUtils.getOsVersion();
        }
        trackReq.__logs__.add(bean);

        // Set after the bean is added to the list; the list holds the same object, so the message
        // is still serialized.
        bean.message = crash;

        PrefsHelper.putString(context, "app_crash_log", ApiHelper.toJsonBody(trackReq));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The crash is recorded first, before the previous handler, which may end the process,
        // gets control.
        handleCrash(ex);
        //如果用户没有处理则让系统默认的异常处理器来处理
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            ActivityRouter.finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

}
