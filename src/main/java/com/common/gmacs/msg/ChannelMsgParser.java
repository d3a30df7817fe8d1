/*
 * Singleton holding three parsers that init sets together. Only the one-to-one parser has a getter
 * here.
 */
package com.common.gmacs.msg;

/**
 * 业务自定义消息类型的解析器注册处。
 */
public class ChannelMsgParser {
    private static final ChannelMsgParser INSTANCE = new ChannelMsgParser();
    private IMMessageParser parser;
    private IMMessageParser groupParser;
    private IMMessageParser publicAccountParser;

    public static ChannelMsgParser getInstance() {
        return INSTANCE;
    }

    /**
     * 单聊、群聊、公众号消息的解析器；null 表示不处理。
     */
    public void init(IMMessageParser parser, IMMessageParser groupParser, IMMessageParser publicAccountParser) {
        this.parser = parser;
        this.groupParser = groupParser;
        this.publicAccountParser = publicAccountParser;
    }

    /**
     * IMMessage.create asks this parser for types it does not build itself. If the parser is null
     * or returns null, the message becomes an unsupported-message tip.
     */
    public IMMessageParser getParser() {
        return parser;
    }

    public interface IMMessageParser {
        IMMessage parseImMessage(String type);
    }
}
