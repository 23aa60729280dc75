package backend;

import app.core.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the account side of the backend: QR login (the phone's scan is a GET of the QR's /scan/ URL), user info
 * and logout, the login page's background, the member centre (coins, tasks, sign-in, cash, family, events, goods
 * exchange), the products, the product page's background and its unpaid-user offer (none), their pay QR (and the song
 * station's set meal's) and the exclusive package's QR (billing: the pay result has no data unless a test marks the
 * ticket paid; the latest order time and the user info's VIP end follow), the channel lock's unlock QR (a viewing
 * hall's with its page's picture and the QR's place) and the app update. Data in data/account.json; per-user coins,
 * tasks, sign-in and paid orders in the store.
 */
public final class Account {
    /** A login QR's life from the program's first poll of its latest serving: that poll's span (LoginManager's 3 tries). */
    private static final long LOGIN_LIFE = 3 * ApiClient.POLL_INTERVAL;
    private static Backend backend;

    private Account() {
    }

    static void register(Backend backend) {
        Account.backend = backend;
        JsonObject data = Backend.data("account.json").getAsJsonObject();
        JsonObject user = data.getAsJsonObject("user");
        backend.serve("API_WX_QRCODE", call -> qr("exclusive".equals(call.param("type")) ? "exclusive" : "login", call));
        backend.serve("API_MOBILE_QRCODE", call -> qr("mobile", call));
        backend.serve("API_WX_LOGIN", "?", call -> login(call, user));
        backend.serve("API_MOBILE_LOGIN", "?", call -> login(call, user));
        backend.serveFiles("/scan/", Account::scan);
        backend.serve("API_WX_USER_INFO", call -> {
            if (!call.loggedIn()) {
                return Backend.Reply.error(401, "未登录");
            }
            JsonObject info = user.deepCopy();
            info.addProperty("userid", call.user());
            info.addProperty("headImgUrl", Pictures.url(backend, user.get("headImgUrl").getAsString()));
            info.addProperty("coin", coins(call));
            info.addProperty("adEquityTime", vipEnd(call, data));
            return Backend.Reply.data(info);
        });
        backend.serve("API_WX_LOGOUT", call -> logout(call, false));
        backend.serve("API_WX_CLOSE_ACCOUNT", call -> logout(call, !call.param("reason").isEmpty()));

        backend.serve("API_PC_INFO", call -> {
            JsonArray groups = data.getAsJsonArray("groups").deepCopy();
            for (JsonElement group : groups) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject fields = item.getAsJsonObject();
                    fields.addProperty("picUrl", Pictures.url(backend, fields.get("picUrl").getAsString()));
                }
            }
            return Backend.Reply.data(groups);
        });
        // a task's doneStatus as TaskInfo reads it: 3 under way, 1 done with its reward waiting, 2 reward taken
        backend.serve("API_GET_TASKS", call -> {
            if (call.param("code").isEmpty()) {
                return Backend.Reply.data(tasks(call, data));
            }
            JsonArray one = new JsonArray();
            JsonObject task = task(call, data, call.param("code"));
            if (task != null) {
                one.add(task);
            }
            return Backend.Reply.data(one);
        });
        // a task's QR (its jumpUrl and the user's uid), scanned by the phone: the task is done, its reward waiting
        backend.serveFiles("/scan/task/", call -> {
            for (JsonElement task : tasks(call.param("uid"), data)) {
                JsonObject fields = task.getAsJsonObject();
                if (call.path.equals("/scan/task/" + fields.get("code").getAsString()) && fields.get("doneStatus").getAsInt() == 3) {
                    fields.addProperty("doneStatus", 1);
                }
            }
            return Backend.Reply.ok();
        });
        backend.serve("API_COMPLETE_TASK", call -> {
            JsonObject task = task(call, data, call.param("code"));
            if (task == null) {
                return Backend.Reply.error(404, "没有这个任务");
            }
            if (task.get("doneStatus").getAsInt() == 3) {
                task.addProperty("doneStatus", 1);
            }
            return Backend.Reply.data(task);
        });
        backend.serve("API_GET_COIN", call -> {
            JsonObject task = task(call, data, call.param("code"));
            if (task == null) {
                return Backend.Reply.error(404, "没有这个任务");
            }
            if (task.get("doneStatus").getAsInt() != 1) {
                return Backend.Reply.error(300, task.get("doneStatus").getAsInt() == 2 ? "奖励已领取" : "任务未完成");
            }
            task.addProperty("doneStatus", 2);
            addCoins(call, task.get("coin").getAsInt());
            return Backend.Reply.data(task);
        });
        backend.serve("API_TEMP_COIN", call -> {
            JsonObject coin = new JsonObject();
            coin.addProperty("coin", coins(call));
            coin.add("tempCoin", tempCoins(call, data));
            return Backend.Reply.data(coin);
        });
        backend.serve("API_COIN_EXCHAGE", call -> {
            JsonArray temp = tempCoins(call, data);
            int gained = 0;
            for (String id : call.param("id").split(",")) {
                for (int i = temp.size() - 1; i >= 0; i--) {
                    if (temp.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                        gained += temp.remove(i).getAsJsonObject().get("coin").getAsInt();
                    }
                }
            }
            if (gained == 0) {
                return Backend.Reply.error(306, "没有可领取的金币");
            }
            addCoins(call, gained);
            return Backend.Reply.ok();
        });
        backend.serve("API_GOODS_EXCHAGE", call -> {
            Integer price = null;
            for (JsonElement group : data.getAsJsonArray("groups")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject attribute = item.getAsJsonObject().getAsJsonObject("attribute");
                    if (attribute.has("skuList")) {
                        for (JsonElement sku : attribute.getAsJsonArray("skuList")) {
                            if (sku.getAsJsonObject().get("skuCode").getAsString().equals(call.param("code"))) {
                                price = sku.getAsJsonObject().get("price").getAsInt();
                            }
                        }
                    }
                }
            }
            if (price == null) {
                return Backend.Reply.error(404, "没有这个商品");
            }
            if (coins(call) < price) {
                return Backend.Reply.error(305, "金币不足，还差" + (price - coins(call)) + "金币");
            }
            addCoins(call, -price);
            return Backend.Reply.ok();
        });
        backend.serve("API_SIGN_GET", call -> {
            JsonObject sign = (JsonObject) backend.store.of(call.user()).computeIfAbsent("sign",
                    k -> data.getAsJsonObject("sign").deepCopy());
            return Backend.Reply.data(sign);
        });
        backend.serve("API_CASH_INFO", call -> Backend.Reply.data(data.get("cash")));
        backend.serve("API_PC_CUSTOM", call -> Backend.Reply.data(data.get("events")));
        backend.serve("API_FAMILY_ACCOUNT", call -> {
            JsonObject family = new JsonObject();
            family.addProperty("status", 0);
            return Backend.Reply.data(family);
        });

        backend.serve("API_EQUITY_CONDITION", call -> Backend.Reply.data(data.get("equityCondition")));
        backend.serve("API_PAYCHANNEL_PRODUCT", call -> Backend.Reply.dataString(data.get("products")));
        // what a pay QR pays: the products and the song station's set meal (content.json's song plan)
        JsonArray payable = data.getAsJsonArray("products").deepCopy();
        JsonObject songMeal = new JsonObject();
        songMeal.add("code", Backend.data("content.json").getAsJsonObject().getAsJsonObject("songPlan").get("setMealCode"));
        payable.add(songMeal);
        backend.serve("API_WX_PAY_QR", call -> {
            for (JsonElement product : payable) {
                if (product.getAsJsonObject().get("code").getAsString().equals(call.param("pcode"))) {
                    String ticket = backend.store.issue("pay", Map.of("pcode", call.param("pcode"), "user", call.user()));
                    JsonObject pay = data.getAsJsonObject("payPolling").deepCopy();
                    pay.addProperty("url", backend.base() + "/scan/" + ticket);
                    pay.addProperty("ticket", ticket);
                    return Backend.Reply.data(pay);
                }
            }
            return Backend.Reply.error(404, "没有这个产品");
        });
        backend.serve("API_WX_PAY_RESULT", call -> {
            Map<String, Object> ticket = backend.store.ticket(call.param("ticket"));
            if (ticket == null || !"pay".equals(ticket.get("kind"))) {
                return Backend.Reply.error(404, "订单不存在");
            }
            // no data while the order is open, so the program polls on and then times out; "success" once paid
            if (!Boolean.TRUE.equals(ticket.get("paid"))) {
                return Backend.Reply.ok();
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", "success");
            result.addProperty("vipRights", "[]");
            result.addProperty("jumpUrl", "");
            result.addProperty("jumpText", "");
            result.addProperty("price", 0);
            result.addProperty("packageType", 0);
            return Backend.Reply.data(result);
        });

        backend.serve("API_CHANNEL_LOCK_QRCODE", call -> {
            if (call.param("cid").isEmpty()) {
                return Backend.Reply.error(404, "没有这个频道");
            }
            String ticket = backend.store.issue("unlock", Map.of("cid", call.param("cid")));
            JsonObject lock = data.getAsJsonObject("lockPolling").deepCopy();
            lock.addProperty("url", backend.base() + "/scan/" + ticket);
            lock.addProperty("ticket", ticket);
            if (viewingHall(call.param("cid"))) {
                // a viewing hall's lock page: its picture, and the QR's size and place on it
                JsonObject extra = data.getAsJsonObject("hallLock").deepCopy();
                extra.addProperty("bgUrl", Pictures.url(backend, extra.get("bgUrl").getAsString()));
                lock.add("extra", extra);
            }
            return Backend.Reply.data(lock);
        });
        backend.serve("API_CHANNEL_LOCK_POLLING", "?", call -> {
            Map<String, Object> ticket = backend.store.ticket(call.param("ticket"));
            if (ticket == null || !"unlock".equals(ticket.get("kind"))) {
                return Backend.Reply.error(404, "二维码已失效");
            }
            if (!Boolean.TRUE.equals(ticket.get("scanned"))) {
                JsonObject envelope = new JsonObject();
                envelope.addProperty("errCode", 0);
                envelope.addProperty("data", "");
                return Backend.Reply.json(envelope);
            }
            JsonObject unlocked = new JsonObject();
            unlocked.addProperty("cid", (String) ticket.get("cid"));
            unlocked.addProperty("status", 1);
            return Backend.Reply.data(unlocked);
        });

        backend.serve("API_APK_UPDATE", call -> {
            JsonObject update = data.getAsJsonObject("update");
            boolean newer = update.get("versionCode").getAsInt() > Integer.parseInt("0" + call.header("appVerCode"));
            JsonObject offered = newer ? update.deepCopy() : data.getAsJsonObject("noUpdate");
            if (newer) {
                offered.addProperty("url", backend.base() + "/files/app-" + update.get("versionCode").getAsInt() + ".apk");
            }
            JsonObject action = new JsonObject();
            action.add("data", offered);
            JsonArray actions = new JsonArray();
            actions.add(action);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errcode", 0);
            envelope.add("actions", actions);
            return Backend.Reply.json(envelope);
        });
        backend.serveFiles("/files/", call -> new Backend.Reply(new byte[1024], "application/vnd.android.package-archive"));

        // the login page's background and QR place, a bare {errCode, data[…]}
        backend.serve("API_LOGIN_BG_CONFIG", call -> {
            JsonArray backgrounds = data.getAsJsonArray("loginBg").deepCopy();
            for (JsonElement background : backgrounds) {
                JsonObject fields = background.getAsJsonObject();
                fields.addProperty("backgroundImage", Pictures.url(backend, fields.get("backgroundImage").getAsString()));
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errCode", 0);
            envelope.add("data", backgrounds);
            return Backend.Reply.json(envelope);
        });
        // the exclusive package's QR (a WX_QRCODE of type exclusive) polled by ticket: its end time once paid, else no data
        backend.serve("API_EXCLUSIVE", call -> {
            Map<String, Object> ticket = backend.store.ticket(call.param("ticket"));
            if (ticket == null || !"exclusive".equals(ticket.get("kind"))) {
                return Backend.Reply.error(404, "二维码已失效");
            }
            if (!Boolean.TRUE.equals(ticket.get("paid"))) {
                return Backend.Reply.ok();
            }
            JsonObject exclusive = new JsonObject();
            exclusive.addProperty("exclusiveTime", (Long) ticket.get("paidTime") + data.get("exclusiveDays").getAsLong() * 86400000L);
            return Backend.Reply.data(exclusive);
        });
        // the time of the user's latest paid order (0 while nothing was paid)
        backend.serve("API_WX_PAY_SMALL_RESULT", call -> {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errCode", 0);
            envelope.addProperty("data", (Long) backend.store.of(call.user()).getOrDefault("orderTime", 0L));
            return Backend.Reply.json(envelope);
        });
        // the product page's background and offer, running from the request's day for the data's days
        backend.serve("API_PRODUCT_BG", call -> {
            JsonObject offer = data.getAsJsonObject("productBg").deepCopy();
            long start = System.currentTimeMillis() / 86400000L * 86400000L;
            offer.addProperty("startTime", start);
            offer.addProperty("endTime", start + offer.remove("days").getAsLong() * 86400000L);
            offer.addProperty("backgroundImage", Pictures.url(backend, offer.get("backgroundImage").getAsString()));
            JsonObject entity = new JsonObject();
            entity.addProperty("errcode", 0);
            entity.add("data", offer);
            return Backend.Reply.dataString(entity);
        });
        // the product page's unpaid-user panel, the backend's new-user package: no data, which the page reads as no
        // offer, so its product list stays
        backend.serve("API_USER_PRODUCT", call -> Backend.Reply.ok());
    }

    /** Marks a pay or exclusive ticket paid, as the payment provider would once the user paid; for tests only. */
    public static void markPaid(String ticket) {
        Map<String, Object> paid = backend.store.ticket(ticket);
        paid.put("paid", true);
        paid.put("paidTime", System.currentTimeMillis());
        if (paid.containsKey("user")) {
            backend.store.of((String) paid.get("user")).put("orderTime", paid.get("paidTime"));
            orders((String) paid.get("user")).add(paid);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orders(String user) {
        return (List<Map<String, Object>>) backend.store.of(user).computeIfAbsent("orders", k -> new CopyOnWriteArrayList<>());
    }

    /** The user's VIP end (user info's adEquityTime): each paid product adds its days from its payment or the end before. */
    private static long vipEnd(Backend.Call call, JsonObject data) {
        long end = 0;
        for (Map<String, Object> order : orders(call.user())) {
            for (JsonElement product : data.getAsJsonArray("products")) {
                if (product.getAsJsonObject().get("code").getAsString().equals(order.get("pcode"))) {
                    end = Math.max(end, (Long) order.get("paidTime")) + product.getAsJsonObject().get("days").getAsLong() * 86400000L;
                }
            }
        }
        return end;
    }

    /**
     * A QR ticket of the kind: the one the program names (the QR it shows) again while no login or payment used it and
     * its life has not ended; serving it again starts a new life at the program's next first poll.
     */
    private static Backend.Reply qr(String kind, Backend.Call call) {
        String ticket = call.param("ticket");
        Map<String, Object> shown = backend.store.ticket(ticket);
        if (shown == null || !kind.equals(shown.get("kind")) || shown.containsKey("authorization") || shown.containsKey("paid")
                || expired(shown)) {
            ticket = backend.store.issue(kind, Map.of());
        } else {
            shown.remove("polled");
        }
        JsonObject qr = new JsonObject();
        qr.addProperty("ticket", ticket);
        qr.addProperty("sign", backend.base() + "/scan/" + ticket);
        JsonObject extras = new JsonObject();
        extras.addProperty("title", "login".equals(kind) ? "微信扫码登录" : "手机扫码登录");
        qr.add("extras", extras);
        return Backend.Reply.data(qr);
    }

    /**
     * The phone opened a QR's URL: a login QR logs the data's user in unless its life ended, an unlock QR unlocks; a pay
     * QR pays nothing.
     */
    private static Backend.Reply scan(Backend.Call call) {
        Map<String, Object> ticket = backend.store.ticket(call.path.substring("/scan/".length()));
        if (ticket == null || expired(ticket)) {
            return Backend.Reply.error(404, "二维码已失效");
        }
        ticket.put("scanned", true);
        return Backend.Reply.ok();
    }

    private static Backend.Reply login(Backend.Call call, JsonObject user) {
        Map<String, Object> ticket = backend.store.ticket(call.param("ticket"));
        if (ticket == null || !("login".equals(ticket.get("kind")) || "mobile".equals(ticket.get("kind")))) {
            return Backend.Reply.error(404, "二维码已失效");
        }
        // the life starts at the first poll of this serving; the poll's thread sleeps real time, the time this clock reads
        ticket.putIfAbsent("polled", System.currentTimeMillis());
        if (!Boolean.TRUE.equals(ticket.get("scanned"))) {
            return Backend.Reply.ok();
        }
        if (!ticket.containsKey("authorization")) {
            ticket.put("authorization", backend.store.login(user.get("userid").getAsString()));
        }
        JsonObject result = new JsonObject();
        result.addProperty("authorization", (String) ticket.get("authorization"));
        result.addProperty("userid", user.get("userid").getAsString());
        result.addProperty("loginTime", System.currentTimeMillis());
        result.addProperty("vipDays", user.get("vipDays").getAsInt());
        result.addProperty("firstLogin", backend.store.of(user.get("userid").getAsString()).putIfAbsent("seen", true) == null);
        result.addProperty("bandStatus", 0);
        return Backend.Reply.data(result);
    }

    /** True when the channel list's channel of this id is a viewing hall (channelFunc 2). */
    private static boolean viewingHall(String cid) {
        for (JsonElement group : Backend.data("channels.json").getAsJsonObject().getAsJsonObject("response").getAsJsonArray("data")) {
            JsonArray channels = group.getAsJsonObject().getAsJsonArray("channels");
            for (JsonElement channel : channels == null ? new JsonArray() : channels) {
                JsonObject fields = channel.getAsJsonObject();
                if (fields.get("id").getAsString().equals(cid) && fields.has("channelFunc") && fields.get("channelFunc").getAsInt() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True once a login ticket was first polled longer ago than its life. */
    private static boolean expired(Map<String, Object> ticket) {
        Long polled = (Long) ticket.get("polled");
        return polled != null && System.currentTimeMillis() - polled > LOGIN_LIFE;
    }

    private static Backend.Reply logout(Backend.Call call, boolean close) {
        if (!call.loggedIn()) {
            return Backend.Reply.error(401, "未登录");
        }
        if (close) {
            backend.store.of(call.user()).clear();
        }
        backend.store.logout(call.header("authorization"));
        return Backend.Reply.ok();
    }

    private static int coins(Backend.Call call) {
        return (Integer) backend.store.of(call.user()).computeIfAbsent("coins",
                k -> Backend.data("account.json").getAsJsonObject().get("coins").getAsInt());
    }

    private static void addCoins(Backend.Call call, int coins) {
        backend.store.of(call.user()).put("coins", coins(call) + coins);
    }

    private static JsonArray tempCoins(Backend.Call call, JsonObject data) {
        return (JsonArray) backend.store.of(call.user()).computeIfAbsent("tempCoin", k -> data.getAsJsonArray("tempCoin").deepCopy());
    }

    private static JsonArray tasks(Backend.Call call, JsonObject data) {
        return tasks(call.user(), data);
    }

    /** The user's tasks; a task's jumpUrl, a path here, made a URL of this stand-in. */
    private static JsonArray tasks(String user, JsonObject data) {
        return (JsonArray) backend.store.of(user).computeIfAbsent("tasks", k -> {
            JsonArray tasks = data.getAsJsonArray("tasks").deepCopy();
            for (JsonElement task : tasks) {
                JsonObject fields = task.getAsJsonObject();
                if (fields.has("jumpUrl")) {
                    fields.addProperty("jumpUrl", backend.base() + fields.get("jumpUrl").getAsString());
                }
            }
            return tasks;
        });
    }

    private static JsonObject task(Backend.Call call, JsonObject data, String code) {
        for (JsonElement task : tasks(call, data)) {
            if (task.getAsJsonObject().get("code").getAsString().equals(code)) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }
}
