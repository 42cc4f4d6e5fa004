package unnamed;

/**
 * 会话消息（聊天消息）
 */
public class ChatMessage {

    // 客户端类型
    public static final String CLIENT = "client";
    // 坐席类型
    public static final String AGENT = "agent";
    // 欢迎语类型
    public static final String WELCOME = "welcome";
    // 结束语类型
    public static final String ENDING = "ending";
    // 会话消息类型
    public static final String MESSAGE = "message";
    // 内部消息类型
    public static final String INTERNAL = "internal";
    // 备注类型
    public static final String REMARK = "remark";

    // 坐席回复类型
    public static final String REPLY = "reply";

    // 消息发送成功
    public static final String ARRIVED = "arrived";

    // 消息发送中
    public static final String SENDING = "sending";

    // 消息发送失败
    public static final String FAILED = "failed";


    // 文本类型
    public static final String TEXT = "text";

    // 图片类型
    public static final String PHOTO = "photo";

    // 语音类型
    public static final String AUDIO = "audio";

    // 文件类型
    public static final String FILE = "file";

    // 视频类型
    public static final String VIDEO = "video";

    // 未知类型
    public static final String UNKNOWN = "unknown";

    // 富文本类型
    public static final String RICH_TEXT = "rich_text";

    // 混合消息
    public static final String HYBRID = "hybrid";


    public static final int TYPE_CODE_0 = 0;
    public static final int TYPE_CODE_1 = 1;
    public static final int TYPE_CODE_2 = 2;
    public static final int TYPE_CODE_3 = 3;
    public static final int TYPE_CODE_4 = 4;
    public static final int TYPE_CODE_5 = 5;
    public static final int TYPE_CODE_6 = 6;
    public static final int TYPE_CODE_7 = 7;
    public static final int TYPE_CODE_8 = 8;
    public static final int TYPE_CODE_9 = 9;
    public static final int TYPE_CODE_10 = 10;
    public static final int TYPE_CODE_11 = 11;
    public static final int TYPE_CODE_12 = 12;
    public static final int TYPE_CODE_13 = 13;


    /**
     * 消息内容
     */
    private String content;

    /**
     * 消息来源
     */
    private String sender;

    /**
     * 消息ID
     */
    private long messageId;

    private String conversationId;

    /**
     * 内容类型
     */
    private String type;
    /**
     * 附加信息
     */
    private String extra;

    private String status;

    private boolean read;

    private long timestamp = System.currentTimeMillis();

    /**
     * 消息发送(接收)时间
     */
    private long time;

    // 消息状态
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChatMessage)) return false;
        ChatMessage other = (ChatMessage) o;
        return (getMessageId() == other.getMessageId());
    }

    @Override
    public int hashCode() {
        return (int) (getMessageId() ^ (getMessageId() >>> 32));
    }
}
