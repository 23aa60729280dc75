/*
 * A full-screen dialog lists the SKUs of a member ad item and exchanges the row the user clicks
 * through an HTTP request. Callers get the single shared object from newInstance, set the coin
 * info, then show it. onCreateView builds the views, and refreshContent fills the list only once
 * both the ad item and the coin info are present. The selected row is scaled to 1.1, and a delayed
 * main-thread message re-applies the scale to every visible row. A successful response, or error
 * code 305, 306 or 300, dismisses the dialog and reports to the callback on the UI thread, while a
 * network failure shows a toast.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.SkuInfo;
import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.ralredor.tvcore.epg.model.BaseJson;
import com.ixvonex.run.R;

import java.io.IOException;
import java.util.List;
import core.Logger;

public class ExchangeDialogFragment extends BaseDialogFragment {
    private TextView titleView;
    private ListView skuListView;
    private SkuAdapter skuAdapter;
    private MemberAdItem adItem;

    private Handler handler;

    private View selectedView = null;
    private String equityLabel = "";
    private CoinInfo coinInfo;
    private SkuSelectCallback callback;

    /**
     * Holds the one object that newInstance hands out, so every caller shares this fragment and
     * its fields.
     */
    private static ExchangeDialogFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme with no title bar.
        setDialogStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_exchange, null);
        initViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the list focus on resume so key navigation starts on the rows and fires the
        // selection listener.
        skuListView.requestFocus();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setAdItem(MemberAdItem adItem) {
        this.adItem = adItem;
    }

    public void setCoinInfo(CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }

    public void setCallback(SkuSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * After the first call this returns the same object, replacing only its ad item and callback;
     * coinInfo keeps whatever setCoinInfo stored last.
     */
    public static ExchangeDialogFragment newInstance(MemberAdItem adItem, SkuSelectCallback callback) {
        if (instance == null) {
            instance = new ExchangeDialogFragment();
        }
        instance.setAdItem(adItem);
        instance.setCallback(callback);
        return instance;
    }

    public void initViews(View view) {
        // A click that reaches the root view, rather than a row, dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        titleView = view.findViewById(R.id.tv_goods_title);
        TextView subTitleView = view.findViewById(R.id.tv_goods_sub_title);
        skuListView = view.findViewById(R.id.lv_goods_sku);
        // The adapter and handler are created once and kept across later onCreateView calls on the
        // shared instance; only the view references are looked up again.
        if (skuAdapter == null) {
            skuAdapter = new SkuAdapter(context);
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Message 1 re-applies the focus scale to all visible rows
                    if (msg.what == 1 && !isDetached()) {
                        updateFocusScale();
                        return;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        skuListView.setAdapter(skuAdapter);
        setupListeners();
        // This must run after titleView and skuListView are assigned, because refreshContent
        // writes to both.
        refreshContent();

    }

    public void refreshContent() {
        // coinInfo is only checked here and not read further, yet without it nothing is shown; if
        // it is set after the view exists, refreshContent has to be called again.
        if (adItem == null || coinInfo == null) {
            return;
        }
        equityLabel = "";
        // Category type 2 or 3 picks the label; any other type leaves it empty, so the title is
        // formatted with an empty string.
        if (adItem.getAttribute().getCateType() == 2) {
            equityLabel = context.getString(R.string.ad_equity);
        } else if (adItem.getAttribute().getCateType() == 3) {
            equityLabel = context.getString(R.string.gw_equity);
        }
        titleView.setText(context.getString(R.string.exchange_title, equityLabel));

        List<SkuInfo> skuList = adItem.getAttribute().getSkuList();

        int listHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With more than four SKUs the list is 4.25 rows tall, so part of a fifth row shows; if
        // the scaled p_120 row height is 120, the height is 510. Four or fewer SKUs wrap their
        // content.
        if (adItem.getAttribute() != null && (skuList != null && skuList.size() > 4)) {
            listHeight = (int) (ScreenAdapter.getInstance().scaleWidth((int) context.getResources().getDimension(R.dimen.p_120)) * 4.25f);
        }
        ViewGroup.LayoutParams params = skuListView.getLayoutParams();
        // With no layout params yet, new ones are built whose width comes from the scaled p_900
        // dimension.
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) ScreenAdapter.getInstance().scaleHeight((int) context.getResources()
                    .getDimension(R.dimen.p_900)), listHeight);
        } else {
            params.height = listHeight;
        }
        skuListView.setLayoutParams(params);

        skuAdapter.setSkuList(skuList);
        skuAdapter.notifyDataSetChanged();
    }

    public void updateFocusScale() {
        // An empty list has nothing to rescale.
        if (skuListView.getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < skuListView.getChildCount(); i++) {
            View view = skuListView.getChildAt(i);
            // Recycled row views may still carry an old scale, so every visible child is set
            // explicitly: 1.1 for the remembered row and 1.0 for all others.
            if (view == selectedView) {
                ViewUtils.setScale(view, 1.1f);
            } else {
                ViewUtils.setScale(view, 1.0f);
            }
        }
    }

    private void setupListeners() {
        skuListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Dropping any pending message first means only one rescale runs, 300 ms after the
                // last selection change.
                handler.removeMessages(1);
                ViewUtils.setScale(selectedView, 1.0f);
                selectedView = view;
                ViewUtils.setScale(selectedView, 1.1f);

                handler.sendEmptyMessageDelayed(1, 300);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Forgets the selected row; the other rows are rescaled only when updateFocusScale
                // next runs.
                selectedView = null;
                ViewUtils.setScale(selectedView, 1.0f);
            }
        });
        skuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null for a position outside the list, so such clicks are
                // ignored.
                Object sku = skuAdapter.getItem(position);
                if (sku == null) {
                    return;
                }
                SkuInfo skuInfo = (SkuInfo) sku;
                exchangeSku(skuInfo);
            }
        });
        skuListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the list loses focus, the selection is cleared, and updateFocusScale then
                // sets every visible row back to 1.0.
                if (!hasFocus) {
                    selectedView = null;
                    ViewUtils.setScale(selectedView, 1.0f);
                    updateFocusScale();
                }
            }
        });
    }

    /**
     * Supplies the row layout id, holder creation and binding to the base adapter, which are the
     * hooks this class overrides.
     */
    public class SkuAdapter extends BaseAdapter {
        private List<SkuInfo> skuList;

        public SkuAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return skuList != null ? skuList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (skuList != null && position >= 0 && position < skuList.size()) {
                return skuList.get(position);
            }
            return null;
        }

        public void setSkuList(List<SkuInfo> skuList) {
            this.skuList = skuList;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_exchange_sku;
        }

        @Override
        public BaseViewHolder createViewHolder(View view) {
            SkuViewHolder holder = new SkuViewHolder();
            holder.itemView = view;
            holder.priceView = view.findViewById(R.id.tv_sku_price);
            holder.infoView = view.findViewById(R.id.tv_sku_info);
            holder.unitView = view.findViewById(R.id.tv_sku_info_unit);
            return holder;
        }

        @Override
        public void bindViewHolder(View view, BaseViewHolder viewHolder, int position) {
            Object item = getItem(position);
            // Out-of-range positions and missing holders leave the row unbound.
            if (item == null || viewHolder == null) {
                return;
            }
            SkuViewHolder holder = (SkuViewHolder) viewHolder;
            SkuInfo skuInfo = (SkuInfo) item;
            holder.priceView.setText(formatPrice(skuInfo.getPrice()));
            holder.infoView.setText(String.valueOf(skuInfo.getSp1()));
            holder.unitView.setText(skuInfo.getUnit());
        }

        // Prices of four or more digits draw their trailing digits in the smaller size
        private SpannableString formatPrice(int price) {
            String priceStr = String.valueOf(price);
            SpannableString spannableString = new SpannableString(priceStr);
            // The large and small text sizes come from the p_40 and p_30 dimensions, converted to
            // pixels by ScreenAdapter.
            int bigSp = ScreenAdapter.getInstance()
                    .toPixels(context.getResources().getDimension(R.dimen.p_40));
            int smallSp = ScreenAdapter.getInstance()
                    .toPixels(context.getResources().getDimension(R.dimen.p_30));
            // 999 is drawn entirely large. For 1500, "1" is large and "500" small. For 12000, "1"
            // is large and "2000" small.
            if (priceStr.length() < 4) {
                spannableString.setSpan(new AbsoluteSizeSpan(bigSp), 0, priceStr.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (priceStr.length() == 4) {
                spannableString.setSpan(new AbsoluteSizeSpan(bigSp), 0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(smallSp), 1, priceStr.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannableString.setSpan(new AbsoluteSizeSpan(bigSp), 0, priceStr.length() - 4,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(smallSp), priceStr.length() - 4, priceStr.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return spannableString;
        }

        class SkuViewHolder implements BaseViewHolder {
            View itemView;
            TextView priceView;
            TextView infoView;
            TextView unitView;
        }
    }

    public void exchangeSku(final SkuInfo skuInfo) {
        // The SKU code is sent as a "code=" query to the exchange endpoint. The callbacks may run
        // off the main thread, so all view and callback work is posted through titleView.
        HttpHelper.requestWithCallback(ApiConfig.getInstance().goodsExchange("code=" + skuInfo.getSkuCode()), new HttpHelper.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                String json = response.getBody().string();
                // An empty body is ignored, and the dialog stays open with no message.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    BaseJson baseJson = GsonUtils.parseJson(json, BaseJson.class);
                    // An error code of 0 means success: the dialog closes, and the callback gets
                    // the SKU and the equity label computed in refreshContent.
                    if (baseJson != null && baseJson.getErrCode() == 0) {
                        titleView.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                if (callback != null) {
                                    callback.onSkuSelected(skuInfo, equityLabel);
                                }
                            }
                        });
                    } else if (baseJson != null && (baseJson.getErrCode() == 305 || baseJson.getErrCode() == 306 || baseJson.getErrCode() == 300)) {
                        // Error codes 305, 306 and 300 also close the dialog but pass the server's
                        // message to onSkuIdSelected; any other code is ignored.
                        titleView.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                if (callback != null) {
                                    callback.onSkuIdSelected(baseJson.getMsg());

                                }
                            }
                        });
                    }

                } catch (BaseException e) {
                    // A body that fails to parse is only logged, and the dialog stays open.
                    Logger.log("ExchangeDialogFragment", "net:" + e);
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                // On a network failure the dialog stays open, so the user can click the row again
                // to retry.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showIconToast(context, "兑换出问题了, 点击重试一下", R.drawable.ic_negative, 0);
                    }
                });
                Logger.log("ExchangeDialogFragment", "onFailure");
            }
        });
    }

}
