/*
 * Round-trips a text message through the protobuf form. A MessageDetail holding the text is
 * written into a CommonPB.Msg builder with fillBuilder, serialised to bytes and parsed again, so
 * only wire fields survive. A fresh MessageDetail loads status and time with load, and its content
 * is rebuilt separately by parseMessage and set with setImMessage. Last, a copy with content type
 * image but a text body parses as the unsupported-type tip.
 */
package com.common.gmacs.parse.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.gmacs.R;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.utils.GmacsEnvi;
import com.dalsarix.gmacs.proto.CommonPB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A message through the libgmacs bridge's protobuf form (CommonPB.Msg) and back; a body whose JSON type differs
 * from the content type reads as the "not supported" tip.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {

    @Test
    public void textSurvivesTheProtobufFormAndMismatchedTypesBecomeATip() throws Exception {
        GmacsEnvi.initialize(RuntimeEnvironment.getApplication());
        MessageDetail out = new MessageDetail(new Message());
        IMTextMsg text = new IMTextMsg();
        text.mMsg = "你好";
        out.setImMessage(text);
        out.setSendStatus(CommonPB.SendStatus.MSG_SENDING);
        out.updateTime = 42;
        CommonPB.Msg.Builder builder = CommonPB.Msg.newBuilder();
        out.fillBuilder(builder);
        // Going through bytes makes sure only what the wire format carries reaches the second
        // object.
        CommonPB.Msg wire = CommonPB.Msg.parseFrom(builder.build().toByteArray());

        MessageDetail in = new MessageDetail(new Message());
        // load by itself is not relied on for the content, which is parsed and set on the next
        // line.
        in.load(wire, false);
        in.setImMessage(in.parseMessage(wire));
        assertEquals("你好", ((IMTextMsg) in.getImMessage()).mMsg);
        // The MSG_SENDING status survives the round trip, so isSending is true.
        assertTrue(in.isSending());
        assertEquals(42, in.updateTime);

        // toBuilder copies the parsed message. Only the content type changes, and the body stays
        // the text JSON.
        CommonPB.Msg mismatched = wire.toBuilder().setContentType("image").build();
        IMTipMsg tip = (IMTipMsg) in.parseMessage(mismatched);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_type_cannot_be_supported), tip.getPlainText());
    }
}
