// Stand-in for Umeng Push's com.umeng.message.entity.UMessage (push service): one pushed message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public String custom;
    public Map<String, String> extra;
}
