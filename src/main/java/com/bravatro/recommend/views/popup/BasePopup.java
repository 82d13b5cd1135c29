/*
 * Wraps an Android PopupWindow around a view that a subclass builds, and adds optional enter and
 * exit animations and a view that closes the window when tapped. The constructor runs init, which
 * calls the subclass factory methods for the content, outside and dismiss views and for the
 * animations, sets up the window, and widens the host activity window's layout attributes. show
 * places the window and plays the enter animation. dismissWithAnimation plays the exit animation,
 * and the shared animating flag, which the end listeners clear, stops a second dismiss from
 * restarting it before the window closes.
 */
package com.bravatro.recommend.views.popup;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.bravatro.recommend.R;
import com.bravatro.recommend.util.KeyboardUtil;

/**
 * 弹窗封装
 */

public abstract class BasePopup implements PopupView {
    public Activity activity;
    /**
     * The root view returned by createView. The PopupWindow is built around this view, so it is
     * created before any other setup step.
     */
    protected View contentView;
    protected View outsideView;//点击不关闭弹窗的区域
    protected View dismissView;//点击关闭弹窗的区域
    protected Animator exitAnimator;
    protected Animator enterAnimator;
    protected Animation exitAnimation;
    protected Animation enterAnimation;
    private DismissListener dismissListener;
    public CustomPopupWindow popupWindow;
    private boolean focusOnShow = false;
    /**
     * Set when an exit animation starts and cleared by the end listeners. While it is true,
     * further dismiss calls do nothing.
     */
    private boolean animating = false;


    /**
     * init calls createView and the other overridable factory methods from inside this
     * constructor. Subclass overrides therefore run before the subclass's own field initializers
     * and constructor body, and any value they store in a field that has an initializer is
     * overwritten afterwards.
     */
    public BasePopup(Activity activity, int width, int height) {
        init(activity, width, height);
    }

    protected abstract View createDismissView();

    protected abstract Animation createEnterAnimation();

    public Animation createExitAnimation() {
        return null;
    }

    public Animator createEnterAnimator() {
        return null;
    }

    public Animator createExitAnimator() {
        return null;
    }

    public View getFocusView() {
        return null;
    }

