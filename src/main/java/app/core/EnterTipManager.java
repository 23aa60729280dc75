/*
 * Shows a sequence of entry tips fetched from the server, one at a time, through a
 * ViewActionCallback. Tips start only after both loadTips succeeds and markDataReady is called, in
 * either order, since each calls tryShowTip. tryShowTip picks a login-dependent tipType, showNext
 * moves currentIndex to the next matching entry, and main-thread handler messages show each tip,
 * wait its show time, clear it and try the next. currentIndex, goodsShown and the lazily built tip
 * views are shared by these methods.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.newlive.tip.entity.EnterTip;
import com.ixvonex.run.R;

public class EnterTipManager {
  public EnterTip enterTip;

  public Context context;

  public Handler handler;

  /**
   * Index into the parallel EnterTip lists; -1 means no tip is pending.
   */
  public int currentIndex = -1;

  public ViewActionCallback checker;

  public boolean dataReady = false;

  public boolean visible = false;

  public String tipType;

  public CoinTipView coinOverdueTipView;

  public LoginTipView loginTipView;

  public ExitLoginTipView exitLoginTipView;

  public GoodsLoginTipView goodsLoginTipView;

  /**
   * Created eagerly, so its handler is built with the class; callers use getInstance for one
   * shared set of state.
   */
  public static EnterTipManager instance = new EnterTipManager();

  /**
   * Set by canShowType for a type "4" tip, after which showNext skips every later type "4" entry.
   */
  public boolean goodsShown = false;

  public static EnterTipManager getInstance() {
    return instance;
  }

  public EnterTipManager() {
    initHandler();
  }

  public void loadTips() {
    String params = "{\"document\":\"enterTip\"}";
    ApiConfig client = ApiConfig.getInstance();
    RequestParams request = RequestParams.create(JsonMediaType.JSON_MEDIA_TYPE, params);
    NetworkClient.requestClassAsync(
        client.getEnterTip(request),
        EnterTip.class,
        new ResponseCallback() {
          @Override
          public void onSuccess(Object response) {
            if (response == null || !(response instanceof EnterTip)) return;
            enterTip = (EnterTip) response;

            // Together with dataReady, this gates tryShowTip, so the tips start only once both the
            // response and markDataReady have arrived.
            visible = true;
            tryShowTip();
          }

          @Override
          public void onError(Exception e) {
            LogcatLogger.error("TipManger", "", e);
          }
        });
  }

  public void markDataReady() {
    dataReady = true;
    tryShowTip();
  }

  public void setChecker(ViewActionCallback checker) {
    this.checker = checker;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * Moves currentIndex to the next tip that matches tipType and may be shown now; sets it to -1
   * when no such tip is left.
   */
  public void showNext() {
    // Returning here leaves currentIndex unchanged, so a pending index is not reset.
    if (enterTip == null
        || !enterTip.isOpen()
        || enterTip.getBgUrl() == null
        || enterTip.getBgUrl().isEmpty()) return;

    // Starting from currentIndex + 1 makes -1 begin at entry 0 and a shown tip move on to the one
    // after it.
    for (currentIndex = currentIndex + 1;
        currentIndex >= 0 && currentIndex < enterTip.getBgUrl().size();
        currentIndex++) {
      if (enterTip.getType() == null
          || currentIndex >= enterTip.getType().size()
          || enterTip.getShowType() == null
          || currentIndex >= enterTip.getShowType().size()
          || enterTip.getShowTime() == null
          || currentIndex >= enterTip.getShowTime().size()
          || !tipType.equals(enterTip.getType().get(currentIndex))) {
        continue;
      }

      try {
        // A show time that is zero, negative or not a number skips the entry.
        if (Integer.parseInt(enterTip.getShowTime().get(currentIndex)) <= 0) continue;
      } catch (Exception e) {
        continue;
      }

      // A return stops on this index; falling through the branch lets the loop try the next entry.
      if ("3".equals(enterTip.getShowType().get(currentIndex))) {
        if (CoinManager.getInstance().getOverdueCoin() > 0) return;
      } else if ("2".equals(enterTip.getShowType().get(currentIndex))) {
        // Stops here only when a sign-in time exists and falls on today.
        if (LoginStateManager.getInstance(context).getSignInTime() < 0
            || !DateUtils.isToday(LoginStateManager.getInstance(context).getSignInTime())) return;
      } else if ("1".equals(enterTip.getShowType().get(currentIndex))) {
        return;
      } else if ("4".equals(enterTip.getShowType().get(currentIndex))) {
        if (goodsShown) continue;
        TaskInfo info = null;
        if (enterTip.getTaskCode() != null && currentIndex < enterTip.getTaskCode().size())
          info = TaskManager.getInstance().getTask(enterTip.getTaskCode().get(currentIndex));
        if (info == null || !info.isCompleted()) return;
      } else continue;
    }

    currentIndex = -1;
  }

  public final void initHandler() {
    handler =
        new Handler(Looper.getMainLooper()) {
          @Override
          public void handleMessage(Message msg) {
            // 1: try to show the current tip, 2: its show time is over
            if (1 == msg.what) {
              if (currentIndex < 0
                  || enterTip.getBgUrl() == null
                  || currentIndex >= enterTip.getBgUrl().size()) {
                return;
              }
              if (checker != null) {
                if (canShowType(enterTip.getShowType().get(currentIndex))) {
                  int second = 0;
                  try {
                    second = Integer.parseInt(enterTip.getShowTime().get(currentIndex));
                  } catch (Exception ignore) {
                  }
                  showNext();

                  // The tip's show time is in seconds, so "5" ends it with message 2 after 5000
                  // ms; an unparsable time gives 0 and an immediate end.
                  sendEmptyMessageDelayed(2, second * 1000);
                } else sendEmptyMessageDelayed(1, 3000);
              }
            }
            if (2 == msg.what) {
              // clearEnterTip runs even when no tip follows. If a tip follows, it is tried after
              // 3000 ms.
              if (checker != null) checker.clearEnterTip();
              if (currentIndex < 0
                  || enterTip.getBgUrl() == null
                  || currentIndex >= enterTip.getBgUrl().size()) {
                return;
              }
              sendEmptyMessageDelayed(1, 3000);
            }
            super.handleMessage(msg);
          }
        };
  }

  public final void tryShowTip() {
    if (dataReady && visible) {
      // Logged in gives "3", a pending login gives "2", any other state gives "1"; showNext
      // matches this against the type list.
      tipType = "1";
      if (LoginManager.getInstance().isLoggedIn()) tipType = "3";
      else if (LoginManager.getInstance().isLoginPending()) tipType = "2";
      startTips();
    }
  }

  private void startTips() {
    showNext();
    if (currentIndex < 0) return;
    // The first tip is tried 5000 ms after the start.
    handler.sendEmptyMessageDelayed(1, 5000);
  }

  public final boolean canShowType(String type) {
    TipView tipView = null;
    if (checker == null || currentIndex < 0) return false;
    else {
      // Missing lists or short ones give empty strings, so the views still bind.
      String picUrl =
          enterTip.getBgUrl() != null && currentIndex < enterTip.getBgUrl().size()
              ? enterTip.getBgUrl().get(currentIndex)
              : "";
      String icon =
          enterTip.getIconUrl() != null && currentIndex < enterTip.getIconUrl().size()
              ? enterTip.getIconUrl().get(currentIndex)
              : "";

      String title =
          enterTip.getTitle() != null && currentIndex < enterTip.getTitle().size()
              ? enterTip.getTitle().get(currentIndex)
              : "";
      String subtitle =
          enterTip.getSubtitle() != null && currentIndex < enterTip.getSubtitle().size()
              ? enterTip.getSubtitle().get(currentIndex)
              : "";
      String linkText =
          enterTip.getTip() != null && currentIndex < enterTip.getTip().size()
              ? enterTip.getTip().get(currentIndex)
              : "";
      if ("3".equals(type)) {
        if (coinOverdueTipView == null) {
          // Each view is built once and reused, rebinding its data for every tip.
          coinOverdueTipView = new CoinTipView(R.layout.view_enter_temp_coin_overdue, context);
        }
        coinOverdueTipView.bindData(picUrl, title, subtitle, linkText);
        tipView = coinOverdueTipView;
      } else if ("2".equals(type)) {
        if (loginTipView == null)
          loginTipView = new LoginTipView(R.layout.view_enter_login, context);

        loginTipView.bind(picUrl, title, subtitle, linkText);
        tipView = loginTipView;
      } else if ("1".equals(type)) {
        if (exitLoginTipView == null)
          exitLoginTipView = new ExitLoginTipView(R.layout.view_enter_exit_login, context);
        exitLoginTipView.bind(picUrl, title, subtitle, linkText);
        tipView = exitLoginTipView;
      } else if ("4".equals(type)) {
        // Set before the checker answers, so a goods tip counts as shown even if showEnterTip
        // returns false.
        goodsShown = true;
        if (goodsLoginTipView == null)
          goodsLoginTipView = new GoodsLoginTipView(R.layout.view_enter_login_goods, context);
        goodsLoginTipView.bind(picUrl, title, subtitle, icon, linkText);
        // Goods tips are shown by showEnterTip at width 600 instead of through isDraggable.
        return checker.showEnterTip(goodsLoginTipView.getView(), 600);
      }

      return checker.isDraggable(tipView.getView());
    }
  }
}
