/*
 * A public ZM status flag plus a private boolean zmUrl that has no accessor.
 */
package com.midavik.android.b.logic.module;

public class Zmxy {
    public boolean ZM; //true该用户通过芝麻认证,不为true的用户没通过芝麻验证
    private boolean zmUrl; //当ZM=false时存在zmUrl字段
}
