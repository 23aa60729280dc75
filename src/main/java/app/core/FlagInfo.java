package app.core;

import com.meituan.robust.ChangeQuickRedirect;

public class FlagInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getFlags() {
        return flags;
    }

    public String getName() {
        return name;
    }

    public void setEnabled(boolean isEnabled){

    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag){

    }

    /**
     * Each check tests one bit of flags, so several can be true at once. For example, flags 5
     * passes hasFlagOne and hasFlagFour but not hasFlagTwo.
     */
    public  boolean hasFlagOne(){
        return (flags&1)==1;
    }
    public  boolean hasFlagTwo(){
        return (flags&2) == 2;
    }
    public  boolean hasFlagFour(){
        return (flags&4) == 4;
    }

    /** 1 when the stream was added without an account, 2 with one; 0 until assigned. */
    public int getSource() {
        return source;
    }
    public void setSource(int source) {
        this.source = source;
    }
    /** Whether the stream may be injected always (shared) or only under the limited grant. */
    public boolean isShared() {
        return shared;
    }
    public boolean isLimited() {
        return limited;
    }

    public int flags;
    public String name;
    public int source;
    public boolean shared;
    public boolean limited;
}
