package app.core;

import anet.channel.monitor.b;

import java.util.concurrent.atomic.AtomicBoolean;

public class MonitorStarter {
   public static AtomicBoolean initialized = new AtomicBoolean(false);

   // Only the first call starts the monitor.
   public static synchronized void start() {
      // The flag is never reset, so later calls do nothing for the rest of the process.
      if (initialized.compareAndSet(false, true)) {
         b.a().d();
      }

   }
}
