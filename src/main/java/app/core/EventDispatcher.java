/*
 * Takes analytics events from any thread into a shared queue and drains that queue on a dedicated
 * worker thread. On that thread events are sorted by time, checked for session boundaries, saved
 * and handed to the sender. All work runs through handleMessage, keyed by message codes: the
 * constructor queues loading of cached events (10) and startup (1). In batch mode, startup creates
 * a second network thread that runs the periodic workers, each re-posting itself after its own
 * delay. Outside batch mode, events are broadcast to Collector instead. Static calls made while no
 * instance exists go to EventCache.
 */
package app.core;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.applog.collector.Collector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import core.Logger;

public final class EventDispatcher implements Handler.Callback, Comparator {
    /**
     * Set at the end of the constructor; the static entry points fall back to EventCache while it
     * is null.
     */
    public static EventDispatcher instance;
    public BatchEventWorker batchWorker;
    public ConfigWorker configWorker;
    public SettingsWorker settingsWorker;
    public SessionManager sessionManager;
    public SyncWorker syncWorker;
    public AppConfig config;
    public EventSender sender;
    public EventPayloadSource trackerContext;
    public Handler workHandler;
    /**
     * Null until startup in batch mode creates it; postWorker and ensureRegistered do nothing
     * while it is null.
     */
    public volatile Handler networkHandler;
    public EventStore store;
    public Application app;
    /**
     * Time of the last retryable send failure; processEvents skips the extra filtered upload for
     * 900000 ms (15 minutes) after it.
     */
    public long lastFailTime;
    /**
     * 注册中
     */
    public boolean registerPending;
    /**
     * Additions and drains are synchronized on the list itself, because producers call enqueue
     * from any thread.
     */
    public final ArrayList<Event> eventQueue = new ArrayList<>(32);

    /**
     * Both handlers exist before messages 10 and 1 are queued, and instance is assigned last, so
     * static calls made during construction still go to EventCache.
     */
    public EventDispatcher(Application app, AppConfig config, EventPayloadSource context) {
        this.app = app;
        sender = new EventSender(app, context, config, config.initConfig.getEventStore());
        this.config = config;
        trackerContext = context;
        sessionManager = new SessionManager(context, config, sender);

        HandlerThread worker = new HandlerThread("bd_tracker_w");
        worker.start();
        workHandler = new Handler(worker.getLooper(), this);
        trackerContext.delegate.setWorkHandler(workHandler);
        if (this.config.initConfig.isCustomHeaderEnabled()) {
            trackerContext.delegate.setCustomHeader(trackerContext.context, this.config.initConfig.getCustomHeader());
        }
        LogConfig.setLogEnabled(this.config.getLogLevel() != 0);
        // 10: 载入缓存事件
        workHandler.sendEmptyMessage(10);
        // 1: 启动
        if (this.config.initConfig.isTrackingEnabled()) workHandler.sendEmptyMessage(1);
        instance = this;
    }

    public static SessionManager getSessionManager() {
        return instance.sessionManager;
    }

    /**
     * Adds the event under the lock and schedules a flush (message 4) only when the size before
     * adding is a multiple of ten. The first event waits 1500 ms; at 10, 20 and so on pending
     * events, the flush is moved up to 500 ms. Events in between ride on the flush already
     * pending.
     */
    public static void enqueue(Event event) {
        EventDispatcher dispatcher = instance;
        if (dispatcher == null) {
            EventCache.cache(event);
            return;
        }
        if (event.timestamp == 0L) Logger.reject(null);
        if (event instanceof TimedEvent) {
            ((TimedEvent) event).logLevel = dispatcher.config.getLogLevel();
        }
        final int size;
        synchronized (dispatcher.eventQueue) {
            size = dispatcher.eventQueue.size();
            dispatcher.eventQueue.add(event);
        }
        if (size % 10 == 0 && dispatcher.workHandler != null) {
            dispatcher.workHandler.removeMessages(4);
            dispatcher.workHandler.sendEmptyMessageDelayed(4, size == 0 ? 1500L : 500L);
        }
    }

