package com.ralredor.pay.entity;

/**
 * The result of a completed payment as the pay-status reply gives it: product code, order id,
 * price and return price in cents, where to jump next, and the coupon sent with it, if any.
 */
public class PayResultInfo {
    public String pCode;
    public String orderId;
    public int price;
    public String toVipJumpUrl;
    public int productType;
    public int changeType;
    public int returnPrice;
    public String aJumpUrl;
    public boolean couponSend;
    public Coupon coupon;

    public String getpCode() {
        return pCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }

    public String getToVipJumpUrl() {
        return toVipJumpUrl;
    }

    public int getProductType() {
        return productType;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getReturnPrice() {
        return returnPrice;
    }

    public String getaJumpUrl() {
        return aJumpUrl;
    }

    public boolean isCouponSend() {
        return couponSend;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    /** A coupon sent with the payment; deductNum is the amount it takes off, in cents. */
    public static class Coupon {
        public String id;
        public String name;
        public int deductNum;
        public String groupCouponId;
        public String pcode;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDeductNum() {
            return deductNum;
        }

        public String getGroupCouponId() {
            return groupCouponId;
        }

        public String getPcode() {
            return pcode;
        }
    }
}
