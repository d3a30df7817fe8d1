/*
 * Holds one row's data through setters and getters with no checks. content, header and firstLetter
 * stay null and type stays 0 until they are set.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

/**
 * 字母排序列表的一行：type 0 为内容行，1 为字母标题行
 */
public class LetterSortEntity {

    /**
     * Defaults to 0, so an entity whose type is never set counts as a content row.
     */
    private int type;
    private String content;
    private String header;
    private String firstLetter;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
