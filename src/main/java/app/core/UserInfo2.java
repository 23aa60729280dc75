package app.core;

/**
 * The logged-in user's profile from the user-info reply: identity, level and points, login days, and
 * the equity (VIP / ad-free / family / exclusive) end times in epoch milliseconds.
 */
public class UserInfo2 {
    public String userId;
    public String nickname;
    public String headImgUrl;
    public int sex;
    public long activeTime;
    public int activeProduct;
    public int loginDays;
    public String nowLevelName;
    public String nextLevelName;
    public int continuousLoginDays;
    public long equityTime;
    public int inviteType;
    public long adEquityTime;
    public int userLevel;
    public int integrate;
    public int nextIntegrate;
    public String tagInfo;
    public long familyAdEquityTime;
    public int coin;
    public boolean topLevel;
    public long exclusiveTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public int getActiveProduct() {
        return activeProduct;
    }

    public void setActiveProduct(int activeProduct) {
        this.activeProduct = activeProduct;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public String getNowLevelName() {
        return nowLevelName;
    }

    public void setNowLevelName(String nowLevelName) {
        this.nowLevelName = nowLevelName;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public int getContinuousLoginDays() {
        return continuousLoginDays;
    }

    public void setContinuousLoginDays(int continuousLoginDays) {
        this.continuousLoginDays = continuousLoginDays;
    }

    public long getEquityTime() {
        return equityTime;
    }

    public void setEquityTime(long equityTime) {
        this.equityTime = equityTime;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public long getAdEquityTime() {
        return adEquityTime;
    }

    public void setAdEquityTime(long adEquityTime) {
        this.adEquityTime = adEquityTime;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getIntegrate() {
        return integrate;
    }

    public void setIntegrate(int integrate) {
        this.integrate = integrate;
    }

    public int getNextIntegrate() {
        return nextIntegrate;
    }

    public void setNextIntegrate(int nextIntegrate) {
        this.nextIntegrate = nextIntegrate;
    }

    public String getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }

    public long getFamilyAdEquityTime() {
        return familyAdEquityTime;
    }

    public void setFamilyAdEquityTime(long familyAdEquityTime) {
        this.familyAdEquityTime = familyAdEquityTime;
    }

    public int getCoin() {
        return coin;
    }

    public void setGetCoin(int coin) {
        this.coin = coin;
    }

    public boolean isTopLevel() {
        return topLevel;
    }

    public void setTopLevel(boolean topLevel) {
        this.topLevel = topLevel;
    }

    public long getExclusiveEquityTime() {
        return exclusiveTime;
    }

    public void setExclusiveTime(long exclusiveTime) {
        this.exclusiveTime = exclusiveTime;
    }
}
