package com.dortefen.wchat.api.bean;

/**
 * Parameters a client is initialised with.
 */
public class InitParams {
    public int talk_limit;
}
