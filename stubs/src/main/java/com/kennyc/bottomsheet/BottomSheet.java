// Stand-in for Kenny Campagna's BottomSheet library (com.kennyc:bottomsheet), which no registry
// here serves: a dialog at the bottom (or right) of the screen listing menu items, or holding a
// given view; choosing an item tells the listener and closes the sheet.
package com.kennyc.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends Dialog {
    private BottomSheetListener listener;
    private int dismissEvent = BottomSheetListener.DISMISS_EVENT_MANUAL;

    private BottomSheet(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        View content = builder.view;
        if (content == null) {
            LinearLayout list = new LinearLayout(builder.context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (MenuItem item : builder.items) {
                TextView row = new TextView(builder.context);
                row.setText(item.getTitle());
                row.setGravity(Gravity.CENTER);
                row.setPadding(0, 40, 0, 40);
                row.setOnClickListener(v -> {
                    dismissEvent = BottomSheetListener.DISMISS_EVENT_ITEM_SELECTED;
                    if (listener != null) listener.onSheetItemSelected(this, item, null);
                    dismiss();
                });
                list.addView(row);
            }
            content = list;
        }
        setContentView(content);
        setOnShowListener(d -> {
            if (listener != null) listener.onSheetShown(this, null);
        });
        setOnDismissListener(d -> {
            if (listener != null) listener.onSheetDismissed(this, null, dismissEvent);
        });
        if (getWindow() != null) {
            getWindow().setGravity(builder.right ? Gravity.END : Gravity.BOTTOM);
        }
    }

    @Override
    public void show() {
        dismissEvent = BottomSheetListener.DISMISS_EVENT_MANUAL;
        super.show();
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class Builder {
        private final Context context;
        private final int style;
        private final List<MenuItem> items = new ArrayList<>();
        private BottomSheetListener listener;
        private View view;
        private boolean right;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
        }

        public Builder setMenuItems(List<MenuItem> menuItems) {
            items.clear();
            items.addAll(menuItems);
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** Dragging the sheet away is a gesture this stand-in doesn't offer; kept for callers. */
        public Builder enableDrag(boolean enable) {
            return this;
        }

        /** The sheet sits at the right edge instead of the bottom. */
        public Builder isRight(boolean right) {
            this.right = right;
            return this;
        }

        public BottomSheet create() {
            return new BottomSheet(this);
        }

        public BottomSheet show() {
            BottomSheet sheet = create();
            sheet.show();
            return sheet;
        }
    }
}
