/*
 * Shows a full-screen list of exchange options (SKUs) taken from a MemberAdItem and sends the
 * chosen one's code to a goods-exchange API. newInstance stores the item and listener, the
 * fragment lifecycle then inflates the layout, and initViews wires the adapter, a delayed-scale
 * Handler and the list listeners before filling the list. Moving through the list with focus
 * enlarges the selected row to 1.1 and resets the others, clicking a row starts the request, and
 * the HTTP callbacks post their UI work back through titleView. Every method first asks
 * PatchProxy.isSupport and, when it returns true, hands the call to accessDispatch and skips its
 * own body.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import java.io.IOException;
import java.util.List;

/**
 * Holds one static instance plus the selection, list, adapter, handler and data that every
 * callback below reads and writes.
 */
public class ExchangeDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every newInstance call, so the second caller gets the same fragment object with
     * its adItem and listener overwritten.
     */
    public static ExchangeDialog instance;

    /**
     * The row view drawn at 1.1 scale; updateItemScales compares children against it by reference,
     * and null means no row is enlarged.
     */
    public View selectedView = null;    // 选中的view
    public ListView skuListView;
    public SkuAdapter skuAdapter;
    /**
     * Bound to the main looper, so the delayed scale pass always runs on the UI thread no matter
     * where the message was posted.
     */
    public Handler handler;

    public TextView titleView;
    public MemberAdItem adItem;
    public CoinInfo coinInfo;
    public ExchangeListener exchangeListener;

    public void setAdItem(MemberAdItem adItem) {
        this.adItem = adItem;
    }

    public void setCoinInfo(CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }

    public void setExchangeListener(ExchangeListener exchangeListener) {
        this.exchangeListener = exchangeListener;
    }

    /**
     * Sets adItem and listener but not coinInfo; refreshSkuList fills the list only when both are
     * non-null, so setCoinInfo must be called before the view is built or the list stays empty.
     */
    public static ExchangeDialog newInstance(MemberAdItem memberAdItem, ExchangeListener exchangeListener) {
        if (PatchProxy.isSupport(new Object[]{memberAdItem, exchangeListener}, null, changeQuickRedirect, true, 2066, new Class[]{MemberAdItem.class, ExchangeListener.class}, ExchangeDialog.class)) {
            return (ExchangeDialog) PatchProxy.accessDispatch(new Object[]{memberAdItem, exchangeListener}, null, changeQuickRedirect, true, 2066, new Class[]{MemberAdItem.class, ExchangeListener.class}, ExchangeDialog.class);
        }

        // Creates the object only once, so state from an earlier showing, such as selectedView or
        // the handler, can carry over to the next one.
        if (instance == null) {
            instance = new ExchangeDialog();
        }
        instance.setAdItem(memberAdItem);
        instance.setExchangeListener(exchangeListener);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2067, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2067, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);
        // Applies the no-title style with the full-screen theme; this has to happen in onCreate,
        // before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect, false, 2068, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect, false, 2068, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        // Inflated without a parent, so the list's layout params may be null here; refreshSkuList
        // handles that case.
        View view = inflater.inflate(R.layout.dialog_exchange, null);
        initViews(view);
        return view;
    }

    /**
     * Must run after the view is inflated. It sets up the adapter and handler, then listeners,
     * then data, because the selection listener uses handler and refreshSkuList calls
     * notifyDataSetChanged on skuAdapter.
     */
    public void initViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, 2069, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, 2069, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // A tap on the root background, outside the rows, closes the dialog.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2076, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2076, new Class[]{View.class}, Void.TYPE);
                    return;
                }

                dismissDialog();
            }
        });

        titleView = root.findViewById(R.id.tv_goods_title);
        titleView.setText("金币打赏示例应用");
        TextView subTitleView = root.findViewById(R.id.tv_goods_sub_title);

        skuListView = root.findViewById(R.id.lv_goods_sku);
        // Kept across re-creations of the view, since the static instance can be shown again with
        // the same adapter.
        if (skuAdapter == null) {
            skuAdapter = new SkuAdapter(context);
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 2077, new Class[]{Message.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 2077, new Class[]{Message.class}, Void.TYPE);
                        return;
                    }

                    // Only message 1 is handled; once the fragment is detached it is ignored, so
                    // stale rows are not rescaled.
                    if (msg.what == 1 && !isDetached()) {
                        updateItemScales();
                    } else {
                        super.handleMessage(msg);
                    }
                }
            };
        }

        // The adapter has to be attached before refreshSkuList so that notifyDataSetChanged
        // reaches this list.
        skuListView.setAdapter(skuAdapter);
        setListeners();
        refreshSkuList();
    }

    /**
     * Links selection, click and focus on the list to the scale logic and to requestExchange.
     */
    public final void setListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2074, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2074, new Class[0], Void.TYPE);
            return;
        }

        skuListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2083, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2083, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }

                // Removes any pending pass before scheduling a new one, so quick D-pad moves leave
                // at most one pass queued.
                handler.removeMessages(1);
                // Shrinks the previous row right away and enlarges the new one, without waiting
                // for the delayed pass.
                ViewUtils.setViewScale(selectedView, 1.0f);
                selectedView = view;
                ViewUtils.setViewScale(selectedView, 1.1f);
                // After 300 ms updateItemScales runs over all visible children, so recycled views
                // still at 1.1 after scrolling are set back to 1.0.
                handler.sendEmptyMessageDelayed(1, 300);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 2084, new Class[]{AdapterView.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 2084, new Class[]{AdapterView.class}, Void.TYPE);
                    return;
                }

                selectedView = null;
                ViewUtils.setViewScale(selectedView, 1.0f);
            }
        });

        skuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2085, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2085, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }

                // getItem returns null for an out-of-range position or a missing list, and in that
                // case no request is sent.
                Object item = skuAdapter.getItem(position);
                if (item == null) {
                    return;
                }

                SkuInfo skuInfo = (SkuInfo) item;
                requestExchange(skuInfo);
            }
        });

        skuListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2086, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2086, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }

                // On focus loss the selection is cleared, and because selectedView is null,
                // updateItemScales then resets every visible child to 1.0.
                if (!hasFocus) {
                    selectedView = null;
                    ViewUtils.setViewScale(selectedView, 1.0f);
                    updateItemScales();
                }
            }
        });
    }

    /**
     * 刷新支付列表数据
     */
    public void refreshSkuList() {
        // Returns without changes if adItem or coinInfo is null, so the list keeps its previous
        // data and height.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2073, new Class[0], Void.TYPE);
            return;
        }

        // 商品列表数据
        if (adItem != null && coinInfo != null) {
            // A missing attribute gives a null list, which the adapter treats as zero rows.
            List<SkuInfo> skuInfoList = adItem.getAttribute() != null ? adItem.getAttribute().getSkuList() : null;
            boolean isMoreThanFour = false;
            // Fixed height only for five or more SKUs; four or fewer use WRAP_CONTENT.
            if (adItem.getAttribute() != null && skuInfoList != null && skuInfoList.size() > 4) {
                isMoreThanFour = true;
            }

            // Height is 4.25 times the scaled p_120 dimension; for example, a scaled value of 100
            // px gives 425 px, so part of the fifth row shows and the list can scroll.
            int listHeightDp = isMoreThanFour ? (int) (ScreenAdapter.getInstance().scaleWidth((int) context.getResources().getDimension(R.dimen.p_120)) * 4.25f) : ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams layoutParams = skuListView.getLayoutParams();
            // Layout params can be null because the view was inflated without a parent; in that
            // case the width comes from the scaled p_900 dimension.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ScreenAdapter.getInstance().scaleHeight((int) context.getResources().getDimension(R.dimen.p_900)),
                        listHeightDp);
            } else {
                layoutParams.height = listHeightDp;
            }
            skuListView.setLayoutParams(layoutParams);

            // The adapter keeps a reference to this list, and notifyDataSetChanged makes the
            // ListView query getCount and bind again.
            skuAdapter.setSkuList(skuInfoList);
            skuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Enlarges the row that equals selectedView and sets every other visible row to 1.0, so
     * exactly one row, or none, appears enlarged.
     */
    public final void updateItemScales() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2075, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2075, new Class[0], Void.TYPE);
            return;
        }

        // 无子view
        if (skuListView.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < skuListView.getChildCount(); i++) {
            View childAt = skuListView.getChildAt(i);
            if (childAt == selectedView) {
                ViewUtils.setViewScale(childAt, 1.1f);
            } else {
                ViewUtils.setViewScale(childAt, 1.0f);
            }
        }
    }

    /**
     * Sends the SKU code to the exchange endpoint. Results come back through callbacks that post
     * to titleView, so UI work runs on its thread.
     */
    public void requestExchange(SkuInfo skuInfo) {
        if (PatchProxy.isSupport(new Object[]{skuInfo}, this, changeQuickRedirect, false, 2072, new Class[]{SkuInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{skuInfo}, this, changeQuickRedirect, false, 2072, new Class[]{SkuInfo.class}, Void.TYPE);
            return;
        }

        StringBuilder queryStr = new StringBuilder();
        // For example, a SKU code of A1 gives the query code=A1.
        queryStr.append("code=").append(skuInfo.getSkuCode());

        ApiRequest request = ApiConfig.getInstance().goodsExchange(queryStr.toString());
        HttpHelper.requestWithCallback(request, new HttpHelper.ResponseCallback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                if (PatchProxy.isSupport(new Object[]{request, e}, this, changeQuickRedirect, false, 2079, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{request, e}, this, changeQuickRedirect, false, 2079, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE);
                    return;
                }

                // Network failure shows a failure toast on the UI thread and leaves the dialog
                // open.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2082, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2082, new Class[0], Void.TYPE);
                            return;
                        }

                        ToastUtils.showIconToast(context, context.getString(R.string.exchange_fail), R.drawable.ic_negative, 0.0f);
                    }
                });
                LogcatLogger.e("RewardDialogFragment", "onFailure");
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, 2078, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, 2078, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
                    return;
                }

                // An empty body returns without any toast or listener call, so the dialog simply
                // stays open.
                String json = response.getBody().string();
                if (TextUtils.isEmpty(json)) {
                    return;
                }

                try {
                    BaseJson baseJson = JsonUtil.parseJson(json, BaseJson.class);
                    // errCode 0 means success. Only 300, 305 and 306 are handled as failures, so
                    // any other code, or a null parse result, is ignored without a message.
                    if (baseJson != null && baseJson.getErrCode() == 0) {
                        // With no listener, success does nothing visible and the dialog stays
                        // open.
                        if (exchangeListener != null) {
                            titleView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], Void.TYPE);
                                        return;
                                    }

                                    // On success the listener is told first, then the dialog is
                                    // closed.
                                    exchangeListener.onExchangeSuccess();
                                    dismissDialog();
                                }
                            });
                        }
                    } else if (baseJson != null && (baseJson.getErrCode() == 305 || baseJson.getErrCode() == 306 || baseJson.getErrCode() == 300)) {
                        // For these failure codes the order is reversed: the dialog closes first,
                        // then the listener gets the server's message.
                        titleView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], Void.TYPE);
                                    return;
                                }

                                dismissDialog();
                                if (exchangeListener != null) {
                                    exchangeListener.onExchangeFail(baseJson.getMsg());
                                }
                            }
                        });
                    }
                } catch (JsonException e) {
                    // A body that cannot be parsed is only logged, and the user sees no feedback.
                    LogcatLogger.e("RewardDialogFragment", "net:" + e);
                }
            }
        });
    }

    /**
     * Adapts skuList to rows of item_reward_sku. The base class handles view inflation and
     * recycling and calls createViewHolder and bindViewHolder.
     */
    public class SkuAdapter extends BaseAdapter {
        public List<SkuInfo> skuList;

        public SkuAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2089, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2089, new Class[0], Integer.TYPE)).intValue();
            }

            // A null list counts as zero rows, so the ListView shows nothing until setSkuList
            // provides data.
            return skuList != null ? skuList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2087, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2087, new Class[]{Integer.TYPE}, Object.class);
            }

            // Bounds-checked access. Out-of-range positions return null, which both the click
            // listener and bindViewHolder check for.
            return skuList != null && position >= 0 && position < skuList.size() ? skuList.get(position) : null;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_reward_sku;
        }

        @Override
        public BaseViewHolder createViewHolder(View rootView) {
            if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 2088, new Class[]{View.class}, BaseViewHolder.class)) {
                return (BaseViewHolder) PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 2088, new Class[]{View.class}, BaseViewHolder.class);
            }

            // Only the price TextView is looked up once and cached, so binding a recycled row
            // needs no findViewById.
            SkuViewHolder holder = new SkuViewHolder();
            holder.itemView = rootView;
            holder.priceView = (TextView) rootView.findViewById(R.id.tv_sku_price);
            return holder;
        }

        @Override
        public void bindViewHolder(View convertView, BaseViewHolder viewHolder, int position) {
            if (PatchProxy.isSupport(new Object[]{convertView, viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 2090, new Class[]{View.class, BaseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{convertView, viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 2090, new Class[]{View.class, BaseViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }

            // Rows with no item or no holder keep whatever text they had before.
            Object item = getItem(position);
            if (item == null || viewHolder == null) {
                return;
            }

            SkuViewHolder holder = (SkuViewHolder) viewHolder;
            SkuInfo skuInfo = (SkuInfo) item;
            // 金币数量
            holder.priceView.setText(formatPrice(skuInfo.getPrice()));
        }

        /**
         * Shows the price with its last four digits in the smaller p_30 size and the leading
         * digits in the larger p_40 size. For example, 12345 gives a large 1 followed by a small
         * 2345, and 1234 gives a large 1 followed by a small 234.
         */
        public final SpannableString formatPrice(int price) {
            if (PatchProxy.isSupport(new Object[]{new Integer(price)}, this, changeQuickRedirect, false, 2091, new Class[]{Integer.TYPE}, SpannableString.class)) {
                return (SpannableString) PatchProxy.accessDispatch(new Object[]{new Integer(price)}, this, changeQuickRedirect, false, 2091, new Class[]{Integer.TYPE}, SpannableString.class);
            }

            String amount = String.valueOf(price);
            SpannableString ss = new SpannableString(amount);
            int tenThousandSize = ScreenAdapter.getInstance().toPixels(context.getResources().getDimension(R.dimen.p_40));
            int thousandSize = ScreenAdapter.getInstance().toPixels(context.getResources().getDimension(R.dimen.p_30));
            // Prices of up to three characters, such as 999 or -5, are drawn entirely in the
            // larger size.
            if (amount.length() < 4) {
                ss.setSpan(new AbsoluteSizeSpan(tenThousandSize), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (amount.length() == 4) {
                // A four-character amount keeps only its first character large, the same as the
                // general case where length minus 4 equals 0 would leave an empty large span.
                ss.setSpan(new AbsoluteSizeSpan(tenThousandSize), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(thousandSize), 1, amount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                // With length 6, as in 100000, indices 0 to 2 (100) are large and 2 to 6 (0000)
                // are small.
                ss.setSpan(new AbsoluteSizeSpan(tenThousandSize), 0, amount.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(thousandSize), amount.length() - 4, amount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return ss;
        }

        /**
         * Stores the reference without copying, so later changes by the caller show up on the next
         * notifyDataSetChanged.
         */
        public void setSkuList(List<SkuInfo> skuList) {
            this.skuList = skuList;
        }

        /**
         * Caches the row root and its price view for recycling.
         */
        public class SkuViewHolder implements BaseViewHolder {
            public View itemView;
            public TextView priceView;

            public SkuViewHolder() {
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2070, new Class[0], Void.TYPE);
            return;
        }

        super.onResume();
        // Focuses the list when the dialog resumes, so D-pad input selects a row and the 1.1 scale
        // is applied through onItemSelected.
        skuListView.requestFocus();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 2071, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 2071, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }

        super.onDismiss(dialog);
    }
}
