package com.fennovel.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovel.sdk.entity.ChatMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** DBHelper, the chat record database: messages saved, their send state updated and read back. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    static ChatMessageEntity message(String id, String content, boolean fromUser, int sendState) {
        ChatMessageEntity m = new ChatMessageEntity();
        m.msgId = id;
        m.content = content;
        m.timestamp = "2024-01-15 10:21:0" + id.length();
        m.isComMsg = fromUser;
        m.msgSendState = sendState;
        return m;
    }

    @Test
    public void savedMessageIsReadBackWithItsUpdatedSendState() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.saveChatMsg("zhangsan", message("m1", "你好", true, 0));
        db.updateChatMsgSendState("m1", 2);
        ChatMessageEntity read = db.selectChatMsg("m1");
        assertEquals("你好", read.content);
        assertEquals("2024-01-15 10:21:02", read.timestamp);
        assertTrue(read.isComMsg);
        assertEquals(2, read.msgSendState);

        db.updateChatMsg("m1", message("m1", "你好", true, 3));
        assertEquals(3, db.selectChatMsg("m1").msgSendState);
    }

    @Test
    public void messagesArePerUserNewestFirstAndDeletedPerUser() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.saveChatMsg("zhangsan", message("a1", "一", true, 0));
        db.saveChatMsg("lisi", message("b1", "二", false, 0));
        db.saveChatMsg("zhangsan", message("a22", "三", false, 0));
        List<ChatMessageEntity> mine = db.getChatMsg("zhangsan");
        assertEquals("a22", mine.get(0).msgId);
        assertEquals(2, mine.size());
        assertEquals(2, db.getChatMsgLimit("zhangsan", "a1", 0, 10).size());

        assertEquals(2, db.deleteChatMsgCurrentUser("zhangsan"));
        assertEquals(0, db.getChatMsg("zhangsan").size());
        assertEquals(1, db.getChatMsg("lisi").size());
    }
}
