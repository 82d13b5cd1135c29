package com.bravatro.recommend.modules.minePage;

import static com.bravatro.recommend.modules.minePage.MineTabTest.waitFor;
import static com.bravatro.recommend.modules.minePage.MineTabTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.AddressRes;
import com.bravatro.recommend.modules.minePage.activity.AddressEditActivity;
import com.bravatro.recommend.modules.minePage.activity.AddressManagerActivity;
import com.bravatro.recommend.modules.minePage.activity.SettingActivity;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Delivery addresses from the settings screen's entry: added, edited and deleted by touch at the stand-in. */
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
    public void twoAddressesAreAddedOneEditedAndOneDeletedByTouch() {
        SettingActivity settings = MineTabTest.openFromMineTab(MineTabTest.mineTab(), "设置", SettingActivity.class);
        tap(settings, Screens.shown(settings, "收货地址"));
        AddressManagerActivity manager = Screens.next(settings, AddressManagerActivity.class);
        waitFor(MineTabTest::noRequestsRunning);

        // the empty list offers its add entry, a list with rows the bar below it
        fill(open(manager, Screens.shown(manager, "新建收货地址")), "林小", "文三路1号");
        waitFor(() -> manager.addresses.size() == 1);
        AddressRes.ResultBean saved = manager.addresses.get(0);
        assertEquals("林小", saved.name);
        assertEquals("上城区", saved.districtName);
        fill(open(manager, manager.findViewById(R.id.ll_op)), "王大", "文二路2号");
        waitFor(() -> manager.addresses.size() == 2);

        // each row's edit action opens the editor with its address
        AddressEditActivity editor = open(manager, row(manager, "林小 13800000009").findViewById(R.id.iv_edit));
        EditText more = editor.findViewById(R.id.et_address_more);
        assertEquals("文三路1号", more.getText().toString());
        more.setText("文三路3号");
        tap(editor, Screens.shown(editor, "保存"));
        waitFor(() -> manager.addresses.size() == 2 && manager.addresses.stream().anyMatch(x -> "文三路3号".equals(x.address)));

        AddressEditActivity deleter = open(manager, row(manager, "王大 13800000009").findViewById(R.id.iv_edit));
        tap(deleter, Screens.shown(deleter, "删除"));
        Screens.tap(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        waitFor(() -> manager.addresses.size() == 1 && "林小".equals(manager.addresses.get(0).name));
    }

    /** Fills the new address's fields, picks its region and saves it. */
    private static void fill(AddressEditActivity add, String name, String street) {
        // the editor loads the regions from the server first
        waitFor(() -> KocApplication.eventPickerItems.size() > 0);
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000009");
        tap(add, Screens.shown(add, "所在地区"));
        AddressPicker picker = (AddressPicker) ShadowDialog.getLatestDialog();
        waitFor(() -> picker.getWheelLayout().getProvinceWheelView().getCurrentItem() != null);
        Screens.tap(picker.getOkView());
        ((EditText) add.findViewById(R.id.et_address_more)).setText(street);
        tap(add, Screens.shown(add, "保存"));
    }

    /** The list row that shows this text. */
    private static View row(AddressManagerActivity manager, String text) {
        View v = Screens.shown(manager, text);
        while (v.getId() != R.id.ll_item) v = (View) v.getParent();
        return v;
    }

    private static AddressEditActivity open(AddressManagerActivity from, View control) {
        tap(from, control);
        return Screens.next(from, AddressEditActivity.class);
    }
}
