/*
 * Holds one family account's titles, names, album and song counts, rights and member list, with a
 * getter and setter for each field. Setters store their arguments as given, with no range or
 * consistency check between the used and total counts. FamilyAccountInfo reads jumpUrl and
 * qrCodeCopy from here for its QR getters.
 */
package com.ralredor.tvcore.family.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class FamilyInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String copy;
    /**
     * Album counts are long while song counts are int, so song values above 2147483647 cannot be
     * stored; keep these types matched to the data source when changing them.
     */
    public long albumTotal;
    public long albumUsedTotal;
    public int songTotal;
    public int songUsedTotal;
    public boolean isAdmin;
    public boolean isVip;
    public String accountName;
    public String accountNewName;
    public List<String> rights;
    public String qrCodeCopy;
    public String jumpUrl;
    public List<FamilyMemInfo> userList;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNewName(String accountNewName) { this.accountNewName = accountNewName; }

    /**
     * The boolean fields are named isAdmin and isVip, so their setters are setAdmin and setVip and
     * their getters are isAdmin() and isVip().
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setAlbumTotal(long albumTotal) {
        this.albumTotal = albumTotal;
    }

    public void setAlbumUsedTotal(long albumUsedTotal) {
        this.albumUsedTotal = albumUsedTotal;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setQrCodeCopy(String qrCodeCopy) {
        this.qrCodeCopy = qrCodeCopy;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through getRights(); setUserList behaves the same way.
     */
    public void setRights(List<String> rights) {
        this.rights = rights;
    }

    public void setSongTotal(int songTotal) {
        this.songTotal = songTotal;
    }

    public void setSongUsedTotal(int songUsedTotal) {
        this.songUsedTotal = songUsedTotal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserList(List<FamilyMemInfo> userList) {
        this.userList = userList;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNewName() { return accountNewName; }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isVip() {
        return isVip;
    }

    public long getAlbumTotal() {
        return albumTotal;
    }

    public long getAlbumUsedTotal() {
        return albumUsedTotal;
    }

    public String getCopy() {
        return copy;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getQrCodeCopy() {
        return qrCodeCopy;
    }

    public List<String> getRights() {
        return rights;
    }

    public int getSongTotal() {
        return songTotal;
    }

    public int getSongUsedTotal() {
        return songUsedTotal;
    }

    public String getTitle() {
        return title;
    }

    public List<FamilyMemInfo> getUserList() {
        return userList;
    }
}
