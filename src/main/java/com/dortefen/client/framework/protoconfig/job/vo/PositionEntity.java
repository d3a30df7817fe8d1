/*
 * A serializable position category; parent links upward, and toString nests the parent's text, so
 * printing shows the chain until a null parent.
 */
package com.dortefen.client.framework.protoconfig.job.vo;

import java.io.Serializable;

/**
 * 职位类别，选择结果按 ResultKey.POSITION_SELECT 返回；parent 为上一级类别
 */
public class PositionEntity implements Serializable {

    public long id;
    public String name;
    public PositionEntity parent;

    @Override
    public String toString() {
        return "PositionEntity{id=" + id + ", name='" + name + "', parent=" + parent + "}";
    }
}