    /**
     * The pending flush is cancelled because message 5 drains the queue together with these raw
     * strings.
     */
    public static void postRawEvents(String[] data) {
        EventDispatcher dispatcher = instance;
        if (dispatcher == null) {
            EventCache.cache(data);
            return;
        }
        dispatcher.workHandler.removeMessages(4);
        dispatcher.workHandler.obtainMessage(5, data).sendToTarget();
    }


    /**
     * Orders events by ascending timestamp; the long difference is reduced to -1, 0 or 1 rather
     * than cast to int, where it could overflow.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        long dt = ((Event) o1).timestamp - ((Event) o2).timestamp;
        return (dt < 0) ? -1 : ((dt > 0) ? 1 : 0);
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // Startup retries every second until the tracker context is initialized. Only batch
            // mode starts the network thread, whose first message 2 builds the workers.
            case 1: {
                Logger.traceEnabled = config.prefs.getBoolean("bav_log_collect", false);
                if (!trackerContext.isInitialized()) {
                    workHandler.removeMessages(1);
                    workHandler.sendEmptyMessageDelayed(1, 1000L);
                    break;
                }
                if (config.isBatchMode()) {
                    HandlerThread worker = new HandlerThread("bd_tracker_n");
                    worker.start();
                    networkHandler = new Handler(worker.getLooper(), this);
                    networkHandler.sendEmptyMessage(2);
                    if (eventQueue.size() > 0) {
                        workHandler.removeMessages(4);
                        workHandler.sendEmptyMessageDelayed(4, 1000L);
                    }
                    Logger.info("net|worker start", null);
                }
            }
            break;
            // Runs on the network thread. Each worker's first getDelay sets when it first runs; a
            // worker already finished after that call is not scheduled.
            case 2: {
                ArrayList<BaseSender> workers = new ArrayList<>(4);
                batchWorker = new BatchEventWorker(app, trackerContext, config, sender);
                configWorker = new ConfigWorker(app, trackerContext, config, sessionManager);
                if (Analytics.getInitConfig().isSettingsEnabled()) {
                    settingsWorker = new SettingsWorker(app, trackerContext, config);
                }
                workers.add(configWorker);
                if (settingsWorker != null) workers.add(settingsWorker);
                workers.add(batchWorker);
                if (config.initConfig.isUserProfileEnabled()) {
                    if (Logger.debugEnabled) {
                        Logger.debug("register user profile worker");
                    }
                    workers.add(new UpSyncTask(app));
                }
                for (final BaseSender work : workers) {
                    long delay = work.getDelay();
                    if (!work.finished) {
                        // The message is obtained from workHandler, but sendMessageDelayed
                        // retargets it to networkHandler, so the work runs on the network thread.
                        networkHandler.sendMessageDelayed(workHandler.obtainMessage(6, work), delay);
                    } else if (Logger.debugEnabled) {
                        Logger.debug("worker ends after init " + work, null);
                    }
                }
                runSyncStep();
            }
            break;
            case 4: {
                handleRawEvents(null);
            }
            break;
            case 5: {
                handleRawEvents((String[]) message.obj);
            }
            break;
            // One step of a worker's loop: getDelay supplies the wait before its next run, and the
            // worker re-posts itself until it reports finished. finished is read again after
            // getDelay, so a worker that ended during that call is not rescheduled.
            case 6: {
                BaseSender sender = (BaseSender) message.obj;
                boolean tempSkip = false;
                // In the background with silent mode on, the worker is retried after 60000 ms
                // without calling getDelay.
                if (config.initConfig.isSilentInBackground() && !sessionManager.isForeground()) {
                    if (Logger.debugEnabled) {
                        Logger.debug("skip work " + sender + " cause user set silent in bg.", null);
                    }
                    networkHandler.sendMessageDelayed(workHandler.obtainMessage(6, sender), 60000L);
                    tempSkip = true;
                }
                if (!tempSkip && !sender.finished) {
                    long delay = sender.getDelay();
                    if (!sender.finished) {
                        networkHandler.sendMessageDelayed(workHandler.obtainMessage(6, sender), delay);
                        runSyncStep();
                    } else {
                        if (Logger.debugEnabled) {
                            Logger.debug("worker ends " + sender, null);
                        }
                        runSyncStep();
                    }
                }
            }
            break;
            // Fired when a session event did not start a session and the timeout passed without a
            // cancelling start. A single reused SessionEndEvent gets the current time and is
            // flushed at once.
            case 7: {
                // 此处将会话事件入队
                synchronized (eventQueue) {
                    if (SessionManager.sessionEndEvent == null) {
                        SessionManager.sessionEndEvent = new SessionManager.SessionEndEvent();
                    }
                    SessionManager.sessionEndEvent.timestamp = System.currentTimeMillis();
                    eventQueue.add(SessionManager.sessionEndEvent);
                }
                handleRawEvents(null);
            }
            break;
            // Extra upload of filtered events. Any response other than 200 sends them through
            // processEvents again with noFilter false, so they are saved and sent normally without
            // another filtered attempt. Retryable codes also start the 15-minute pause.
            case 8: {
                final ArrayList<Event> eventList = (ArrayList<Event>) message.obj;
                boolean successFlag = false;
                final int responseCode = ConfigHelper.post(ArrayHelper.appendQuery(app, trackerContext.getHeader()),
                        EventJsonBuilder.build(eventList, trackerContext.getHeader()), config);
                if (responseCode == 200) {
                    successFlag = true;
                } else {
                    if (ConfigHelper.isRetryable(responseCode))
                        lastFailTime = System.currentTimeMillis();
                }
                if (!successFlag) processEvents(eventList, false);
            }
            break;
            case 9: {
                final BaseSender sender = (BaseSender) message.obj;
                if (!sender.finished) {
                    final long delay = sender.getDelay();
                    if (!sender.finished) {
                        networkHandler.sendMessageDelayed(workHandler.obtainMessage(9, sender), delay);
                    }
                }
            }
            break;
            // Drains events held by EventCache, passed to handleRawEvents as raw strings along
            // with the queue.
            case 10: {
                synchronized (eventQueue) {
                    EventCache.save(eventQueue);
                }
                handleRawEvents(EventCache.takeAll());
            }
            break;
            default:
                Logger.reject(null);
                break;
        }
        return true;
    }

    public final void sendConfigWorker() {
        postWorker(configWorker);
    }

    /**
     * Stores each event under its type; events that serialize to null are skipped. The first
     * exception ends the loop, so later events in the list are not saved.
     */
    public final void saveEvents(ArrayList<Event> events) {
        final EventStore store = this.store;
        if (store != null) {
            stored:
            {
                try {
                    for (Event event : events) {
                        final String content = EventStore.serialize(event);
                        if (content == null) continue;
                        store.put(event.getType(), content);
                    }
                    return;
                } catch (Exception e) {
                    Logger.reject(e);
                    return;
                }
            }
        }
    }

