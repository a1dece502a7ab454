/*
 * Builds SMS-received intents in the platform's shape (an Object[] of PDU byte arrays under
 * "pdus", with format "3gpp") and passes them straight to SMSBroadcastReceiver.onReceive,
 * collecting every code the listener receives. pdu places each body after a fixed 17-byte header.
 * The cases cover a code inside a sentence, a code after a longer run of digits, a code split over
 * two PDUs, and a body with no code.
 */
package com.util.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The verification code reaches RegisterActivity's listener from the SMS body or bodies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SMSBroadcastReceiverTest {

    /** A GSM SMS-DELIVER PDU from 10690 with a UCS-2 body. */
    public static byte[] pdu(String body) {
        // UTF-16BE gives two bytes per character; "欢迎注册" becomes 8 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The last of the 17 header bytes holds the body's byte count, so "欢迎注册" gives a 25-byte
        // PDU.
        out.write(new byte[] {0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x96, (byte) 0xF0, 0x00, 0x08,
                0x61, 0x21, 0x51, 0x21, 0x43, 0x65, 0x00, (byte) text.length}, 0, 17);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    /**
     * Each body becomes one PDU, in order, all in the same intent, so the receiver sees them as
     * one delivery.
     */
    private static List<String> receive(String... bodies) {
        Object[] pdus = new Object[bodies.length];
        for (int i = 0; i < bodies.length; i++) {
            pdus[i] = pdu(bodies[i]);
        }
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", pdus);
        intent.putExtra("format", "3gpp");
        final List<String> codes = new ArrayList<String>();
        SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();
        // Each code the receiver passes to its listener is appended to the list.
        receiver.setOnReceivedMessageListener(codes::add);
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        return codes;
    }

    @Test
    public void extractsTheCodeFromTheBodies() {
        assertEquals("[482913]", receive("【通告】您的验证码是482913，5分钟内有效。").toString());
        // Only 4821 is expected; the 11-digit phone number that comes first is not taken as the
        // code.
        assertEquals("[4821]", receive("客服电话13800138000，验证码4821").toString());
        // Neither part holds the whole code; 123456 appears only when the bodies are joined in
        // order.
        assertEquals("a code split over two parts", "[123456]", receive("验证码12", "3456，请勿泄露").toString());
        assertTrue(receive("欢迎注册").isEmpty());
    }
}