    /**
     * 初始化
     */
    private void init(Activity activity, int width, int height) {
        this.activity = activity;
        this.contentView = createView();
        contentView.setFocusableInTouchMode(true);
        popupWindow = new CustomPopupWindow(contentView,
                width,
                height);
        // A background drawable combined with the focusable and outside-touchable settings lets a
        // touch outside the window dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.style_016d);

        outsideView = createOutsideView();
        dismissView = createDismissView();
        // The dismiss click listener is attached only when the subclass supplies a dismiss view.
        // The empty outsideView listener below is also set only in that case.
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWithAnimation();
                }
            });
            if (outsideView != null) {//点击popup 弹窗区域无效
                // An empty listener makes outsideView clickable, so taps on it are consumed there
                // instead of reaching a parent view.
                outsideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

        // Each animation is created once here, so the same instances are reused on every show and
        // dismiss.
        enterAnimation = createEnterAnimation();
        enterAnimator = createEnterAnimator();
        exitAnimation = createExitAnimation();
        exitAnimator = createExitAnimator();

        // Sets the host activity window's attributes to MATCH_PARENT in both dimensions. The
        // setAttributes call at the end of the method applies them.
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (isFullScreen(activity)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(params);
    }

    private boolean isFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Bitmask test: if the window flags include the FLAG_FULLSCREEN bit, the AND returns
        // exactly that bit and the result is true. A null activity counts as not fullscreen.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * The exit animation or animator plays on dismiss, and the window closes when it ends. The
     * enter animation plays on show. With neither, the window closes at once. Exceptions here are
     * ignored.
     */
    public void dismissWithAnimation() {
        try {
            // The Animation branch is used only when outsideView exists, because that view plays
            // it. Otherwise an Animator is tried. If neither is available, the window closes at
            // once.
            if (exitAnimation != null && outsideView != null) {
                if (!animating) {
                    exitAnimation.setAnimationListener(animationEndListener);
                    outsideView.clearAnimation();
                    outsideView.startAnimation(exitAnimation);
                    animating = true;
                }
            } else if (exitAnimator != null) {
                if (!animating) {
                    // Removing the listener before adding it keeps repeated dismissals from
                    // registering it more than once on the same Animator.
                    exitAnimator.removeListener(animatorEndListener);
                    exitAnimator.addListener(animatorEndListener);
                    exitAnimator.start();
                    animating = true;
                }
            } else {
                popupWindow.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 在指定的Activity上弹出来
     *
     * @param anchorViewId
     * @param view
     * @throws Exception
     */
    private void showAtLocation(int anchorViewId, View view) throws Exception {
        // Picks an anchor from the two arguments: a given view centers the window on that view, a
        // nonzero id centers it on the view found by that id, and neither places it at the top of
        // the activity content, offset down by a dimension resource. show passes (0, null), so the
        // top-anchored branch is the one it takes.
        if (anchorViewId == 0 && view != null) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
        if (anchorViewId != 0 && view == null) {
            View target = activity.findViewById(anchorViewId);
            popupWindow.showAtLocation(target, Gravity.CENTER, 0, 0);
        }
        if (anchorViewId == 0 && view == null) {
            int barHeight = activity.getResources().getDimensionPixelOffset(R.dimen.dimen_021b);
            View target = activity.findViewById(android.R.id.content);
            popupWindow.showAtLocation(target, Gravity.TOP, 0, barHeight);
        }
        // The enter Animation runs on outsideView, so it plays only when that view exists.
        if (enterAnimation != null && outsideView != null) {
            outsideView.clearAnimation();
            outsideView.startAnimation(enterAnimation);
        }
        // The enter animator is used only when there is no enter Animation, and it still requires
        // outsideView.
        if (enterAnimation == null && enterAnimator != null && outsideView != null) {
            enterAnimator.start();
        }
        if (focusOnShow && getFocusView() != null) {
            getFocusView().requestFocus();
            KeyboardUtil.showKeyboardDelayed(getFocusView(), 150);
        }
    }

    /**
     * Returns null for id 0. Otherwise the layout is inflated with no parent, so nothing is
     * attached to a view tree here.
     */
    public View inflate(int layoutid) {
        if (layoutid != 0) {
            return LayoutInflater.from(activity).inflate(layoutid, null);
        } else {
            return null;
        }
    }

    /**
     * The PopupWindow callback reads the field when the window closes, so it fires for every
     * dismissal, whether animated, immediate or caused by a touch outside the window.
     */
    public void setOnDismissListener(final DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BasePopup.this.dismissListener.onDismiss();
                }
            });
        }
    }

    public void setAnimationStyle(int resId) {
        // Only positive ids are passed to the window, so 0 or a negative value leaves the style
        // set in init in place.
        if (resId > 0) {
            popupWindow.setAnimationStyle(resId);
        }
    }

    public void show() {
        try {
            // Shows the window at the top of the content area. An exception is logged and does not
            // propagate to the caller.
            showAtLocation(0, null);
        } catch (Exception e) {
            Log.e("BasePopupWindow", "show error");
            e.printStackTrace();
        }
    }

    public void showAsDropDown(View anchor) {
        // A null anchor is ignored. This path plays no enter animation.
        if (anchor != null) {
            try {
                popupWindow.showAsDropDown(anchor, 0, 0);
            } catch (Exception e) {
                Log.e("BasePopupWindow", "show error");
                e.printStackTrace();
            }
        }
    }

    private Animation.AnimationListener animationEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The window closes first and the flag is cleared after, so a later dismiss can
            // animate again.
            popupWindow.dismiss();
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private Animator.AnimatorListener animatorEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            popupWindow.dismiss();
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled Animator only clears the flag. The window stays open until another
            // dismiss is called.
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public interface DismissListener {
        void onDismiss();
    }
}
