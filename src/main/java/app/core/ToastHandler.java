/*
 * Shows queued notification toasts one at a time on the main thread, driving each through numbered
 * Handler messages. A toast enters the shared static queue through message 3; showNext then sends
 * message 1, which hands the head to a "push" ToastTask whose load() attaches and animates it.
 * After the stay delay a second animation runs, message 2 passes the toast back to the task for
 * removal, and dismiss() detaches it and schedules message 4 to show the next one. Access is meant
 * to go through the lazily created singleton.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ToastHandler extends Handler
{
    public static Queue<NotificationToast> queue;
    public static ToastHandler instance;

    public ToastHandler()
    {
        super(Looper.getMainLooper());
        // Each construction replaces the shared queue, so any toasts queued earlier are lost;
        // getInstance creates at most one instance per set of racing callers.
        queue = new LinkedBlockingQueue<NotificationToast>();
    }

    public static ToastHandler getInstance()
    {
        if (instance == null)
        {
            // Double-checked so the lock is taken only while no instance exists yet.
            synchronized (ToastHandler.class)
            {
                if (instance == null)
                    instance = new ToastHandler();
            }
        }
        return instance;
    }


    public synchronized void dismiss(NotificationToast item)
    {
        // Pending messages for this toast are dropped first, so a late 1, 2 or 3 cannot show it
        // again after removal.
        cancelMessages(item);

        ViewGroup container = item.getContainer();
        ViewGroup parent = (ViewGroup)container.getParent();
        if (parent != null)
            parent.removeView(container);
        item.clearActivity();

        // The head is removed and sent as message 4 five seconds later. If the queue was empty the
        // message carries null and handleMessage ignores it.
        item = queue.poll();
        sendMessageDelayed2(item, 4, 5000L);
    }

    public synchronized void enqueue(NotificationToast item)
    {
        // A toast with stay duration 3000 is queued after 3000 ms; zero or a negative duration
        // queues it at once.
        sendMessageDelayed2(item, 3,
                item.getStayDuration() > 0 ? item.getStayDuration() : 0L);
    }


    public final void showNext()
    {
        if (queue.isEmpty())
            return;

        NotificationToast item = queue.peek();
        // Toasts that have lost their activity cannot be attached, so they are discarded and the
        // search moves to the next head until one is usable or the queue is empty.
        if (item.getActivity() == null)
        {
            queue.poll();
            showNext();
            return;
        }
        // A head that is already on screen gets no second message 1.
        if (!item.isShowing())
            sendMessage(item, 1);
    }


    public final void display(final NotificationToast item)
    {
        if (item.isShowing())
            return;

        final ViewGroup container = item.getContainer();
        // The container is added over the activity content using its own layout params.
        item.getActivity().addContentView(container, container.getLayoutParams());
        container.requestLayout();

        // The animation from getExitAnimation plays on attach. Only when it ends does the stay
        // timer start.
        Animation anim = item.getExitAnimation();
        container.startAnimation(anim);
        //Listener to start the timer after the animation is over.
        anim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                showWithDelay(item);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationStart(Animation animation)
            {
            }
        });
    }

    public final void showWithDelay(final NotificationToast item)
    {
        final ViewGroup container = item.getContainer();

        // The second animation starts after getStayDurationOrDefault milliseconds, and its end
        // sends message 2.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Animation anim = item.getEnterAnimation();
                anim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        sendMessage(item, 2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                    }
                });
                container.startAnimation(anim);

            }
        }, item.getStayDurationOrDefault());
    }


    public final void sendMessage(final NotificationToast item, final int type)
    {
        sendMessageDelayed2(item, type, 0);
    }

    public final void sendMessageDelayed2(final NotificationToast item, final int type, long delay)
    {
        // obtainMessage takes a Message from the shared pool with what set to type and this
        // handler as target.
        Message msg = obtainMessage(type);
        msg.obj = item;
        sendMessageDelayed(msg, delay);
    }


    @Override
    public void handleMessage(Message msg)
    {
        NotificationToast item = (NotificationToast)msg.obj;
        // Messages without a toast, such as message 4 after an empty poll, do nothing.
        if (item == null)
            return;

        switch (msg.what)
        {
            case 3:
                // Queue the toast and try to show the head of the queue.
                queue.add(item);
                showNext();
                break;
            case 1:
            {
                // Show the toast through the "push" task, creating it if needed.
                WeakTask task = ModuleRegistry.find("push");
                // A "push" task is reused unless it is missing or has a null target. Otherwise a
                // new one is registered with this handler as target and action 3.
                if (task == null || task.target == null)
                {
                    task = new ToastTask<>(this, "push", 3);
                    ModuleRegistry.register(task);
                }
                ((ToastTask)task).setItem(item);
                ModuleRegistry.activate(task);
                break;
            }
            case 2:
            {
                // Exit animation finished: let the "push" task remove the toast.
                WeakTask task = ModuleRegistry.find("push");
                if (task != null)
                {
                    ((ToastTask)task).setItem(item);
                    // The task receives the toast before unregistering, so ToastTask.unload can
                    // dismiss it once done is set.
                    ModuleRegistry.unregister(task);
                }
                break;
            }
            // Sent by dismiss to move on to the next toast.
            case 4:
                showNext();
                break;
            default:
                super.handleMessage(msg);
        }
    }


    public final void cancelMessages(NotificationToast item)
    {
        // There should be no message left.
        this.removeMessages(1, item);
        this.removeMessages(2, item);
        this.removeMessages(3, item);
        this.removeMessages(4, item);
    }

    /**
     * The bridge between ModuleRegistry and this handler: it carries the current toast and maps
     * load to display and unload to dismiss.
     */
    public class ToastTask<T> extends WeakTask
    {
        public NotificationToast item;

        public ToastTask(T target, String tag, int action)
        {
            super(target, tag, action);
        }

        public void setItem(NotificationToast item)
        {
            this.item = item;
        }

        @Override
        public boolean load()
        {
            boolean result = true;
            // Returns true even when nothing was displayed.
            if (!done && item != null)
                display(item);
            return result;
        }

        @Override
        public boolean unload()
        {
            boolean result = false;
            // Returns true only when the toast was dismissed, which needs done to be set.
            if (done)
            {
                dismiss(item);
                result = true;
            }
            return result;
        }
    }
}
