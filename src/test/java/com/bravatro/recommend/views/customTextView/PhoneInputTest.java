package com.bravatro.recommend.views.customTextView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone field as LoginActivity sets it up: typed digits are grouped 3-4-4. */
@RunWith(RobolectricTestRunner.class)
public class PhoneInputTest {

    @Test
    public void typedNumberIsGroupedAndCappedAtElevenDigits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KocPhoneEditText phone = new KocPhoneEditText(activity);
        GroupSpacingTextWatcher spacingWatcher = new GroupSpacingTextWatcher(phone);
        spacingWatcher.setGroupSizes(new int[]{3, 4, 4});
        spacingWatcher.setSeparator(' ');
        phone.addTextChangedListener(spacingWatcher);

        for (char digit : "138123456789".toCharArray()) { // one digit too many
            phone.getText().insert(phone.getSelectionStart(), String.valueOf(digit));
        }
        assertEquals("138 1234 5678", phone.getText().toString());
        assertEquals(13, phone.getSelectionStart());
        assertEquals("13812345678", phone.getText().toString().replace(" ", ""));

        // a separator deleted on its own comes back; a deleted digit closes the gap
        phone.getText().delete(8, 9);
        assertEquals("138 1234 5678", phone.getText().toString());
        phone.getText().delete(4, 5);
        assertEquals("138 2345 678", phone.getText().toString());
    }
}
