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

    public int flags;
    public String name;
}
