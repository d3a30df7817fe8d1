/*
 * Holds the key string for the selected-position result.
 */
package com.dortefen.client.framework.protoconfig.constant;

public interface ResultKey {
    /**
     * 应聘的职位
     */
    String POSITION_SELECT = "position_result";

}
