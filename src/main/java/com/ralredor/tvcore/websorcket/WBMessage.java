package com.ralredor.tvcore.websorcket;

import androidx.annotation.Keep;

/**
 * The message a socket push carries inside WBMessageInfo.message: 1 = answer with the data,
 * 2 = start the pay flow, 3 = refresh the album with the data.
 */
@Keep
public class WBMessage {
    public int type;
    public String data;

    public int getType() {
        return this.type;
    }

    public String getData() {
        return this.data;
    }
}
