package com.midavik.android.b.message;

import java.io.Serializable;

/**
 * IM 智能回复 单个的问答对象
 */

public class IntelligentReplyBean implements Serializable {

    /**
     * Keep this value unchanged so instances serialized earlier still deserialize.
     */
    private static final long serialVersionUID = -58097825782729439L;

    public String id;//id 作为修改和删除的标识符
    public String question;//问题
    public String answer;//答案
    public String buid;//属于的buid
    public long idLongExt;//问答ext

}