    /**
     * Saves the batch and may start a filtered upload, then sorts the list in place so session
     * checks see events in time order. With noFilter true, the filtered upload runs only when more
     * than 900000 ms have passed since the last retryable failure; for example, a failure at t=0
     * blocks it until t=900001 ms.
     */
    public final void processEvents(ArrayList<Event> eventList, boolean noFilter) {
        saveEvents(eventList);
        if (noFilter && System.currentTimeMillis() - lastFailTime > 900000L) {
            final ArrayList<Event> mozills = config.filterEvents(eventList);
            if (mozills != null && mozills.size() > 0) {
                networkHandler.obtainMessage(8, mozills).sendToTarget();
            }
        }
        Collections.sort(eventList, this);
        final ArrayList<Event> realList = new ArrayList<>(eventList.size());
        boolean session = false, sessionStart = false;
        for (Event event : eventList) {
            // realList is filled only inside isNewSession, so that call decides what is finally
            // sent. Detecting a new session triggers an immediate batch upload.
            if (sessionManager.isNewSession(event, realList)) postWorker(batchWorker);
            if (event instanceof SessionEvent) {
                session = true;
                sessionStart = SessionManager.checkSession(event);
            }
        }
        // Only the last session event's start flag counts: a start cancels any pending end
        // (message 7); otherwise the end is scheduled after the session timeout.
        if (session) {
            if (sessionStart) workHandler.removeMessages(7);
            else workHandler.sendEmptyMessageDelayed(7, config.getSessionTimeout());
        }
        sender.send(realList);
    }

