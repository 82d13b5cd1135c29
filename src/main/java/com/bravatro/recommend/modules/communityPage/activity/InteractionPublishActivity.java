/*
 * Runs the screen for writing a question, editing a question, or answering one, and posts the
 * result to the content backend. initView picks the mode from the intent extras "from" and "data":
 * an app entry always asks a question, while an entry marked miniProgram asks or edits when
 * writeType is 1 and answers otherwise. Text watchers and the image list keep publishReq,
 * answerReq and editReq in step, and write drafts to per-user preferences: one question draft
 * under the koc_publish_ key, or a list of answer drafts under the koc_answer_ key, matched by
 * contentId. Picked images go to ImageUploadPresenter, and when a batch is fully reported its URLs
 * enter the list through addImage. A successful post sends an event, clears the draft, may show
 * the credit dialog, then closes the screen.
 */
package com.bravatro.recommend.modules.communityPage.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvonix.lib.applet.client.FinAppClient;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.InteractionPublishReq;
import com.bravatro.recommend.base.entities.response.AnswerStorageBean;
import com.bravatro.recommend.base.entities.response.CreditStorageBean;
import com.bravatro.recommend.base.entities.response.FinclipMsgRes;
import com.bravatro.recommend.base.entities.response.MpaasWorkParamsRes;
import com.bravatro.recommend.base.entities.response.PublishAnswerRes;
import com.bravatro.recommend.base.entities.response.PublishResultRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.modules.communityPage.adapter.InteractionPublishImgsAdapter;
import com.bravatro.recommend.modules.minePage.activity.PointsActivity;
import com.bravatro.recommend.oss.ImageUploadPresenter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.CreditDialog;
import com.bravatro.recommend.views.dialog.DefaultDialog;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 发布帖子
 */
public class InteractionPublishActivity extends BaseActivity implements ImageUploadPresenter.UploadCallback {

    /**
     * Tapping this closes the screen. onClick wires it through a throttled click stream.
     */
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    /**
     * Publish button. onClick routes it to publishQuestion, editQuestion or publishAnswer by mode.
     */
    @BindView(R.id.tv_publish)
    MediumTextView tvPublish;
    /**
     * Moved up by the keyboard listener in initView so it stays above the soft keyboard.
     */
    @BindView(R.id.ll_linkage)
    LinearLayout llLinkage;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Title input, capped at 50 characters by its watcher. It is disabled in answer mode, where it
     * only shows the question being answered.
     */
    @BindView(R.id.et_q)
    EditText etQ;
    /**
     * Shown only in answer mode, next to the read-only question title.
     */
    @BindView(R.id.iv_is_q_flag)
    ImageView ivIsQFlag;
    @BindView(R.id.ll_et_q)
    LinearLayout llEtQ;
    /**
     * Shows the red or blue vote side in answer mode when params.voteInfo is present, and is
     * hidden otherwise.
     */
    @BindView(R.id.tv_voteinfo_txt)
    TextView tvVoteinfoTxt;
    @BindView(R.id.rv_imgs)
    RecyclerView rvImgs;
    /**
     * Spacer whose height is set to the status bar height in initView, because getLayoutId asks
     * for a full-screen status bar.
     */
    @BindView(R.id.view_status)
    View viewStatus;
    /**
     * Body input: the description for a question, or contentText for an answer, capped at
     * maxDescLength.
     */
    @BindView(R.id.et_q_sub)
    EditText etQSub;
    /**
     * Body counter shown as "length/maxDescLength". Its colour changes once the limit is reached.
     */
    @BindView(R.id.tv_q_sub_num)
    TextView tvQSubNum;
    /**
     * Title counter shown as "length/50". It is hidden in answer mode.
     */
    @BindView(R.id.tv_q_num)
    TextView tvQNum;

    /**
     * Created in initView with this activity as callback, so every upload result comes back
     * through onUploadSuccess or onUploadFailure.
     */
    public ImageUploadPresenter uploader;       //OSS上传

    /**
     * Horizontal manager of rvImgs. addImage uses it to scroll to the last cell after each change.
     */
    public LinearLayoutManager layoutManager;   //图片列表LayoutManager
    public InteractionPublishImgsAdapter imgsAdapter;   //图片适配器
    /**
     * Checked with EasyPermissions before the gallery opens from the add-image cell.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Replaced in initView by the "from" extra, which can be null. The checks use
     * "miniProgram".equalsIgnoreCase(from), so a null value counts as an app entry.
     */
    public String from = "default";   //从何而去 miniProgram 小程序
    /**
     * Serializable "data" extra. The mini-program branch of initView runs only when it is
     * non-null, but other methods check it again before reading writeType.
     */
    public MpaasWorkParamsRes params;    //小程序mpaas
    /**
     * Body of the question publish call. In app mode it is also the draft stored under
     * koc_publish_, and initView may replace it with the parsed draft.
     */
    public InteractionPublishReq publishReq = new InteractionPublishReq();    //发布入参实体
    /**
     * Body of the answer publish call and the entry stored in the answer draft list. initView may
     * swap it for the stored draft that has the same contentId.
     */
    public InteractionPublishReq answerReq = new InteractionPublishReq();    //回答入参实体
    /**
     * Body of the edit call. Its id is set only when params carries a contentId in question mode.
     */
    public InteractionPublishReq editReq = new InteractionPublishReq();    //编辑问题入参实体
    /**
     * Backing list shared by reference with imgsAdapter. After each addImage it holds the
     * non-empty image paths or URLs, followed by one "ADD_IMG" sentinel that draws the add button.
     */
    public List<String> imagePaths = new ArrayList<>();    //选中图片地址list
    /**
     * 300 for questions and 600 for answers. initView sets it before any restored text reaches
     * etQSub, so restored text is checked against the right limit.
     */
    public int maxDescLength = 300;     //描述最大长度

