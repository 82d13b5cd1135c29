package com.bravatro.recommend.views.customTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field of the login, bind-phone, password and search screens. Phone numbers get their
 * 3-4-4 spacing from a GroupSpacingTextWatcher that the screen adds.
 */
@SuppressLint("AppCompatCustomView")
public class KocPhoneEditText extends EditText {

    public KocPhoneEditText(Context context) {
        super(context);
    }

    public KocPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KocPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
