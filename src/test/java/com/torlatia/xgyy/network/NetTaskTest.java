/*
 * Calls NetTask.getVerifyThirdCode against the ApiStubServer with a valid and a malformed phone
 * number, and checks the EmptyResult handed to the callback. The request helper turns the
 * asynchronous callback into a return value: it stores the reply in an AtomicReference and polls
 * until that is set.
 */
package com.torlatia.xgyy.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.torlatia.xgyy.TestSupport;
import com.torlatia.xgyy.entity.EmptyResult;
import com.torlatia.xgyy.stub.ApiStubServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NetTask.getVerifyThirdCode asks the server for a binding code. */
@RunWith(RobolectricTestRunner.class)
public class NetTaskTest {

    @Test
    public void getVerifyThirdCodeHandsOnTheServersReply() {
        ApiStubServer server = TestSupport.server();
        EmptyResult sent = request("13700004001");
        assertEquals(1, sent.getCode());
        assertEquals("验证码已发送", sent.getMsg());
        // The server kept a code only for the accepted number; the seven-digit one is refused with
        // code 0 and no code is stored.
        assertNotNull(server.lastCode("13700004001"));

        EmptyResult refused = request("1370000");
        assertEquals(0, refused.getCode());
        assertEquals("手机号格式不正确", refused.getMsg());
        assertNull(server.lastCode("1370000"));
    }

    private static EmptyResult request(String phone) {
        // An AtomicReference carries the reply because the callback and the polling loop may run
        // on different threads.
        AtomicReference<EmptyResult> reply = new AtomicReference<>();
        NetTask.getVerifyThirdCode(phone, new ResultCallback<EmptyResult>() {
            @Override
            public void returnResult(EmptyResult result) {
                reply.set(result);
            }

            @Override
            public void returnError(String message) {
                // An error reply throws at once with the server's message, so it is not mistaken
                // for a reply that never came.
                throw new AssertionError("no reply: " + message);
            }
        });
        TestSupport.waitUntil("the reply", () -> reply.get() != null);
        return reply.get();
    }
}
