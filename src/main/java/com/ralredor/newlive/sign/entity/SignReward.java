/*
 * Describes one reward item within a day's reward list: display name, count, price, type code and
 * an image string, kept as plain fields with matching getters and setters that apply no checks to
 * their values.
 */
package com.ralredor.newlive.sign.entity;

public class SignReward {

    public int count;
    public String imgTv;
    public String name;
    public int price;
    public int rewardsType;

    public int getCount() {
        return count;
    }

    public String getImgTv() {
        return imgTv;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getRewardsType() {
        return rewardsType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImgTv(String imgTv) {
        this.imgTv = imgTv;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRewardsType(int rewardsType) {
        this.rewardsType = rewardsType;
    }
}