    /**
     * Current upload batch. openImagePicker refills it, and each entry's upload flag stays null
     * until its result is reported, which is how allUploaded tells a finished batch.
     */
    public List<UploadImgRes> uploadList = new ArrayList<>();    //待上传的文件

    /**
     * Calls setFullScreenStatusBar before returning the layout id, so the window style is set
     * while the layout is requested.
     */
    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();    //状态栏样式
        return R.layout.activity_interaction_publish;
    }

    /**
     * Order matters here: the watchers are attached before any text is set, so restored or
     * prefilled text passes through the same limits and syncing. The sentinel image is added
     * before any restored image.
     */
    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));    //设置状态栏高度
        setEventBusEnabled(false);    //关闭事件订阅
        uploader = new ImageUploadPresenter(context, this);    //OSS上传
        layoutManager = RecyclerViewHelper.createHorizontalLinearLayoutManager(context, rvImgs);

        // getStringExtra returns null when the extra is absent, and the later checks treat that as
        // the app entry.
        from = getIntent().getStringExtra("from");
        params = (MpaasWorkParamsRes) getIntent().getSerializableExtra("data");
        //软键盘弹出时调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The title accepts line wrapping only visually. Setting the input type to the multi-line
        // flag alone, plus gravity and wrapping, lets long titles wrap to the next line.
        etQ.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etQ.setGravity(Gravity.TOP);//向上居上
        etQ.setSingleLine(false);//支持多行输入
        etQ.setHorizontallyScrolling(false);//禁止水平滚动文本
        // Returns true only when the editor action carries a key event for Enter, which marks that
        // action as handled. Every other editor action is left unhandled.
        etQ.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        // Unlike the title, the body adds the text class flag, so it is a normal multi-line text
        // field.
        etQSub.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etQSub.setGravity(Gravity.TOP);//向上居上
        etQSub.setSingleLine(false);//支持多行输入
        etQSub.setHorizontallyScrolling(false);//禁止水平滚动文本

        //问题
        etQ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs again whenever it calls setText, so truncation settles on the second pass. For
            // example, pasting 60 characters shows the toast, cuts the text to 50, the second pass
            // sees 50 and leaves it, and the counter reads "50/50". At exactly 50 the counter
            // already uses the limit colour.
            @Override
            public void afterTextChanged(Editable s) {
                tvQNum.setTextColor(getResources().getColor((etQ.getText().toString().length() < 50) ? R.color.interaction_publish_activity_00e4 : R.color.interaction_publish_activity_00d2));
                if (etQ.getText().toString().length() > 50) {
                    ToastUtils.showIconToast(R.mipmap.icon_toast_error, "问题字数限制在50字以内");
                    etQ.setText(etQ.getText().toString().substring(0, 50));
                    etQ.setSelection(etQ.getText().toString().length());
                }
                tvQNum.setText(etQ.getText().toString().length() + "/" + 50);
                // The title goes into publishReq and editReq only. answerReq keeps no title, since
                // in answer mode the title is fixed.
                publishReq.title = etQ.getText().toString();
                editReq.title = etQ.getText().toString();
                //SP操作
                if (!"miniProgram".equalsIgnoreCase(from))
                    PrefsHelper.putString(context, "koc_publish_" + UserSession.getInstance().getUserId(), ApiHelper.toJsonBody(publishReq));
            }
        });
        //问题补充
        etQSub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // String.replace swaps every non-overlapping "\n\n\n" for "\n\n", and the setText
                // call re-enters this watcher until none remain. For example, four newlines become
                // three, then two, so at most one blank line ever sits between paragraphs.
                if (etQSub.getText().toString().contains("\n\n\n")) {
                    etQSub.setText(etQSub.getText().toString().replace("\n\n\n", "\n\n"));
                    etQSub.setSelection(etQSub.getText().toString().length());
                }
                // The colour check uses "<" while truncation uses ">", so the counter turns to the
                // limit colour exactly at maxDescLength.
                tvQSubNum.setTextColor(getResources().getColor((etQSub.getText().toString().length() < maxDescLength) ?
                        R.color.interaction_publish_activity_00e4 : R.color.interaction_publish_activity_00d2));
                if (etQSub.getText().toString().length() > maxDescLength) {
                    ToastUtils.showIconToast(R.mipmap.icon_toast_error, "补充字数限制在" + maxDescLength + "字以内");
                    etQSub.setText(etQSub.getText().toString().substring(0, maxDescLength));
                    etQSub.setSelection(etQSub.getText().toString().length());
                }
                tvQSubNum.setText(etQSub.getText().toString().length() + "/" + maxDescLength);
                // The same body text feeds all three requests, so switching modes needs no copy
                // step before publishing.
                publishReq.description = etQSub.getText().toString();
                answerReq.contentText = etQSub.getText().toString();
                editReq.description = etQSub.getText().toString();

                // Chooses where the draft is saved. A mini-program answer goes into the answer
                // list, and an app question goes into the single question draft.
                if ("miniProgram".equalsIgnoreCase(from)) {
                    //小程序
                    if (params != null && params.writeType != null && params.writeType == 1) return;
                    AnswerStorageBean deStorage;
                    // The same merge runs in onDelete and addImage. The draft for this contentId
                    // is replaced in place when found; otherwise the current answer is put at the
                    // front.
                    if (!TextUtils.isEmpty(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()))) {
                        deStorage = new Gson().fromJson(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()), AnswerStorageBean.class);
                        if (deStorage != null && deStorage.answerList != null && deStorage.answerList.size() > 0) {
                            // findAnswerIndex returns -1 for an empty contentId, so such an answer
                            // is always added as a new front entry instead of overwriting one.
                            int index = findAnswerIndex(answerReq.contentId, deStorage);
                            if (index != -1) deStorage.answerList.set(index, answerReq);
                            else {
                                List<InteractionPublishReq> list = new ArrayList<>();
                                list.add(answerReq);
                                // When four or more drafts exist, only the first three are kept
                                // behind the new one. For example, [A,B,C,D] plus E becomes
                                // [E,A,B,C]. With fewer, all are kept, so [A,B] plus E becomes
                                // [E,A,B].
                                if (deStorage.answerList.size() >= 4) {
                                    for (int i = 0; i < deStorage.answerList.size(); i++) {
                                        if (i < 3) list.add(deStorage.answerList.get(i));
                                    }
                                    deStorage.answerList.clear();
                                    deStorage.answerList.addAll(list);
                                } else {
                                    list.addAll(deStorage.answerList);
                                    deStorage.answerList.clear();
                                    deStorage.answerList.addAll(list);
                                }
                            }
                        } else {
                            // An unreadable or empty stored list is replaced by a fresh list
                            // holding only the current answer.
                            deStorage = new AnswerStorageBean();
                            deStorage.answerList = new ArrayList<>();
                            deStorage.answerList.add(answerReq);
                        }
                    } else {
                        deStorage = new AnswerStorageBean();
                        deStorage.answerList = new ArrayList<>();
                        deStorage.answerList.add(answerReq);
                    }
                    // Written on every keystroke, so the draft always matches the visible body.
                    PrefsHelper.putString(context, "koc_answer_" + UserSession.getInstance().getUserId(), ApiHelper.toJsonBody(deStorage));
                } else
                    PrefsHelper.putString(context, "koc_publish_" + UserSession.getInstance().getUserId(), ApiHelper.toJsonBody(publishReq));
            }
        });

        //linearLayout监听键盘
        llLinkage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Captured before any keyboard shift, so every later layout pass measures from the
                // resting position rather than adding shifts together.
                float transY = llLinkage.getTranslationY();
                // Registered only once, because the outer listener removes itself after its first
                // call. This inner one then runs on every layout of llRoot.
                llRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    Rect r = new Rect();
                    //r将则会获得当前页面可视区域矩阵
                    llRoot.getWindowVisibleDisplayFrame(r);
                    //获取屏幕的高度
                    int screenHeight = llRoot.getRootView().getHeight();
                    //计算键盘的高度
                    int heightDifference = screenHeight - r.bottom;
                    //键盘的高度除以屏幕高度必须大于0.15才算键盘弹出
                    double visibleRatio = 0.15;
                    // The keyboard counts as open when it covers more than 15% of the root height.
                    // For example, with a height of 2400, bottom 1500 leaves 900, which is over
                    // 360, so the bar moves up by 900 minus 60dp. At density 3 that is 900 - 180 =
                    // 720px.
                    if (heightDifference > (screenHeight * visibleRatio))
                        llLinkage.setTranslationY(transY - (heightDifference - DensityUtils.dp2px(context, 60f)));
                    else
                        llLinkage.setTranslationY(transY);
                });
                // Removing this listener after the first pass keeps the inner llRoot listener from
                // being added again on every layout.
                llLinkage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        //添加图片按钮
        addImage("ADD_IMG");

        //小程序进入
        if ("miniProgram".equalsIgnoreCase(from) && params != null) {
            // writeType 1 means question mode: the title is editable, the body is capped at 300,
            // and the vote and answer markers are hidden.
            if (params.writeType != null && params.writeType == 1) {
                tvToolbarTitle.setText("提问");

                etQ.setEnabled(true);
                etQSub.setHint("补充说明");
                maxDescLength = 300;

                etQ.setTextColor(context.getResources().getColor(R.color.interaction_publish_activity_00dc));
                tvQNum.setVisibility(View.VISIBLE);
                tvVoteinfoTxt.setVisibility(View.GONE);
                ivIsQFlag.setVisibility(View.GONE);
                // Clears the title frame background, which answer mode replaces with a drawable.
                llEtQ.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);

                // A contentId means the question already exists, so its fields fill editReq.
                // Setting the texts also runs both watchers, which copy them into editReq again.
                if (!TextUtils.isEmpty(params.contentId)) {
                    //修改问题
                    editReq.id = params.contentId;
                    editReq.title = params.title;
                    if (!TextUtils.isEmpty(editReq.title)) etQ.setText(editReq.title);
                    editReq.description = params.description;
                    if (!TextUtils.isEmpty(editReq.description)) etQSub.setText(editReq.description);
                    // This list is rebuilt by the addImage calls at the end of the mini-program
                    // branch, which append the same params.contentPics.
                    editReq.contentPics = params.contentPics;
                }
            } else {
                // Any writeType other than 1, including null, is answer mode. The bar title comes
                // from params only when one is given.
                if (!TextUtils.isEmpty(params.navigationTitle))
                    tvToolbarTitle.setText(params.navigationTitle);
                // The title watcher still runs here. A title over 50 characters is cut to 50 with
                // the same toast, and no koc_publish_ draft is written because from is
                // miniProgram.
                etQ.setText(params.title);

                etQ.setEnabled(false);
                etQSub.setHint("写下你的回答");
                // Set before the draft text is restored, so a stored answer up to 600 characters
                // passes the body watcher without being cut.
                maxDescLength = 600;

                etQ.setTextColor(context.getResources().getColor(R.color.account_manager_activity_00e3));
                tvQNum.setVisibility(View.GONE);
                tvVoteinfoTxt.setVisibility(View.GONE);
                ivIsQFlag.setVisibility(View.VISIBLE);
                llEtQ.setBackgroundResource(R.drawable.bg_interaction_publish_activity_007b);
                // A sort of 0 shows the red side. Any other value, including null, shows the blue
                // side.
                if (params.voteInfo != null) {
                    tvVoteinfoTxt.setVisibility(View.VISIBLE);
                    if (params.voteInfo.sort != null && params.voteInfo.sort == 0) {
                        tvVoteinfoTxt.setText("红方: " + params.voteInfo.content);
                        tvVoteinfoTxt.setTextColor(context.getResources().getColor(R.color.interaction_publish_activity_00d2));
                        tvVoteinfoTxt.setBackgroundResource(R.drawable.bg_interaction_publish_activity_0099);
                    } else {
                        tvVoteinfoTxt.setText("蓝方: " + params.voteInfo.content);
                        tvVoteinfoTxt.setTextColor(context.getResources().getColor(R.color.interaction_publish_activity_009f));
                        tvVoteinfoTxt.setBackgroundResource(R.drawable.bg_interaction_publish_activity_006a);
                    }
                }

                // contentId must be set before the lookup below and before any watcher saves a
                // draft, because drafts are matched on it.
                answerReq.contentId = params.contentId;
                //本地答案恢复
                AnswerStorageBean deStorage;
                // Restores a saved answer for this question. answerReq becomes the stored object,
                // and the setText and addImage calls then keep updating and saving that same
                // object.
                if (!TextUtils.isEmpty(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()))) {
                    deStorage = new Gson().fromJson(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()), AnswerStorageBean.class);
                    if (deStorage != null && deStorage.answerList != null && deStorage.answerList.size() > 0) {
                        int index = findAnswerIndex(answerReq.contentId, deStorage);
                        if (index != -1) {
                            answerReq = deStorage.answerList.get(index);
                            // The pictures are copied first because each addImage call gives
                            // answerReq.contentPics a new list. Iterating the copy keeps the loop
                            // stable while images are appended.
                            List<String> tmpImgs = new ArrayList<>();
                            if (answerReq != null) {
                                if (answerReq.contentPics != null && answerReq.contentPics.size() > 0)
                                    tmpImgs.addAll(answerReq.contentPics);
                                if (!TextUtils.isEmpty(answerReq.contentText))
                                    etQSub.setText(answerReq.contentText);
                                for (int i = 0; i < tmpImgs.size(); i++) {
                                    if (!TextUtils.isEmpty(tmpImgs.get(i))) addImage(tmpImgs.get(i));
                                }
                            }
                        }
                    }
                }
            }
            //补充图片
            List<String> tmp = new ArrayList<>();
            // Pictures passed in params are appended in both modes. In answer mode they follow any
            // pictures restored from the draft.
            if (params.contentPics != null && params.contentPics.size() > 0)
                tmp.addAll(params.contentPics);
            for (int i = 0; i < tmp.size(); i++) {
                if (!TextUtils.isEmpty(tmp.get(i))) addImage(tmp.get(i));
            }
            // Skips the app-entry setup below, which would otherwise reset the title, hint and
            // limit.
            return;
        }

        //App进入
        tvToolbarTitle.setText("提问");

        // App entry always asks a new question, with the same view setup as mini-program question
        // mode.
        etQ.setEnabled(true);
        etQSub.setHint("补充说明");
        maxDescLength = 300;

        etQ.setTextColor(context.getResources().getColor(R.color.interaction_publish_activity_00dc));
        tvQNum.setVisibility(View.VISIBLE);
        tvVoteinfoTxt.setVisibility(View.GONE);
        ivIsQFlag.setVisibility(View.GONE);
        llEtQ.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);

        //本地存储恢复
        if (!TextUtils.isEmpty(PrefsHelper.getString(context, "koc_publish_" + UserSession.getInstance().getUserId()))) {
            // The parsed draft replaces publishReq. Its texts are then set into the inputs, whose
            // watchers write them back into this new object and save it again.
            publishReq = new Gson().fromJson(PrefsHelper.getString(context, "koc_publish_" + UserSession.getInstance().getUserId()), InteractionPublishReq.class);
            // The stored pictures are copied before the texts are set and addImage runs, because
            // addImage replaces publishReq.contentPics with a list rebuilt from imagePaths.
            List<String> tmp = new ArrayList<>();
            if (publishReq != null) {
                if (publishReq.contentPics != null && publishReq.contentPics.size() > 0)
                    tmp.addAll(publishReq.contentPics);
                if (!TextUtils.isEmpty(publishReq.title))
                    etQ.setText(publishReq.title);
                if (!TextUtils.isEmpty(publishReq.description))
                    etQSub.setText(publishReq.description);
                for (int i = 0; i < tmp.size(); i++) {
                    if (!TextUtils.isEmpty(tmp.get(i))) addImage(tmp.get(i));
                }
            }
        }
    }

    @Override
    public void onClick() {
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // cannot close the screen twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> finish());
        // The same 500 ms throttle limits duplicate publish requests from quick repeated taps. The
        // loading dialog then covers the screen while a request is running.
        com.jakewharton.rxbinding.view.RxView.clicks(tvPublish).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if ("miniProgram".equalsIgnoreCase(from)) {
                //小程序
                if (params != null && params.writeType != null && params.writeType == 1) {
                    if (TextUtils.isEmpty(params.contentId)) {
                        // The title is trimmed before its length is checked. For example, "  abc "
                        // trims to 3 characters and is rejected, while "abcde" passes.
                        if (TextUtils.isEmpty(publishReq.title) || publishReq.title.trim().length() < 5) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_error, "问题字数限制在5字以上");
                            return;
                        }
                        // No contentId means a new question, sent from publishReq. Otherwise
                        // editReq is sent to the edit endpoint.
                        publishQuestion();
                    } else {
                        if (TextUtils.isEmpty(editReq.title) || editReq.title.trim().length() < 5) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_error, "问题字数限制在5字以上");
                            return;
                        }
                        editQuestion();
                    }
                } else publishAnswer();
            } else {
                //App
                if (TextUtils.isEmpty(publishReq.title) || publishReq.title.trim().length() < 5) {
                    ToastUtils.showIconToast(R.mipmap.icon_toast_error, "问题字数限制在5字以上");
                    return;
                }
                publishQuestion();
            }
        });
    }

    /**
     * 编辑问题
     */
    private void editQuestion() {
        // The loading dialog stays until a callback dismisses it, in both the error and success
        // paths.
        showLoading(context, "发布中...", true);
        com.lzy.okgo.request.base.Request httpRequest = com.lzy.okgo.OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/content/V1/edit"));
        httpRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) httpRequest).upJson(ApiHelper.toJsonBody(editReq));
        httpRequest.execute(new ApiCallback<PublishResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<PublishResultRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PublishResultRes> response) {
                // A null body skips both success and failure handling; only the loading dialog is
                // dismissed.
                PublishResultRes data = response.body();
                if (data != null) {
                    if (data.success) {
                        //小程序发送事件
                        FinclipMsgRes msgRes = new FinclipMsgRes();
                        // Tells the running applet that the edit succeeded, passing the server
                        // result, so the applet can refresh on its side.
                        msgRes.name = "edit_question_success";
                        msgRes.data = data.result;
                        FinAppClient.INSTANCE.getAppletApiManager().sendCustomEvent(KocApplication.appletId, ApiHelper.toJsonBody(msgRes));

                        // The credit path needs needToast true and a creditNum above zero. A null
                        // in either falls through to the plain success toast.
                        if (data.result != null && data.result.needToast != null && data.result.needToast
                                && data.result.creditNum != null && data.result.creditNum > 0) {
                            CreditStorageBean creditStorage;
                            // Stored credit state is reused so hasPop keeps its earlier value.
                            // Without it, a fresh record starts as "0".
                            if (!TextUtils.isEmpty(PrefsHelper.getString(context, "creditStorage")))
                                creditStorage = new Gson().fromJson(PrefsHelper.getString(context, "creditStorage"), CreditStorageBean.class);
                            else {
                                creditStorage = new CreditStorageBean();
                                creditStorage.hasPop = "0";    //未弹窗
                            }
                            creditStorage.creditNum = data.result.creditNum;
                            creditStorage.creditTaskName = data.result.creditTaskName;
                            PrefsHelper.putString(context, "creditStorage", ApiHelper.toJsonBody(creditStorage));
                            // Unlike the two publish methods, this one finishes at once when
                            // hasPop is "0", without calling showCreditDialog.
                            if (creditStorage.hasPop.equalsIgnoreCase("0")) {
                                finish();
                            } else {
                                ToastUtils.showTextToast("发布成功，审核通过后", "+" + data.result.creditNum);
                                // The 2300 ms delay leaves the toast visible before the screen
                                // closes.
                                new Handler().postDelayed(() -> {
                                    finish();
                                }, 2300);
                            }
                        } else {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_success, "编辑发布成功");
                            new Handler().postDelayed(() -> {
                                finish();
                            }, 2300);
                        }
                    } else {
                        // On a server-side failure the screen stays open with its inputs intact,
                        // and a toast appears only when errorMessage is non-empty.
                        if (!TextUtils.isEmpty(data.errorMessage))
                            ToastUtils.showIconToast(null, data.errorMessage);
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * 发布问题
     */
    private void publishQuestion() {
        showLoading(context, "发布中...", true);
        // Posts publishReq to the question publish endpoint. editQuestion and publishAnswer follow
        // the same request and callback shape.
        com.lzy.okgo.request.base.Request httpRequest = com.lzy.okgo.OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/content/V1/publish"));
        httpRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) httpRequest).upJson(ApiHelper.toJsonBody(publishReq));
        httpRequest.execute(new ApiCallback<PublishResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<PublishResultRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PublishResultRes> response) {
                PublishResultRes data = response.body();
                if (data != null) {
                    if (data.success) {
                        // Posts app event code 1032 with the result. The applet custom event used
                        // by the other two methods is not sent here.
                        EventPoster.postCodeWithData(1032, data.result);    //发送发布成功事件
                        //SP发布页置空
                        if (!"miniProgram".equalsIgnoreCase(from))
                            PrefsHelper.putString(context, "koc_publish_" + UserSession.getInstance().getUserId(), "");
                        if (data.result != null && data.result.needToast != null && data.result.needToast
                                && data.result.creditNum != null && data.result.creditNum > 0) {
                            CreditStorageBean creditStorage;
                            if (!TextUtils.isEmpty(PrefsHelper.getString(context, "creditStorage")))
                                creditStorage = new Gson().fromJson(PrefsHelper.getString(context, "creditStorage"), CreditStorageBean.class);
                            else {
                                creditStorage = new CreditStorageBean();
                                creditStorage.hasPop = "0";    //未弹窗
                            }
                            creditStorage.creditNum = data.result.creditNum;
                            creditStorage.creditTaskName = data.result.creditTaskName;
                            PrefsHelper.putString(context, "creditStorage", ApiHelper.toJsonBody(creditStorage));
                            // "0" means the credit dialog has not been shown yet, so it is shown
                            // once. showCreditDialog then stores "1", and later rewards get the
                            // toast instead.
                            if (creditStorage.hasPop.equalsIgnoreCase("0")) {
                                showCreditDialog(creditStorage);
                            } else {
                                ToastUtils.showTextToast("发布成功，审核通过后", "+" + data.result.creditNum);
                                new Handler().postDelayed(() -> {
                                    finish();
                                }, 2300);
                            }
                        } else {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_success, "提问发布成功");
                            new Handler().postDelayed(() -> {
                                finish();
                            }, 2300);
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.errorMessage))
                            ToastUtils.showIconToast(null, data.errorMessage);
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * 发布回答
     */
    private void publishAnswer() {
        // Posts answerReq, whose contentId ties the answer to its question.
        showLoading(context, "发布中...", true);
        com.lzy.okgo.request.base.Request httpRequest = com.lzy.okgo.OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/answer/V1/publish"));
        httpRequest.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) httpRequest).upJson(ApiHelper.toJsonBody(answerReq));
        httpRequest.execute(new ApiCallback<PublishAnswerRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<PublishAnswerRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PublishAnswerRes> response) {
                PublishAnswerRes data = response.body();
                if (data != null) {
                    if (data.success) {
                        //小程序发送事件
                        FinclipMsgRes msgRes = new FinclipMsgRes();
                        // Tells the running applet that the answer was published, passing the
                        // server result.
                        msgRes.name = "write_answer_success";
                        msgRes.data = data.result;
                        FinAppClient.INSTANCE.getAppletApiManager().sendCustomEvent(KocApplication.appletId, ApiHelper.toJsonBody(msgRes));

                        if (data.result != null && data.result.needToast != null && data.result.needToast
                                && data.result.creditNum != null && data.result.creditNum > 0) {
                            CreditStorageBean creditStorage;
                            if (!TextUtils.isEmpty(PrefsHelper.getString(context, "creditStorage")))
                                creditStorage = new Gson().fromJson(PrefsHelper.getString(context, "creditStorage"), CreditStorageBean.class);
                            else {
                                creditStorage = new CreditStorageBean();
                                creditStorage.hasPop = "0";    //未弹窗
                            }
                            creditStorage.creditNum = data.result.creditNum;
                            creditStorage.creditTaskName = data.result.creditTaskName;
                            PrefsHelper.putString(context, "creditStorage", ApiHelper.toJsonBody(creditStorage));
                            if (creditStorage.hasPop.equalsIgnoreCase("0")) {
                                showCreditDialog(creditStorage);
                            } else {
                                ToastUtils.showTextToast("发布成功，审核通过后", "+" + data.result.creditNum);
                                new Handler().postDelayed(() -> {
                                    finish();
                                }, 2300);
                            }
                        } else {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_success, "发布回答成功");
                            new Handler().postDelayed(() -> {
                                finish();
                            }, 2300);
                        }
                        //回答发布本地置空
                        if (!TextUtils.isEmpty(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()))) {
                            AnswerStorageBean deStorage = new Gson().fromJson(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()), AnswerStorageBean.class);
                            if (deStorage != null && deStorage.answerList != null && deStorage.answerList.size() > 0) {
                                // Only the draft with this contentId is removed. The list is
                                // written back even when nothing matched, and an empty list is
                                // then stored.
                                int index = findAnswerIndex(answerReq.contentId, deStorage);
                                if (index != -1) deStorage.answerList.remove(index);
                                PrefsHelper.putString(context, "koc_answer_" + UserSession.getInstance().getUserId(), ApiHelper.toJsonBody(deStorage));
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.errorMessage))
                            ToastUtils.showIconToast(null, data.errorMessage);
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * 展示弹窗
     */
    private void showCreditDialog(CreditStorageBean creditStorage) {
        // Opened only from the publish success paths, with the credit record that was just saved.
        CreditDialog dialog = new CreditDialog(context);
        dialog.build();
        dialog.showCredit(creditStorage);
        // Not cancelable, so the user must pick one of the two buttons. Both buttons dismiss it
        // and close this screen.
        dialog.setCancelable(false);
        dialog.setGotoListener("", view -> {
            // Opens the points screen before this one finishes, so the user lands there instead of
            // the previous screen.
            context.startActivity(new Intent(context, PointsActivity.class));
            dialog.dismiss();
            finish();
        });
        dialog.setCloseListener("", view -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
        //弹窗展示置1
        creditStorage.hasPop = "1";
        PrefsHelper.putString(context, "creditStorage", ApiHelper.toJsonBody(creditStorage));
    }

    /**
     * 添加图片（统一处理图片列表）
     */
    public void addImage(String path) {
        // The new path is first added after the old sentinel, then the list is rebuilt with the
        // sentinel last. For example, ["a","ADD_IMG"] plus "b" becomes ["a","ADD_IMG","b"], then
        // ["a","b"], then ["a","b","ADD_IMG"]. Empty entries are dropped along the way.
        imagePaths.add(path);    //本地添加/回显

        List<String> tmp = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {    //列表不包含“ADD_IMG”
            if (!TextUtils.isEmpty(imagePaths.get(i)) && !imagePaths.get(i).equalsIgnoreCase("ADD_IMG"))
                tmp.add(imagePaths.get(i));
        }

        //赋值（兼容本地存储和接口）
        publishReq.contentPics = new ArrayList<>();
        // Each request gets its own new list with the same image entries, so later edits to one
        // request's list do not reach the others.
        answerReq.contentPics = new ArrayList<>();
        publishReq.contentPics.addAll(tmp);
        answerReq.contentPics.addAll(tmp);
        editReq.contentPics = new ArrayList<>();
        editReq.contentPics.addAll(tmp);

        tmp.add("ADD_IMG");    //添加本地"加入按钮"
        // The list is cleared and refilled in place instead of reassigned, because the adapter
        // holds this same list object.
        imagePaths.clear();
        imagePaths.addAll(tmp);

        if (imgsAdapter == null) {
            // The adapter is built on the first call, from initView with only the sentinel. Later
            // calls only refresh it.
            imgsAdapter = new InteractionPublishImgsAdapter(context, imagePaths);
            imgsAdapter.setListener(new InteractionPublishImgsAdapter.OnImageActionListener() {
                @Override
                public void onDelete(int position) {
                    // Rebuilds the list without the tapped position, then updates all three
                    // requests and the draft just as the watchers and addImage do.
                    List<String> temp_imgs = new ArrayList<>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (i != position) temp_imgs.add(imagePaths.get(i));
                    }
                    imagePaths.clear();
                    imagePaths.addAll(temp_imgs);
                    if (imgsAdapter != null) imgsAdapter.notifyDataSetChanged();

                    publishReq.contentPics = new ArrayList<>();
                    answerReq.contentPics = new ArrayList<>();
                    editReq.contentPics = new ArrayList<>();

                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (!TextUtils.isEmpty(imagePaths.get(i)) && !imagePaths.get(i).equalsIgnoreCase("ADD_IMG")) {
                            publishReq.contentPics.add(imagePaths.get(i));    //兼容本地存储和接口
                            answerReq.contentPics.add(imagePaths.get(i));
                            editReq.contentPics.add(imagePaths.get(i));
                        }
                    }

                    //本地存储
                    if ("miniProgram".equalsIgnoreCase(from)) {
                        //小程序
                        if (params != null && params.writeType != null && params.writeType == 1)
                            return;
                        AnswerStorageBean deStorage;
                        if (!TextUtils.isEmpty(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()))) {
                            deStorage = new Gson().fromJson(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()), AnswerStorageBean.class);
                            if (deStorage != null && deStorage.answerList != null && deStorage.answerList.size() > 0) {
                                int index = findAnswerIndex(answerReq.contentId, deStorage);
                                if (index != -1) deStorage.answerList.set(index, answerReq);
                                else {
                                    List<InteractionPublishReq> list = new ArrayList<>();
                                    list.add(answerReq);
                                    if (deStorage.answerList.size() >= 4) {
                                        for (int i = 0; i < deStorage.answerList.size(); i++) {
                                            if (i < 3) list.add(deStorage.answerList.get(i));
                                        }
                                        deStorage.answerList.clear();
                                        deStorage.answerList.addAll(list);
                                    } else {
                                        list.addAll(deStorage.answerList);
                                        deStorage.answerList.clear();
                                        deStorage.answerList.addAll(list);
                                    }
                                }
                            } else {
                                deStorage = new AnswerStorageBean();
                                deStorage.answerList = new ArrayList<>();
                                deStorage.answerList.add(answerReq);
                            }
                        } else {
                            deStorage = new AnswerStorageBean();
                            deStorage.answerList = new ArrayList<>();
                            deStorage.answerList.add(answerReq);
                        }
                        PrefsHelper.putString(context, "koc_answer_" + UserSession.getInstance().getUserId(), ApiHelper.toJsonBody(deStorage));
                    } else
                        PrefsHelper.putString(context, "koc_publish_" + UserSession.getInstance().getUserId(), ApiHelper.toJsonBody(publishReq));
                }

                @Override
                public void onClick(int position) {
                    // Tapping the sentinel adds images; tapping any other cell opens the preview.
                    if ("ADD_IMG".equalsIgnoreCase(imagePaths.get(position))) {
                        // The sentinel is always in the list, so fewer than 10 entries means at
                        // most 8 real images, leaving room for at least one more. For example, 9
                        // images plus the sentinel makes 10, and only the toast appears.
                        if (imagePaths.size() < 10) {
                            if (EasyPermissions.hasPermissions(context, permissions)) {
                                openImagePicker();
                            } else {
                                DefaultDialog dialog_permission = new DefaultDialog(activity);
                                dialog_permission.build();
                                dialog_permission.setCancelable(true);
                                dialog_permission.setTitle("权限使用说明");
                                dialog_permission.setMessage("需要申请相机、存储权限，用于拍照及相册图片上传以发布提问服务！", R.color.account_manager_activity_00e3, 14);
                                // Confirming opens the picker directly, and cancelling does
                                // nothing.
                                dialog_permission.setPositiveButton("确定", view -> {
                                    openImagePicker();
                                });
                                dialog_permission.setNegativeButton("取消", view -> {

                                });
                                dialog_permission.show();
                            }
                        } else ToastUtils.showIconToast(R.mipmap.icon_toast_error, "图片限制在9张以内");
                    } else {
                        // The preview list leaves out the sentinel. It sits last, so each real
                        // image keeps the same position in both lists.
                        ArrayList<String> tempList = new ArrayList<>();
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (!TextUtils.isEmpty(imagePaths.get(i)) && !"ADD_IMG".equalsIgnoreCase(imagePaths.get(i)))
                                tempList.add(imagePaths.get(i));
                        }
                        ActivityRouter.openImageViewer(context, position, tempList);
                    }
                }
            });
            rvImgs.setAdapter(imgsAdapter);
        } else {
            // Activity.runOnUiThread runs the refresh at once on the main thread and posts it
            // there from any other thread, such as the upload callbacks that reach addImage.
            runOnUiThread(() -> {
                imgsAdapter.notifyDataSetChanged();
                // Scrolls to the last index, the sentinel, so the add cell stays in view after
                // images are added.
                layoutManager.scrollToPosition(imagePaths.size() - 1);
            });
        }

        // The initial "ADD_IMG" call in initView skips storage, so opening the screen writes no
        // draft before any restore.
        if (!path.equalsIgnoreCase("ADD_IMG")) {
            //本地存储 - 回答、提问
            if ("miniProgram".equalsIgnoreCase(from)) {
                //小程序
                if (params != null && params.writeType != null && params.writeType == 1)
                    return;
                AnswerStorageBean deStorage;
                if (!TextUtils.isEmpty(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()))) {
                    deStorage = new Gson().fromJson(PrefsHelper.getString(context, "koc_answer_" + UserSession.getInstance().getUserId()), AnswerStorageBean.class);
                    if (deStorage != null && deStorage.answerList != null && deStorage.answerList.size() > 0) {
                        int index = findAnswerIndex(answerReq.contentId, deStorage);
                        if (index != -1) deStorage.answerList.set(index, answerReq);
                        else {
                            List<InteractionPublishReq> list = new ArrayList<>();
                            list.add(answerReq);
                            if (deStorage.answerList.size() >= 4) {
                                for (int i = 0; i < deStorage.answerList.size(); i++) {
                                    if (i < 3) list.add(deStorage.answerList.get(i));
                                }
                                deStorage.answerList.clear();
                                deStorage.answerList.addAll(list);
                            } else {
                                list.addAll(deStorage.answerList);
                                deStorage.answerList.clear();
                                deStorage.answerList.addAll(list);
                            }
                        }
                    } else {
                        deStorage = new AnswerStorageBean();
                        deStorage.answerList = new ArrayList<>();
                        deStorage.answerList.add(answerReq);
                    }
                } else {
                    deStorage = new AnswerStorageBean();
                    deStorage.answerList = new ArrayList<>();
                    deStorage.answerList.add(answerReq);
                }
                PrefsHelper.putString(context, "koc_answer_" + UserSession.getInstance().getUserId(), ApiHelper.toJsonBody(deStorage));
            } else
                PrefsHelper.putString(context, "koc_publish_" + UserSession.getInstance().getUserId(), ApiHelper.toJsonBody(publishReq));
        }
    }

    /**
     * 选择图片并上传OSS
     */
    private void openImagePicker() {
        // Opens PictureSelector for images only. Its result starts an upload batch instead of
        // adding paths at once.
        PictureSelector.create(InteractionPublishActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMinSelectNum(1)
                .setMaxSelectNum(10 - imagePaths.size())
                .isDisplayCamera(true)         // 是否显示拍照按钮 true or false
                .isPreviewImage(true)          // 是否可预览图片 true or false
                .isSelectZoomAnim(true)        // 图片列表点击 缩放效果
                .isGif(false)                  // 是否显示gif
                .setCompressEngine(new LubanCompressEngine(20 * 1024))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // Clearing starts a new batch, so allUploaded judges only the files
                            // picked this time.
                            uploadList.clear();
                            //多张一起上传OSS
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia media = result.get(i);
                                String avatarPath;
                                // A cropped but uncompressed image uploads its crop, and any
                                // compressed image uploads its compressed file. Otherwise the real
                                // path is used.
                                if (media.isCut() && !media.isCompressed()) {
                                    avatarPath = media.getCutPath();    //裁剪过
                                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                    avatarPath = media.getCompressPath();    //压缩过
                                } else {
                                    avatarPath = media.getRealPath();    //原图
                                }
                                File uploadFile = new File(avatarPath);
                                if (uploadFile.exists()) {
                                    UploadImgRes uploadImgRes = new UploadImgRes();
                                    // The index and current time make each name unique within the
                                    // batch, and upload results are matched back to entries by
                                    // this name.
                                    uploadImgRes.fileName = "Contoso_" + i + "_" + System.currentTimeMillis() + AppUtils.getFileExtension(avatarPath);
                                    uploadImgRes.filePath = avatarPath;
                                    uploadList.add(uploadImgRes);
                                } else {
                                    // A missing file is left out of the batch, so the batch can
                                    // still finish without it.
                                    ToastUtils.showIconToast(null, "文件地址不存在！");
                                }
                            }
                            // The loading dialog is shown only when something will upload. It is
                            // dismissed when allUploaded first reports true.
                            if (uploadList.size() > 0)
                                showLoading(context, null, false);
                            // Uploads start only after the whole batch is listed, so allUploaded
                            // never judges a partly built list as complete.
                            for (int i = 0; i < uploadList.size(); i++) {
                                uploader.uploadFile(uploadList.get(i).fileName, uploadList.get(i).filePath);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 查找本地答案
     */
    public int findAnswerIndex(String contentId, AnswerStorageBean deStorage) {
        int index = -1;
        if (TextUtils.isEmpty(contentId) || deStorage == null || deStorage.answerList == null || deStorage.answerList.size() <= 0)
            return index;
        for (int i = 0; i < deStorage.answerList.size(); i++) {
            if (contentId.equalsIgnoreCase(deStorage.answerList.get(i).contentId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Left empty; all loading and restoring happens in initView.
     */
    @Override
    public void initData() {

    }

    // the OSS client reports each file on its own thread: one report at a time, so only the batch's last one finishes it
    @Override
    public synchronized void onUploadSuccess(String fileName, String ossUrl) {
        // Every entry with this name is marked uploaded and given its URL. The flag set here moves
        // the entry out of the pending null state.
        for (int i = 0; i < uploadList.size(); i++) {
            if (uploadList.get(i).fileName.equals(fileName)) {
                uploadList.get(i).url = ossUrl;
                uploadList.get(i).upload = true;
            }
        }
        // Runs only once no entry is pending. URLs are then added in the order the files were
        // picked, not the order reports arrived: if reports come for files 2, 0, 1, the images are
        // still added 0, 1, 2.
        if (allUploaded(uploadList)) {
            Logger.d("上传Aliyun完毕");
            dismissLoading();
            //开始将新图添加到列表
            for (int i = 0; i < uploadList.size(); i++) {
                if (uploadList.get(i).upload != null && uploadList.get(i).upload && !TextUtils.isEmpty(uploadList.get(i).url))
                    addImage(uploadList.get(i).url);
            }
        }
    }

    @Override
    public synchronized void onUploadFailure(String fileName, String error) {
        for (int i = 0; i < uploadList.size(); i++) {
            if (uploadList.get(i).fileName.equals(fileName)) {
                uploadList.get(i).upload = false;
            }
        }
        if (allUploaded(uploadList)) {
            dismissLoading();
            //开始将新图添加到列表
            for (int i = 0; i < uploadList.size(); i++) {
                if (uploadList.get(i).upload != null && uploadList.get(i).upload && !TextUtils.isEmpty(uploadList.get(i).url))
                    addImage(uploadList.get(i).url);
            }
        }
    }

    //确认全部文件上传完毕
    private boolean allUploaded(List<UploadImgRes> list) {
        boolean flag = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).upload == null) flag = false;
        }
        return flag;
    }
}
