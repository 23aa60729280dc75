/*
 * Gives int identifiers for array resources, which callers use wherever an array resource id is
 * expected.
 */
package com.ralredor.kysdk;

public final class R$array {
    public static final int cancel_account_reason = 2130903040;
    public static final int playbill_vip = 2130903046;
    public static final int setting_decoder = 2130903047;
    public static final int setting_display = 2130903048;
    public static final int setting_switch = 2130903053;

    public R$array() {
    }
}
