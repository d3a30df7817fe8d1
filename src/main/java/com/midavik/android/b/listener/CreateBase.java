/*
 * A single-method callback contract: its implementer supplies the CreateBaseProduct to use.
 */
package com.midavik.android.b.listener;

import com.midavik.android.b.base.product.CreateBaseProduct;

public interface CreateBase {
    CreateBaseProduct createBaseProduct();
}
