/*
 * Runs a remote-control-driven panel where the user enters a share code of at least six digits on
 * an on-screen NumberKeyBoard and submits it to a server. The constructor finds the views and
 * binds focus, click and key listeners, and then clears any old code. D-pad keys move focus
 * between the keyboard, the search button, the intro button and the alternate content, and LEFT
 * from any of these calls the dismiss listener. A valid code can be submitted from the submit key
 * or when the code view fills up. Both paths share the submitting flag and the stored share code
 * info, which block a second request. A successful reply is stored and broadcast to other
 * components.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralredor.newlive.core.ui.widget.NumberKeyBoard;
import com.ralredor.newlive.entity.proto.ChannelShare;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.ugc.entity.ShareCodeFileInfo;
import com.ralredor.tvcore.ui.widget.ShareCodeView;
import com.ixvonex.run.R;

public class ShareCodePanel {
    public Context context;
    public View rootView;
    public OnDismissListener listener;

    public LinearLayout shareAddContent, upanAddContent;
    public ShareCodeView shareCodeView;
    public NumberKeyBoard keyboard;
    public Button searchButton, introButton;

    /**
     * True from submitCode until the reply is handled, either in showCodeError or at the end of a
     * successful onSuccess. While it is true, the submit key and onInputFull do not start another
     * request.
     */
    public boolean submitting = false;

    /**
     * panelCallback is accepted but not stored. The dismiss listener is null until setListener is
     * called, and until then notifyListener does nothing.
     */
    public ShareCodePanel(View rootView, Context context, PanelCallback panelCallback) {
        this.rootView = rootView;
        this.context = context;
        initViews();
        clearShareCode();
    }

    public final void initViews() {
        shareAddContent = findView(rootView, R.id.linear_share_add_content);
        upanAddContent = findView(rootView, R.id.linear_upan_add_content);
        shareCodeView = findView(rootView, R.id.scv_share_code);
        searchButton = findView(rootView, R.id.btn_search_share_code);
        introButton = findView(rootView, R.id.btn_see_upan_introduction);
        keyboard = findView(rootView, R.id.nkb_share_code);
        // -1 means no key is highlighted, so the keyboard shows no selection until it receives
        // focus through showKeyboard, handleBack or the search button.
        keyboard.setSelection(-1);
        bindFocusListener();
        bindClickListeners();
        bindKeyListeners();
    }

    /**
     * The return type is inferred from the field being assigned. If an id points at a view of
     * another type, it fails at runtime with a ClassCastException at the assignment.
     */
    public final <E extends View> E findView(View parent, int viewId) {
        return parent.findViewById(viewId);
    }

    public final void bindFocusListener() {
        keyboard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clears the highlight whenever focus leaves the keyboard, so a stale key never
                // stays marked while another view has focus.
                if (!hasFocus) {
                    keyboard.setSelection(-1);
                }
            }
        });
    }

    public final void bindClickListeners() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button does not submit the code. It only reports the click and opens
                // the external page whose URL comes from GlobalSwitchConfig.
                UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_SEARCH_SHARE_CODE_CLICK.getValue(), "2");
                openIntroduction();
            }
        });
        introButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the share-code layout for the alternate content and moves focus into it.
                UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_SEE_U_PAN_METHOD_CLICK.getValue(), "2");
                showUpanContent();
            }
        });
    }

    public final void bindKeyListeners() {
        keyboard.setOnKeyboardItemClick(new NumberKeyBoard.OnNumberSelectListener() {
            @Override
            public void onNumberSelected(int position) {
                // Positions 0-8 are the digits 1-9, 9 deletes, 10 is the digit 0, 11 submits.
                String numberString = "";
                switch (position) {
                    case 0:
                        numberString = "1";
                        break;
                    case 1:
                        numberString = "2";
                        break;
                    case 2:
                        numberString = "3";
                        break;
                    case 3:
                        numberString = "4";
                        break;
                    case 4:
                        numberString = "5";
                        break;
                    case 5:
                        numberString = "6";
                        break;
                    case 6:
                        numberString = "7";
                        break;
                    case 7:
                        numberString = "8";
                        break;
                    case 8:
                        numberString = "9";
                        break;
                    case 10:
                        numberString = "0";
                        break;
                    case 11:
                        UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_SUBMIT_SHARE_CODE.getValue(), "2");
                        String code = shareCodeView.getCode();
                        // Codes shorter than six digits are rejected. For example "12345" shows
                        // the format-error toast. The break falls through to appendText with an
                        // empty numberString, so nothing is added.
                        if (TextUtils.isEmpty(code) || code.length() < 6) {
                            UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_SUBMIT_SHARE_CODE_FORMAT_ERROR.getValue(), "2");
                            ToastUtils.showToast(context, R.string.share_code_format_error_tip);
                            break;
                        }
                        // A request is skipped if one is already in flight, or if share code info
                        // was already stored by an earlier success. Return avoids the appendText
                        // call after the switch.
                        if (!submitting && CustomChannelManager.getInstance(context).getShareCodeInfo() == null) {
                            submitCode(code);
                        }
                        return;
                    case 9:
                        // Delete on an empty code does nothing. Otherwise one digit is removed,
                        // and control falls through to appendText with an empty string.
                        if (TextUtils.isEmpty(shareCodeView.getCode())) {
                            return;
                        }
                        numberString = "";
                        shareCodeView.delete();
                    default:
                }
                shareCodeView.appendText(numberString);
            }
        });

        keyboard.setDiscardFocus(new NumberKeyBoard.DirectionListener() {
            @Override
            public void onLeft() {
                // LEFT from the keyboard closes the panel through the dismiss listener.
                notifyListener();
            }

            @Override
            public void onRight() {
                // There is nothing to the right of or above the keyboard, so the selected key is
                // animated with the direction's key code instead of moving focus.
                ToastUtils.animateView(context, keyboard.getSelectedView(), KeyEvent.KEYCODE_DPAD_RIGHT);
            }

            @Override
            public void onUp() {
                ToastUtils.animateView(context, keyboard.getSelectedView(), KeyEvent.KEYCODE_DPAD_UP);
            }

            @Override
            public void onDown() {
                searchButton.requestFocusFromTouch();
            }
        });

        searchButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled, so each press acts once. Key-up events go on
                // to default handling.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // The keyboard must be made focusable before requestFocusFromTouch, because
                    // resetShareContent turns focusability off. Selection 11 highlights the submit
                    // key, per the position mapping.
                    setKeyboardFocusable(true);
                    keyboard.requestFocusFromTouch();
                    keyboard.setSelection(11);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ToastUtils.animateView(context, v, keyCode);
                    return true;
                }
                // LEFT dismisses the panel from the search button and the intro button, and also
                // from the alternate content.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    notifyListener();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ToastUtils.animateView(context, v, keyCode);
                    return true;
                }
                return false;
            }
        });

        introButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    notifyListener();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ToastUtils.animateView(context, v, keyCode);
                    return true;
                }
                return false;
            }
        });

        upanAddContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    notifyListener();
                    return true;
                }
                // BACK inside the alternate content returns to the share-code layout, and
                // showShareContent puts focus on the intro button.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showShareContent();
                    return true;
                }
                return false;
            }
        });

        shareCodeView.setTextOperationListener(new ShareCodeView.TextFilledListener() {
            @Override
            public void onInputFull() {
                String code = shareCodeView.getCode();
                // The code view reports that it is full and submits right away, under the same
                // guards as the submit key. It does not apply the six-digit length check.
                if (!submitting && CustomChannelManager.getInstance(context).getShareCodeInfo() == null) {
                    submitCode(code);
                }
            }
        });
    }

    /**
     * When the share-code layout is visible, focus goes to the keyboard with position 4, the digit
     * 5 key, highlighted. Otherwise focus goes to the alternate content.
     */
    public void handleBack() {
        if (shareAddContent.getVisibility() == View.VISIBLE) {
            setKeyboardFocusable(true);
            keyboard.requestFocusFromTouch();
            keyboard.setSelection(4);
        } else {
            upanAddContent.requestFocusFromTouch();
        }
    }

    public final void showShareContent() {
        shareAddContent.setVisibility(View.VISIBLE);
        upanAddContent.setVisibility(View.GONE);
        introButton.requestFocusFromTouch();
    }

    public final void showUpanContent() {
        shareAddContent.setVisibility(View.GONE);
        upanAddContent.setVisibility(View.VISIBLE);
        upanAddContent.requestFocusFromTouch();
    }

    /**
     * The selection is cleared right away and then again in a posted Runnable. The second clear
     * runs after work already queued on the keyboard, so the highlight stays off once the layout
     * settles.
     */
    public void resetShareContent() {
        shareCodeView.clear();
        setKeyboardFocusable(false);
        keyboard.setSelection(-1);
        keyboard.post(new Runnable() {
            @Override
            public void run() {
                keyboard.setSelection(-1);
            }
        });
        shareAddContent.setVisibility(View.VISIBLE);
        upanAddContent.setVisibility(View.GONE);
    }

    /**
     * Focusability decides whether D-pad navigation or requestFocusFromTouch can land on the
     * keyboard. Every path that focuses the keyboard calls this first with true.
     */
    public final void setKeyboardFocusable(boolean enable) {
        keyboard.setFocusable(enable);
    }

    public final void openIntroduction() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(GlobalSwitchConfig.getInstance(context).getSearchShareCodeUrl());
            intent.setData(uri);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, R.string.mobile_search);
        } catch (Exception e1) {
            ToastUtils.showToast(context, R.string.mobile_search);
            Log.e("CustomAddView", "", e1);
        }
    }

    public final void notifyListener() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void showKeyboard() {
        // The clear is posted, so it runs after work already queued on the code view. The keyboard
        // then receives focus, and its selection of position 4 is applied after layout.
        shareCodeView.post(new Runnable() {
            @Override
            public void run() {
                shareCodeView.clear();
            }
        });
        setKeyboardFocusable(true);
        keyboard.requestFocusFromTouch();
        keyboard.post(new Runnable() {
            @Override
            public void run() {
                keyboard.setSelection(4);
            }
        });
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void clearShareCode() {
        shareCodeView.clear();
    }

    public final void submitCode(final String code) {
        // Set before the request is built, so a second submit-key press or input-full event during
        // the round trip is ignored. Only showCodeError or the end of a successful onSuccess
        // clears it.
        submitting = true;
        ApiRequest.Builder builder = new ApiRequest.Builder();
        // The code is appended to the query string as is. It contains only digits typed on the
        // keyboard.
        builder.setUrl(ApiConfig.getInstance().getCustomSharedUrl() + "?code=" + code);
        builder.initDefaults();
        ApiRequest request = builder.build();
        HttpHelper.requestProto(request, ChannelShare.ChannelShareCodeResponse.parser(), new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // Every rejection goes through showCodeError, which resets submitting. This covers
                // a null or wrong-typed result, a non-zero errCode, missing data and an empty file
                // URL.
                if (result == null || !(result instanceof ChannelShare.ChannelShareCodeResponse)) {
                    showCodeError();
                    return ;
                }
                ChannelShare.ChannelShareCodeResponse response = (ChannelShare.ChannelShareCodeResponse) result;
                if (response.getErrCode() != 0 || response.getData() == null || TextUtils.isEmpty(response.getData().getFileUrl())) {
                    showCodeError();
                    return ;
                }
                UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_SUBMIT_SHARE_CODE_SUCCESS.getValue(), "2");
                ShareCodeFileInfo codeFileInfo = new ShareCodeFileInfo();
                ChannelShare.ChannelShareCodeDto codeDto = response.getData();
                codeFileInfo.setCode(code);
                codeFileInfo.setFileUrl(codeDto.getFileUrl());
                codeFileInfo.setFileSize(codeDto.getFileSize());
                codeFileInfo.setFileMd5(codeDto.getFileMd5());
                // Once this info is stored, getShareCodeInfo no longer returns null, so later
                // submit attempts from this panel are skipped.
                CustomChannelManager.getInstance(context).setShareCodeInfo(codeFileInfo);
                // The share code saved here is a new random six-digit value from generateCode, not
                // the code the user entered.
                CustomChannelManager.getInstance(context).setShareCode(generateCode());
                long fileSize = codeFileInfo.getFileSize();
                String fileUrl = codeFileInfo.getFileUrl();
                // Takes the text after the last dot as the file type. For example, ".../list.m3u"
                // gives "m3u". With no dot, lastIndexOf returns -1, so the whole URL is used.
                String fileType = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
                Intent shareCodeIntent = new Intent("com.ralredor.base.action.SHOW_ADD_MODE_SELECT");
                shareCodeIntent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_TYPE", 1);
                shareCodeIntent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_FROM", "2");
                shareCodeIntent.putExtra("SHARE_CODE_TYPE", fileType);
                shareCodeIntent.putExtra("SHARE_CODE_URL", fileUrl);
                shareCodeIntent.putExtra("SHARE_CODE_FILE_SIZE", fileSize);
                BroadcastHelper.getInstance(context).send(shareCodeIntent);

                // After the file details are broadcast, a second broadcast asks the enclosing
                // dialog to close. Only then is submitting cleared.
                BroadcastHelper.getInstance(context).send(new Intent("INTENT_FILTER_CLOSE_CUSTOM_DIALOG"));
                submitting = false;
            }

            @Override
            public void onError(Exception error) {
                // Network or parse failures are treated the same as a code that does not match.
                showCodeError();
            }
        });
    }

    public final String generateCode() {
        // Math.random() gives a value in [0,1), so the expression spans [100000, 1000000), and the
        // int cast truncates to 100000–999999. For example, 0.5 gives 5.5 × 100000 = 550000.
        return String.valueOf((int)((Math.random() * 9 + 1) * 100000));
    }

    public final void showCodeError() {
        // Resets the flag so the user can correct the code and submit again. It then reports the
        // no-match event and shows the error toast.
        submitting = false;
        UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_SUBMIT_SHARE_CODE_NO_MATCH.getValue(), "2");
        ToastUtils.showToast(context, R.string.share_code_error_tio);
    }
}
