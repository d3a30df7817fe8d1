/*
 * Greeting settings with the open switch kept as a string and a list of templates, each holding
 * id, title, content and a status int. Only status has a setter, so the page can change which
 * templates are selected locally before sending their ids in an update.
 */
package com.midavik.android.m.c.im.vo;

import java.util.List;

/**
 * /im/getImTemplate 返回：自动打招呼开关（"1" 开）和招呼语模板
 */
public class ChatGreetSetVo {
    private String open;
    private List<TemplatesBean> templates;

    public String getOpen() {
        return open;
    }

    public List<TemplatesBean> getTemplates() {
        return templates;
    }

    public static class TemplatesBean {
        private int id;
        private String title;
        private String content;
        // 1 选中
        private int status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
