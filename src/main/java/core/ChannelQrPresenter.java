/*
 * Drives QR-code unlocking of one channel at a time and reports each outcome to a QrCallback. bind
 * selects a channel and shows a QR built from a cached ticket, or a default QR when showQr is set.
 * It then schedules a handler message that calls loadQr one second later. loadQr either asks
 * ChannelLockManager for a new ticket, answered through ticketListener, or polls the ticket's
 * status, answered through qrListener. Tickets and their fetch times are cached per channel id in
 * maps that init creates, so init must run before bind. After a successful unlock, a delayed
 * message shows a success dialog whose dismissal broadcasts the channel.
 */
package core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import androidx.fragment.app.FragmentManager;

import app.core.ApiConfig;
import app.core.BaseDialogFragment;
import app.core.BroadcastHelper;
import app.core.ChannelListCallback;
import app.core.ChannelLockManager;
import app.core.ChannelUrlCallback;
import app.core.ConfigManager;
import app.core.DismissListener;
import app.core.LoginManager;
import app.core.QrCodeGenerator;
import app.core.ScreenAdapter;
import app.core.TicketInfo;
import app.core.UnlockSuccessDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class ChannelQrPresenter {

    /**
     * Most methods first pass their arguments to PatchProxy with this field and a method number;
     * when the result isSupported they return at once, and parseQrSize returns the proxied value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    public ChannelGroupOuterClass.Channel channel;

    public String qrContent;

    public Bitmap qrBitmap;

    /**
     * Tickets keyed by channel id; entries are added in ticketListener.onSuccess and read by bind,
     * loadQr and checkNeedRefresh.
     */
    public Map<String, TicketInfo> ticketMap;

    /**
     * Value of ConfigManager.getServerTime() recorded when each channel's ticket was stored;
     * checkNeedRefresh measures ticket age from it.
     */
    public Map<String, Long> fetchTimes;

    public int sourceType = 0;

    public int qrSize;

    /**
     * Set by release and cleared only in bind; loadQr does nothing while it is true.
     */
    public boolean released;

    /**
     * 40000 ms is the divisor that turns ticket age into a count of intervals in checkNeedRefresh.
     */
    public long intervalMillis = 40 * 1000;

    /**
     * When true, loadQr requests a new ticket even if one is cached.
     */
    public boolean needRefresh;

    public boolean showQr;

    /**
     * Default QR, generated once and reused across binds until recycleDefaultQr frees it.
     */
    public Bitmap defaultQrBitmap;

    public String location;

    public Handler handler;

    public QrCallback qrCallback;

    @SuppressLint("HandlerLeak")
    public ChannelQrPresenter(Context context) {
        this(context, 0);
    }

    @SuppressLint("HandlerLeak")
    public ChannelQrPresenter(Context context, int sourceType) {
        this.context = context;
        this.sourceType = sourceType;

        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4895, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (msg.what) {
                    // Message 1, sent by bind one second after a channel is bound, starts the
                    // ticket or polling request.
                    case 1:
                        ChannelLockManager.getInstance().init(context, "id");
                        loadQr();
                        break;
                    // Message 2 is sent two seconds after polling reports success; a null
                    // FragmentManager from LoginManager means no dialog is shown.
                    case 2:
                        qrCallback.onError();
                        showUnlockDialog(LoginManager.getInstance().getLoginDialog());
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.released = true;
        // Pending requests are cancelled, but queued handler messages are not removed, so a
        // scheduled message 2 still fires.
        ChannelLockManager.getInstance().cancelRequests();
    }

    public void init(QrCallback qrCallback, int qrSize, boolean reserved, boolean showQr) {
        if (PatchProxy.proxy(new Object[]{qrCallback, new Integer(qrSize), new Byte(reserved ? (byte) 1 : (byte) 0), new Byte(showQr ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4880, new Class[]{QrCallback.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.qrCallback = qrCallback;
        this.qrSize = qrSize;
        this.showQr = showQr;
        // The maps are replaced on every call, so calling init again drops all cached tickets.
        ticketMap = new HashMap<>();
        fetchTimes = new HashMap<>();
    }

    public void loadQr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.released) {
            return;
        }

        // Without a usable ticket a new one is requested, otherwise the ticket is polled
        if (ticketMap.get(channel.getId()) == null || needRefresh) {
            ChannelLockManager.getInstance().loadChannelUrl(ticketListener, sourceType, channel);
            return;
        }

        TicketInfo ticket = ticketMap.get(channel.getId());
        // The ticket string is appended directly to the polling URL; the polling interval and time
        // are passed on from the ticket.
        String url = ApiConfig.getInstance().getChannelLockPollingUrl() + "ticket=" + ticket.getTicket();
        ChannelLockManager.getInstance().loadChannelList(url, qrListener, ticket.getPollingInterval(), ticket.getPollingTime());
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        release();
    }

    /**
     * No channel ticket is asked for: pending loads stop and the view shows its own fallback
     * (onFinish).
     */
    public void showDefault() {
        release();
        if (qrCallback != null) {
            qrCallback.onFinish();
        }
    }

    public void bind(ChannelGroupOuterClass.Channel channel, String location) {
        if (PatchProxy.proxy(new Object[]{channel, location}, this, changeQuickRedirect, false, 4881, new Class[]{ChannelGroupOuterClass.Channel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.channel = channel;
        // release cancels requests for the previous channel; the flag is then cleared so the new
        // channel's load can run.
        release();
        released = false;
        this.location = location;
        qrContent = "";
        qrBitmap = null;

        // A cached ticket for this channel supplies the QR text and avoids a network round trip.
        TicketInfo ticket = ticketMap.get(channel.getId());
        if (ticket != null) {
            qrContent = ticket.getUrl();
        }
        if (qrBitmap != null && !TextUtils.isEmpty(qrContent)) {
            if (qrCallback != null) {
                qrCallback.onBitmapLoaded(qrBitmap, ticket.getExtra());
            }
            recycleDefaultQr();
        } else if (!TextUtils.isEmpty(qrContent)) {
            Bitmap oldBitmap = qrBitmap;
            try {
                qrBitmap = QrCodeGenerator.generate(qrContent, parseQrSize(ticket.getExtra()), 0);
            } catch (Exception ignored) {
            }
            if (qrBitmap == null) {
                if (qrCallback != null) {
                    qrCallback.onFinish();
                }
            } else {
                if (qrCallback != null) {
                    qrCallback.onBitmapLoaded(qrBitmap, ticket.getExtra());
                }
                recycleDefaultQr();
                // The previous bitmap is recycled only after the new one has been delivered, so
                // the view never holds a recycled bitmap.
                recycleBitmap(oldBitmap);
            }
        } else if (showQr) {
            qrContent = "";
            if (defaultQrBitmap == null) {
                try {
                    defaultQrBitmap = QrCodeGenerator.generate("http://weixin.qq.com/r/RihfR3bE1yuorTIk931U", parseQrSize(ticket != null ? ticket.getExtra() : null), 0);
                } catch (Exception ignored) {

                }
            }
            if (qrCallback != null) {
                qrCallback.onBitmapLoaded(defaultQrBitmap, null);
            }
            recycleBitmap(this.qrBitmap);
            qrBitmap = null;
        }
        // needRefresh must be decided now, before the delayed loadQr reads it.
        checkNeedRefresh(channel);

        // Removing pending message 1 first means several binds within one second lead to a single
        // load, for the last bound channel.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Returns the "qrSize" entry scaled by ScreenAdapter and stores it in the qrSize field when
     * positive; otherwise it returns the current field. For example, with qrSize 300 and params
     * {"qrSize":"abc"}, parseInt throws, the error is swallowed, and 300 is returned.
     */
    public final int parseQrSize(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4882, new Class[]{Map.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (params == null) {
            return qrSize;
        }
        try {
            int result = Integer.parseInt(params.get("qrSize"));
            if (result > 0) {
                result = ScreenAdapter.getInstance().scaleWidth(result);
            }
            if (result > 0) {
                qrSize = result;
            }
        } catch (Throwable ignored) {

        }
        return qrSize;
    }

    /**
     * Sets needRefresh when the channel's ticket is at least pollingInterval intervals old. For
     * example, a ticket fetched 100000 ms ago gives 100000 / 40000 = 2, so a pollingInterval of 2
     * sets needRefresh and 3 does not.
     */
    public final void checkNeedRefresh(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 4884, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared first, so a missing channel, fetch time or ticket always leaves needRefresh
        // false.
        needRefresh = false;
        if (channel == null || fetchTimes == null || fetchTimes.get(channel.getId()) == null) {
            return;
        }

        long fetchTime = fetchTimes.get(channel.getId());
        long serverMillis = ConfigManager.getInstance().getServerTime();
        TicketInfo ticket = ticketMap.get(channel.getId());
        if (ticket == null) {
            return;
        }
        int refreshSeconds = ticket.getPollingInterval();
        // Age of the ticket counted in polling intervals
        long realRefreshSeconds = (serverMillis - fetchTime) / intervalMillis;
        if (realRefreshSeconds >= refreshSeconds) {
            needRefresh = true;
        }
    }

    public final void recycleDefaultQr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycleBitmap(defaultQrBitmap);
        defaultQrBitmap = null;
    }

    /**
     * Null is ignored and any exception from recycle is swallowed, so this can be called on
     * bitmaps that may already be gone.
     */
    public final void recycleBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 4886, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bitmap != null) {
            try {
                bitmap.recycle();
            } catch (Exception ignored) {

            }
        }
    }

    public ChannelUrlCallback ticketListener = new ChannelUrlCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(String url, TicketInfo ticket, String channelId) {
            if (PatchProxy.proxy(new Object[]{url, ticket, channelId}, this, changeQuickRedirect, false, 4893, new Class[]{String.class, TicketInfo.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null ticket, an empty URL or a non-positive size are all treated as failure for
            // that channel.
            if (ticket == null) {
                onFailure(channelId);
                return;
            }
            String ticketUrl = ticket.getUrl();
            int qrSize = parseQrSize(ticket.getExtra());
            if (TextUtils.isEmpty(ticketUrl) || qrSize <= 0) {
                onFailure(channelId);
                return;
            }
            // The ticket is cached even when it belongs to a channel that is no longer bound, so a
            // later bind can reuse it.
            ticketMap.put(channelId, ticket);
            long serverMillis = ConfigManager.getInstance().getServerTime();
            fetchTimes.put(channelId, serverMillis);

            // Only a response for the currently bound channel changes what is shown.
            if (!channelId.equals(ChannelQrPresenter.this.channel.getId())) {
                return;
            }

            if (qrCallback == null) {
                return;
            }

            Bitmap oldBitmap = qrBitmap;
            // If generation throws, qrBitmap keeps its old value, the identity check below fails,
            // and onFinish is reported.
            try {
                qrBitmap = QrCodeGenerator.generate(ticketUrl, parseQrSize(ticket.getExtra()), 0);
                qrContent = ticketUrl;
            } catch (Exception ignored) {

            }
            if (qrBitmap != null && qrBitmap != oldBitmap) {
                qrCallback.onBitmapLoaded(qrBitmap, ticket.getExtra());
                // A ticket that was just stored has age 0, so needRefresh becomes false whenever
                // pollingInterval is positive, and loadQr then takes the polling branch.
                checkNeedRefresh(channel);
                loadQr();

                recycleDefaultQr();
                recycleBitmap(oldBitmap);
            } else {
                qrCallback.onFinish();
            }
        }

        @Override
        public void onFailure(String channelId) {
            if (PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 4894, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Failures for channels that are no longer bound are ignored.
            if (!channelId.equals(channel.getId())) {
                return;
            }
            qrCallback.onCancel();
            release();
        }
    };

    public ChannelListCallback qrListener = new ChannelListCallback() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4890, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // onReady is reported right away; the success dialog follows two seconds later through
            // message 2.
            qrCallback.onReady();
            handler.sendEmptyMessageDelayed(2, 2000);

            // LiveChannelManager is told that the channel is unlocked before further loads are
            // stopped.
            LiveChannelManager.getInstance().onChannelUnlocked(channel);
            release();
        }

        @Override
        public void onError() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4892, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // A polling error ends the attempt the same way as onComplete: the view is told
            // onCancel and loads stop.
            qrCallback.onCancel();
            release();
        }

        @Override
        public void onComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4891, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            qrCallback.onCancel();
            release();
        }
    };


    /**
     * Shows the unlock-success dialog on the given FragmentManager; a null manager means no dialog
     * is shown.
     */
    public void showUnlockDialog(FragmentManager unlockInfo) {
        if (PatchProxy.proxy(new Object[]{unlockInfo}, this, changeQuickRedirect, false, 4889, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (unlockInfo == null) {
            return;
        }
        BaseDialogFragment successDialogFragment = new UnlockSuccessDialogFragment();
        successDialogFragment.setDismissListener(new DismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4896, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On dismissal, the bound channel (as a Serializable) and its location are
                // broadcast in a LOCK_CHANNEL intent; nothing is sent if no channel is bound.
                if (ChannelQrPresenter.this.channel != null) {
                    Intent intent = new Intent("com.ralredor.base.action.LOCK_CHANNEL");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("channel", channel);
                    bundle.putString("location", location);
                    intent.putExtras(bundle);
                    BroadcastHelper.getSender(context).send(intent);
                }
            }
        });
        successDialogFragment.show(unlockInfo, "ChannelUnLockSuccessDialogFragment");
    }
}
