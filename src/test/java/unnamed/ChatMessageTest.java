/*
 * Sets every field of a ChatMessage and reads the fields back joined by spaces, expecting the
 * AGENT, PHOTO and ARRIVED constants to print as agent, photo and arrived. Equality should rest on
 * messageId alone: a message with nothing set but the same id equals the full one, and changing
 * that id makes them differ.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChatMessageTest {
    @Test
    public void keepsWhatItIsGivenAndIsIdentifiedByItsId() {
        ChatMessage message = new ChatMessage();
        message.setMessageId(42);
        message.setConversationId("c1");
        message.setSender(ChatMessage.AGENT);
        message.setType(ChatMessage.PHOTO);
        message.setStatus(ChatMessage.ARRIVED);
        message.setContent("hello");
        message.setRead(true);
        message.setTime(1000L);
        assertEquals("c1 agent photo arrived hello 1000", message.getConversationId() + " " + message.getSender()
                + " " + message.getType() + " " + message.getStatus() + " " + message.getContent() + " " + message.getTime());
        assertTrue(message.isRead());

        ChatMessage same = new ChatMessage();
        same.setMessageId(42);
        assertEquals(message, same);
        same.setMessageId(43);
        assertNotEquals(message, same);
    }
}
