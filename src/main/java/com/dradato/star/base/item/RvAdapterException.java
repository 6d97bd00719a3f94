/*
 * Unchecked exception whose message falls back to "RvAdapterException" when the reason is null or
 * empty.
 */
package com.dradato.star.base.item;

import android.text.TextUtils;

public class RvAdapterException extends RuntimeException {
    public RvAdapterException(String reason) {
        super(TextUtils.isEmpty(reason) ? "RvAdapterException" : reason);
    }
}
