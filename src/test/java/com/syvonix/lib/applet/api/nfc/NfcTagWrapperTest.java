package com.syvonix.lib.applet.api.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.syvonix.lib.applet.api.nfc.tech.NdefWrapper;
import com.syvonix.lib.applet.api.nfc.tech.NfcAWrapper;
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An NFC-A tag as the system hands it over (Robolectric stands in for the device), read through its wrapper. */
@RunWith(RobolectricTestRunner.class)
public class NfcTagWrapperTest {

    private static class Answer<T> implements NfcTechWrapper.NfcCallback<T> {
        T result;
        NfcErrorCode error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onFail(NfcErrorCode error, String msg) {
            this.error = error;
        }
    }

    private static Tag nfcATag() {
        Bundle extras = new Bundle();
        extras.putShort("sak", (short) 0x08);
        extras.putByteArray("atqa", new byte[] {0x04, 0x00});
        return Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.NFC_A}, new Bundle[] {extras}, 0L);
    }

    @Test
    public void anNfcATagIsReadThroughItsWrapper() {
        NfcAWrapper wrapper = NfcAWrapper.Factory.fromTag(nfcATag());

        assertEquals("NFC-A", wrapper.getTechName());
        Answer<Short> sak = new Answer<>();
        wrapper.readSak(sak);
        assertEquals(Short.valueOf((short) 0x08), sak.result);
        Answer<byte[]> atqa = new Answer<>();
        wrapper.readAtqa(atqa);
        assertArrayEquals(new byte[] {0x04, 0x00}, atqa.result);
    }

    @Test
    public void whatATagCannotDoAnswersItsErrorCode() {
        NfcAWrapper wrapper = NfcAWrapper.Factory.fromTag(nfcATag());

        Answer<byte[]> message = new Answer<>();
        wrapper.readMessage(message);
        assertEquals(NfcErrorCode.FUNCTION_NOT_SUPPORT, message.error);
        // Robolectric's tag service accepts the connection; a second connect is refused
        Answer<kotlin.Unit> connect = new Answer<>();
        wrapper.connect(connect);
        assertNull(connect.error);
        wrapper.connect(connect);
        assertEquals(NfcErrorCode.TECH_ALREADY_CONNECTED, connect.error);
        // A tag without NDEF has no NDEF wrapper
        assertNull(NdefWrapper.Factory.fromTag(nfcATag()));
    }
}
