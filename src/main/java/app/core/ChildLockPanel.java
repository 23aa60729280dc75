/*
 * Runs a multiplication quiz on a child-lock screen and, in one mode, then opens a list for
 * picking the lock time. Each digit button appends its digit to resultView and calls checkAnswer,
 * which decides once two characters are present. A right answer goes to handleCorrectAnswer, which
 * branches on mode. A wrong one starts a shake animation whose listener clears the input, and the
 * animating flag blocks clicks while it plays.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChildLockPanel implements View.OnClickListener , View.OnFocusChangeListener {
    public FrameLayout timeSelectLayout;
    public FrameLayout answerLayout;

    public VerticalGridView timeGridView;
    public ChildTimeAdapter timeAdapter;
    public PreferenceStore preferences;
    /**
     * Row of the time list restored from CHILD_MODEL_TIME in initTimeList and reselected when
     * setting mode shows the list again; it stays 0 unless a positive time or -1 was read.
     */
    public int selectedTimeIndex;

    public TextView firstFactor;
    public TextView secondFactor;
    public TextView resultView;
    public TextView titleTip;

    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Button fourthButton;

    /**
     * True from the start to the end of the wrong-answer shake; onClick ignores every click
     * meanwhile, so the input cannot change mid-animation.
     */
    public boolean animating;
    /**
     * Digits 0 to 9 as strings, minus those in the current answer; the first two the iterator
     * returns become the decoy buttons.
     */
    public Set remainingDigits;
    /**
     * Product of the two shown factors, which run 3..9 and 4..9, so it always lies from 12 to 81
     * and has exactly two digits.
     */
    public int correctAnswer;

    public Context context;
    public View rootView;
    public OnActionListener callback;

    public LinearLayout tipLayout;
    public ImageView tipImage;
    public ImageView tipTextImage;
    public ImageView backIcon;

    /**
     * Compared with "answer" or "setting" in applyModeUi, handleCorrectAnswer and setLockEnabled;
     * any other value matches no case in those switches.
     */
    public String mode;


    public ChildLockPanel(Context context, View rootView, OnActionListener onActionListener, String mode) {
        this.context = context;
        this.rootView = rootView;
        this.callback = onActionListener;
        this.mode = mode;
        preferences = new PreferenceStore(context, "CONFIG", 4);
        initButtons();
        initTimeList();
        initTipViews();
        // applyModeUi must run after initTipViews because it hides tipLayout, which is only looked
        // up there.
        applyModeUi();

        generateQuestion();
    }

    public final void initTipViews() {
        tipLayout = rootView.findViewById(R.id.child_tip_linear);
        LinearLayout container = rootView.findViewById(R.id.child_back_container);
        tipImage = rootView.findViewById(R.id.child_tip_image);
        tipTextImage = rootView.findViewById(R.id.child_tip_text);
        backIcon = rootView.findViewById(R.id.child_back_icon);

        ImageLoader.loadImage(context, R.drawable.child_tip_sleep_image, tipImage);
        ImageLoader.loadImage(context, R.drawable.child_tip_text, tipTextImage);
        ImageLoader.loadImage(context, R.drawable.child_back_tip, backIcon);
    }

    public final void initButtons() {
        timeSelectLayout = rootView.findViewById(R.id.child_select_time);
        answerLayout = rootView.findViewById(R.id.child_select_answer);
        firstFactor = rootView.findViewById(R.id.mul_first);
        secondFactor = rootView.findViewById(R.id.mul_sec);
        resultView = rootView.findViewById(R.id.result);
        titleTip = rootView.findViewById(R.id.child_title_tip);

        firstButton = rootView.findViewById(R.id.btn_1);
        secondButton = rootView.findViewById(R.id.btn_2);
        thirdButton = rootView.findViewById(R.id.btn_3);
        fourthButton = rootView.findViewById(R.id.btn_4);

        firstButton.setOnClickListener(this);
        firstButton.setOnFocusChangeListener(this);
        secondButton.setOnClickListener(this);
        secondButton.setOnFocusChangeListener(this);
        thirdButton.setOnClickListener(this);
        thirdButton.setOnFocusChangeListener(this);
        fourthButton.setOnClickListener(this);
        fourthButton.setOnFocusChangeListener(this);
    }

    public final void showAnswerPanel() {
        timeSelectLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * In answer mode a right answer just notifies the callback; in setting mode it swaps the quiz
     * for the time list and moves to the saved row.
     */
    public final void handleCorrectAnswer() {
        switch (mode) {
            case "answer":
                if (callback != null) callback.onAction();
                break;
            case "setting":
                timeSelectLayout.setVisibility(View.VISIBLE);//显示时间选择面板
                answerLayout.setVisibility(View.GONE);//关闭答案面板
                timeGridView.setSelectedPosition(selectedTimeIndex);//显示已选中的时间
                break;
        }
        // Reports success for the current mode; the shake listener calls the same method with
        // false on a wrong answer.
        setLockEnabled(true);
    }

    public final void initTimeList() {
        timeGridView = rootView.findViewById(R.id.child_set_gird_view);
        timeGridView.setNumColumns(1);
        timeGridView.setVerticalMargin(ScreenAdapter.getInstance().scaleWidth(18));

        String[] times = context.getResources().getStringArray(R.array.child_time_list);
        timeAdapter = new ChildTimeAdapter(context, preferences);
        timeAdapter.setItems(Arrays.asList(times));
        timeGridView.setAdapter(timeAdapter);

        long savedTime = preferences.getLong("CHILD_MODEL_TIME");
        // A zero value means nothing is stored yet and is replaced by -1 in storage, but the local
        // savedTime stays 0, so neither branch below runs and no row is preselected this time.
        if (savedTime == 0) {
            preferences.putLong("CHILD_MODEL_TIME", -1L);
        }
        if (savedTime == -1) {
            selectedTimeIndex = 0;
            timeGridView.setSelectedPosition(0);
            timeAdapter.setCurrentPosition(0);
        } else if (savedTime > 0) {
            // each list entry stands for a 15-minute step
            selectedTimeIndex = (int) (savedTime / (15 * 60 * 1000L));
            timeGridView.setSelectedPosition(selectedTimeIndex);
            timeAdapter.setCurrentPosition(selectedTimeIndex);
        }

        // Both highlight flags follow the focus state, so a row is drawn active only while
        // focused.
        timeAdapter.setFocusChangeListener(new ItemFocusListener() {
            @Override
            public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder itemViewHolder, Object item, int position, boolean hasFocus) {
                if (hasFocus) {
                    timeAdapter.updateSelection(itemViewHolder, true, true, item);
                } else {
                    timeAdapter.updateSelection(itemViewHolder, false, false, item);
                }
            }
        });

        // A click stores the row through the adapter, logs the row index and shows a confirmation
        // toast.
        timeAdapter.setOnItemClickListener(new WheelItemListener() {
            @Override
            public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder itemViewHolder, Object data) {
                timeAdapter.selectTime(position, itemViewHolder, data);
                EventTracker.trackLockChildSet(position);
                ToastUtils.showIconToast(context, context.getResources().getString(R.string.setting_child_time), R.drawable.ic_positive, 0F);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Three kinds of button: the tip button opens the answer panel, OK rechecks, and any other
        // button is treated as a digit key.
        if (animating) return;
        Button button = (Button) v;
        if (button.getId() == R.id.child_tip_btn) {
            showAnswerPanel();
        } else if (button.getId() == R.id.btn_ok) {
            checkAnswer();
        } else {
            String digit = (String) button.getText();
            CharSequence current = resultView.getText();
            // Digits accumulate left to right and are judged as soon as two are typed; e.g. answer
            // 36 entered as 6 then 3 reads 63 and triggers the shake.
            resultView.setText(current + digit);
            checkAnswer();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Shared by the four answer buttons: a focused button grows by 10% and gets the selected
        // background, and losing focus restores scale 1 and the default background.
        float scale = 1.0F;
        if (hasFocus) {
            scale = 1.1F;
            view.setBackgroundResource(R.drawable.shape_child_answer_select_btn);
        } else {
            view.setBackgroundResource(R.drawable.shape_child_answer_default_btn);
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Every mode opens on the answer panel; only setting mode changes the title text.
     */
    public final void applyModeUi() {
        timeSelectLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(View.VISIBLE);
        switch (mode) {
            case "answer":
                //答题模式：仅答对数学题
                break;
            case "setting":
                //设置模式：答对数学题后进入儿童锁时间设置
                titleTip.setText("输入正确答案进入儿童锁设置");
                break;
        }
    }

    /**
     * Returns an integer in [min, max] inclusive: Math.random() is below 1, so the cast yields
     * 0..max-min. E.g. randomInt(3, 9) gives 3 plus 0..6. A negative min becomes 0, and a max
     * below min collapses the range to min.
     */
    public static int randomInt(int min, int max) {
        if (min < 0) min = 0;
        if (max < min) max = min;
        return min + (int) (Math.random() * (max - min + 1));
    }

    /**
     * Picks the factors, splits the product into tens and units, takes two decoy digits not in the
     * product, clears the input, then deals the four digits to the buttons in random order.
     */
    public void generateQuestion() {
        remainingDigits = new HashSet();
        for (int i = 0; i < 10; i++) {
            remainingDigits.add("" + i);
        }

        List<String> buttonValues = new ArrayList();
        String tens = "";
        String units = "";
        String ansD1 = "";
        String ansD2 = "";

        int a = randomInt(3, 9);
        int b = randomInt(4, 9);
        correctAnswer = a * b;

        String answerStr = "" + correctAnswer;
        for (int i = 0; i < answerStr.length(); i++) {
            String sub = answerStr.substring(i, i + 1);
            // With a two-digit answer, index 0 is the tens digit and index 1 the units digit; e.g.
            // 7 * 6 = 42 gives tens "4" and units "2", both removed from remainingDigits.
            if (i == 0) tens = sub;
            else units = sub;
            if (remainingDigits.contains(sub)) remainingDigits.remove(sub);
        }

        // pick as many decoy digits (not in the answer) as the answer has digits
        Iterator it = remainingDigits.iterator();
        // Stops after two decoys because the answer has two digits; which two come out follows the
        // set's iteration order, not randomInt.
        for (int i = 0; it.hasNext() && i < answerStr.length(); i++) {
            String digit = (String) it.next();
            if (i == 0) ansD1 = digit;
            else ansD2 = digit;
        }

        firstFactor.setText("" + a);
        secondFactor.setText("" + b);
        resultView.setText("");

        buttonValues.add(tens);
        buttonValues.add(units);
        buttonValues.add(ansD1);
        buttonValues.add(ansD2);

        // spread the answer and decoy digits over the buttons in random order
        int count = buttonValues.size();
        for (int i = 0; i < count; i++) {
            // Draws one of the values still in the list and removes it after use, so each button
            // gets a different value; e.g. from [4, 2, 0, 1] an index of 2 gives the first button
            // "0" and leaves [4, 2, 1].
            int idx = randomInt(0, buttonValues.size() - 1);
            String value = (String) buttonValues.get(idx);
            if (i == 0) firstButton.setText(value);
            else if (i == 1) secondButton.setText(value);
            else if (i == 2) thirdButton.setText(value);
            else if (i == 3) fourthButton.setText(value);
            buttonValues.remove(idx);
        }
    }

    public final void checkAnswer() {
        String answerText = (String) resultView.getText();
        // A single digit is never final here, since every answer has two digits.
        if (answerText.length() < 2) return;

        if (correctAnswer == Integer.parseInt(answerText)) {
            handleCorrectAnswer();
        } else {
            // On a wrong answer the text turns to the fault colour and the answer panel shakes.
            resultView.setTextColor(context.getResources().getColor(R.color.child_answer_fault_color));

            // Moves 10 px left and back; with 3 repeats in REVERSE mode it plays four 150 ms
            // passes, 600 ms in all, and ends where it started.
            TranslateAnimation shakeAnim = new TranslateAnimation(0.0F, -10.0F, 0.0F, 0.0F);
            shakeAnim.setInterpolator(new OvershootInterpolator());
            shakeAnim.setDuration(150L);
            shakeAnim.setRepeatCount(3);
            shakeAnim.setAnimationListener(shakeListener);
            shakeAnim.setRepeatMode(Animation.REVERSE);

            answerLayout.startAnimation(shakeAnim);
        }
    }

    /**
     * The wrong digits stay visible in the fault colour during the shake; only when it ends are
     * the input cleared, the normal colour restored and the failure reported.
     */
    public Animation.AnimationListener shakeListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            resultView.setText("");
            resultView.setTextColor(context.getResources().getColor(R.color.child_answer_text_color));
            setLockEnabled(false);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Sends only a tracking event for the current mode, a lock-result event in answer mode and an
     * enter-result event in setting mode; it changes no view here.
     */
    public final void setLockEnabled(boolean success) {
        switch (mode) {
            case "answer":
                EventTracker.trackLockChildRes(success);
                break;
            case "setting":
                EventTracker.trackLockChildEnterResult(success);
                break;
        }
    }
}
