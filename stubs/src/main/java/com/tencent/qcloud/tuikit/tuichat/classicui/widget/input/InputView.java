// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): the chat's input bar.
// Sends typed text, opens a panel of the registered sticker groups (a tap sends the sticker) and a "more" panel of
// the added actions (a tap runs the action).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.face.CustomFace;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceGroup;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.InputMoreActionUnit;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InputView extends LinearLayout {
    public interface MessageHandler {
        void sendMessage(TUIMessageBean msg);
    }

    protected EditText textInput;
    protected TextView sendButton;
    protected View faceButton;
    protected View moreButton;
    protected LinearLayout facePanel;
    protected LinearLayout morePanel;

    private final List<InputMoreActionUnit> actions = new ArrayList<>();
    private MessageHandler messageHandler;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.chat_input_layout, this);
        textInput = findViewById(R.id.chat_message_input);
        sendButton = findViewById(R.id.send_btn);
        faceButton = findViewById(R.id.face_btn);
        moreButton = findViewById(R.id.more_btn);
        facePanel = findViewById(R.id.face_panel);
        morePanel = findViewById(R.id.more_panel);

        sendButton.setOnClickListener(v -> {
            String text = textInput.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && messageHandler != null) {
                messageHandler.sendMessage(ChatMessageBuilder.buildTextMessage(text));
                textInput.setText("");
            }
        });
        faceButton.setOnClickListener(v -> togglePanel(facePanel));
        moreButton.setOnClickListener(v -> togglePanel(morePanel));
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void addAction(InputMoreActionUnit action) {
        actions.add(action);
    }

    private void togglePanel(LinearLayout panel) {
        boolean open = panel.getVisibility() != VISIBLE;
        facePanel.setVisibility(GONE);
        morePanel.setVisibility(GONE);
        if (open) {
            if (panel == facePanel) fillFacePanel();
            else fillMorePanel();
            panel.setVisibility(VISIBLE);
        }
    }

    private void fillFacePanel() {
        facePanel.removeAllViews();
        for (FaceGroup group : FaceManager.getFaceGroupList()) {
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(Math.max(group.getPageColumnCount(), 1));
            for (CustomFace face : group.getFaces().values()) {
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setText(face.showName ? face.faceName : "");
                Drawable picture = FaceManager.loadFace(getContext(), face);
                cell.setCompoundDrawables(null, picture, null, null);
                cell.setOnClickListener(v -> {
                    facePanel.setVisibility(GONE);
                    if (messageHandler != null) {
                        messageHandler.sendMessage(ChatMessageBuilder.buildFaceMessage(group.getGroupId(), face.getFaceKey()));
                    }
                });
                grid.addView(cell);
            }
            facePanel.addView(grid);
        }
    }

    private void fillMorePanel() {
        morePanel.removeAllViews();
        List<InputMoreActionUnit> sorted = new ArrayList<>(actions);
        Collections.sort(sorted, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        for (InputMoreActionUnit action : sorted) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(action.getName());
            cell.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            cell.setOnClickListener(v -> {
                morePanel.setVisibility(GONE);
                if (action.getOnClickListener() != null) action.getOnClickListener().onClick();
            });
            morePanel.addView(cell);
        }
    }
}
