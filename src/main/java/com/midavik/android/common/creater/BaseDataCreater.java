/*
 * Contract for building serializable choice data, with optional preselected values.
 */
package com.midavik.android.common.creater;

import java.io.Serializable;

/**
 * 说明:数据生成器 基类
 */
public interface BaseDataCreater {

    Serializable create(String... defaultSelect);
}
