/*
 * Plain mutable holder for one channel's title, name, logo, status, index, total and channel
 * number. Every field is public and has a getter and a setter, and no value is checked, so writing
 * a field directly and calling its setter do the same thing.
 */
package app.core;

public class ChannelInfo {
    public String title;
    public String name;
    public int status;
    public int index;
    /**
     * Kept beside index, but nothing here checks index against it.
     */
    public int total;
    public String logo;
    public int channelNumber;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getIndex() {
        return index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
