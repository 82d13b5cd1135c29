package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.AddressRes;
import com.bravatro.recommend.modules.minePage.activity.AddressEditActivity;
import com.bravatro.recommend.modules.minePage.activity.AddressManagerActivity;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Delivery addresses from the settings screen's entry: added, edited and deleted at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private StubServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = new StubServer();
        System.setProperty(StubServer.BASE_URL_PROPERTY, server.start());
        MineTabTest.logIn(server);
        server.add("regions", "{\"id\":\"330000\",\"name\":\"浙江省\",\"childList\":[{\"id\":\"330100\",\"name\":\"杭州市\","
                + "\"childList\":[{\"id\":\"330102\",\"name\":\"上城区\",\"childList\":[]}]}]}");
    }

    @After
    public void stopServer() {
        MineTabTest.settleRequests();
        System.clearProperty(StubServer.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void addressIsAddedEditedAndDeleted() {
        // SettingActivity's address entry
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        waitFor(() -> true);

        manager.findViewById(R.id.ll_address_add).performClick();
        AddressEditActivity add = open(manager);
        // the editor loads the regions from the server first
        waitFor(() -> KocApplication.eventPickerItems.size() > 0);
        ((EditText) add.findViewById(R.id.et_name)).setText("林小");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000009");
        add.findViewById(R.id.ll_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddressPicker picker = (AddressPicker) ShadowDialog.getLatestDialog();
        waitFor(() -> picker.getWheelLayout().getProvinceWheelView().getCurrentItem() != null);
        picker.getOkView().performClick();
        ((EditText) add.findViewById(R.id.et_address_more)).setText("文三路1号");
        add.findViewById(R.id.tv_save).performClick();
        waitFor(() -> manager.addresses.size() == 1);
        AddressRes.ResultBean saved = manager.addresses.get(0);
        assertEquals("林小", saved.name);
        assertEquals("文三路1号", saved.address);
        assertEquals("上城区", saved.districtName);

        // the row's edit action opens the editor with the address
        Intent edit = new Intent(manager, AddressEditActivity.class).putExtra("data", saved);
        AddressEditActivity editor = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_address_more)).setText("文二路2号");
        editor.findViewById(R.id.tv_save).performClick();
        waitFor(() -> manager.addresses.size() == 1 && "文二路2号".equals(manager.addresses.get(0).address));

        AddressEditActivity deleter = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent(manager, AddressEditActivity.class).putExtra("data", manager.addresses.get(0))).setup().get();
        deleter.findViewById(R.id.ll_toolbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineTabTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitFor(() -> manager.addresses.isEmpty());
    }

    private static AddressEditActivity open(AddressManagerActivity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AddressEditActivity> c = Robolectric.buildActivity(AddressEditActivity.class, next).setup();
        return c.get();
    }
}