    /**
     * When sync is allowed, creates the sync worker once and starts its message 6 loop. Otherwise
     * it marks any running worker finished, which ends that loop, and clears the context URL and
     * header.
     */
    public final void runSyncStep() {
        if (config.isSyncRunnable() && config.initConfig.isSyncEnabled()) {
            if (syncWorker == null) {
                syncWorker = new SyncWorker(app, trackerContext, config);
                networkHandler.obtainMessage(6, syncWorker).sendToTarget();
            }
        } else {
            BaseSender work = syncWorker;
            if (work != null) {
                work.finished = true;
                syncWorker = null;
            }
            trackerContext.setUrl("");
            trackerContext.setHeader(null);
        }
    }

    /**
     * Drops any scheduled run of this worker and resets its delay to 0, so it runs next instead of
     * waiting.
     */
    public final void postWorker(BaseSender worker) {
        final Handler nh = networkHandler;
        if (nh != null && worker != null) {
            nh.removeMessages(6, worker);
            worker.delay = 0L;
            nh.obtainMessage(6, worker).sendToTarget();
        }
    }


    /**
     * Copies and clears the queue under the lock, so producers wait only for the copy; raw strings
     * are parsed and appended afterwards. In batch mode the events go through processEvents, and a
     * pending session with no registration under way starts one when retry-on-fail is enabled.
     * Otherwise each event's JSON goes to Collector in one broadcast under K_DATA.
     */
    public final void handleRawEvents(String[] args) {
        final ArrayList<Event> eventList;
        synchronized (eventQueue) {
            eventList = (ArrayList<Event>) eventQueue.clone();
            eventQueue.clear();
        }
        if (args != null) {
            eventList.ensureCapacity(eventList.size() + args.length);
            for (String item : args) eventList.add(Event.parse(item));
        }
        config.prepareEvents(eventList);
        if (eventList.size() > 0) {
            if (config.isBatchMode()) {
                processEvents(eventList, true);
                if (!registerPending && sessionManager.pendingSession) {
                    if (networkHandler != null && config.initConfig.isRetryOnFailEnabled()) {
                        ensureRegistered(false);
                    }
                }
            } else {
                final Intent intent = new Intent(app, Collector.class);
                final String[] is = new String[eventList.size()];
                int i = 0;
                int len = 0;
                for (Event event : eventList) {
                    is[i] = event.toJson().toString();
                    len += is[i].length();
                    i++;
                }
                if (len >= 307200) Logger.reject(null);
                intent.putExtra("K_DATA", is);
                app.sendBroadcast(intent);
            }
        }
    }

    /**
     * @param refresh 已在注册中时也重新发起
     * @return 注册中状态
     */
    public final boolean ensureRegistered(boolean refresh) {
        // Posts a new ConfigFetcher unless one is pending, or anyway when refresh is true. Without
        // the network thread nothing is posted and the current flag is returned.
        if ((!registerPending || refresh) && networkHandler != null) {
            final BaseSender sender = new ConfigFetcher(app, trackerContext);
            registerPending = true;
            networkHandler.obtainMessage(6, sender).sendToTarget();
        }
        return registerPending;
    }

    public final void resendSettingsWorker() {
        // settingsWorker exists only when message 2 found settings enabled.
        if (settingsWorker != null) {
            postWorker(settingsWorker);
        }
    }
}
