/*
 * Screen for picking a shipping address one level at a time, starting from a root entry and going
 * down through province, city, county and town. Each level is fetched with requestShippingAddress,
 * whose AddressQueryCallback receives the level, ids and name of the entry that led to it. The
 * answers list backs the RecyclerView adapter, and the header TextViews show the path chosen so
 * far. Each header is tagged with an id that keys into addressCache, so tapping a header replays a
 * cached level's children without a new request. AddressHandler runs on the main thread, clears
 * the loading flag and refreshes the adapter for each message code it handles.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.AdapterAddressSelectRecyclerView;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.entity.EntityAddress;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.request.RequestAddress;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.widget.DividerItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 作用: 收货地址查询
 */
public class ActivityShippingAddressQuery extends ActivityBase implements View.OnClickListener {

    static final String TAG = ActivityShippingAddressQuery.class.getName();

    /**
     * The adapter keeps this exact list, so it is always changed in place with clear and addAll,
     * never replaced. Each change must be followed by notifyDataSetChanged.
     */
    ArrayList<EntityAddress.Answer> answers = new ArrayList<>();
    private RecyclerView addressList;
    AdapterAddressSelectRecyclerView addressAdapter;
    /**
     * onClick reads this map using a header view's tag as the key, so a header tap does something
     * only if an entry for that key is present.
     */
    HashMap<Integer, AddressTmp> addressCache = new HashMap<>();
    /**
     * Set to true in onClick before a cached level is replayed, and set back to false by each
     * message code AddressHandler handles.
     */
    public boolean loading = false;
    public AddressHandler handler = new AddressHandler(this);
    private TextView provinceView, cityView, countyView, townView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_query_tmp);
        removeMenuIcon();

        // init view & listener & data
        requestShippingAddress(new Integer(-1), -1, 0, "中国");

        provinceView = (TextView) findViewById(R.id.activity_address_result_tv1);
        provinceView.setOnClickListener(this);

        cityView = (TextView) findViewById(R.id.activity_address_result_tv2);
        cityView.setOnClickListener(this);

        countyView = (TextView) findViewById(R.id.activity_address_result_tv3);
        countyView.setOnClickListener(this);

        townView = (TextView) findViewById(R.id.activity_address_result_tv4);
        townView.setOnClickListener(this);

        addressList = (RecyclerView) findViewById(R.id.activity_address_query_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressList.setLayoutManager(layoutManager);
        addressList.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        addressList.setItemAnimator(new DefaultItemAnimator());
        addressAdapter = new AdapterAddressSelectRecyclerView(answers);
        addressList.setAdapter(addressAdapter);

        addressAdapter.setOnItemClickListener(new AddressItemListener(this));
    }

    /**
     * Only addressId is sent with the request; the other three arguments just travel to
     * AddressQueryCallback. The root call, for example, passes id -1, second id -1, level 0 and
     * the country name. A null id returns before loading is shown.
     */
    protected final void requestShippingAddress(Integer addressId, int addressId2, int lastLevel, String addressName) {
        Logger.i(TAG, "------ requestShippingAddress ------>");
        if (addressId == null) {
            Logger.i(TAG, "<------ requestShippingAddress id is null");
            return;
        }
        showLoading();

        RequestAddress request = new RequestAddress(new AddressTypeToken(this).getType());
        request.setArgs(addressId);
        request.setOnEventListener(new AddressQueryCallback(this, lastLevel, addressId, addressName, addressId2));
        HttpTaskExecutor.getInstance().execute(request);
        Logger.i(TAG, "<------ requestShippingAddress ------");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(TAG, "------ onStart() ------>");
        // Runs on every start, not only the first one after onCreate.
        this.onNetworkChanged();
        Logger.d(TAG, "<------ onStart() ------");
    }

    @Override
    public void onResume() {
        Logger.d(TAG, "------ onResume() ------>");
        super.onResume();
        Logger.d(TAG, "<------ onResume() ------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "------ onPause() ------>");
        Logger.d(TAG, "------ onPause() , isFinishing:" + this.isFinishing());
        Logger.d(TAG, "<------ onPause() ------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(TAG, "------ onStop() ------>");
        Logger.d(TAG, "<------ onStop() ------");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "------ onDestroy() ------>");
        Logger.d(TAG, "------ onDestroy() , isFinishing:" + this.isFinishing());
        // Cleanup runs in this order: the loading UI is dismissed, clearInstance is called on the
        // shared executor, and then pending handler messages are dropped so none reaches the views
        // after destruction.
        this.dismissLoading();

        HttpTaskExecutor.getInstance().clearInstance();

        if (handler != null) {
            // Passing null removes every pending callback and message of this handler, including
            // the what=1 messages posted by onClick.
            handler.removeCallbacksAndMessages(null);
        }

        Logger.d(TAG, "<------ onDestroy() ------");
    }

    //=========================================================================

    /**
     * 作用: 更新地址视图
     *
     * @param data AddressTmp
     */
    public final void updateAddressViews(AddressTmp data) {
        // Data is ignored unless it has a non-null id, a non-empty name, a parentId of at least -1
        // and a level of 0 or more; the root's -1 ids therefore pass.
        if (data != null && data.id != null && data.parentId >= -1
                && !TextUtils.isEmpty(data.name) && data.addressLeval >= 0) {
            // Headers are tagged with parentId, not id, and onClick later uses that tag as the
            // addressCache key.
            int id = data.parentId;
            String name = data.name;
            int addressLeval = data.addressLeval;

            // 初始
            if (addressLeval == 0) {
                // Level 0 is the root, so all four headers are hidden.
                provinceView.setVisibility(View.GONE);
                cityView.setVisibility(View.GONE);
                countyView.setVisibility(View.GONE);
                townView.setVisibility(View.GONE);
            }
            // 省级
            else if (addressLeval == 1) {
                // Each level shows its own header and hides all deeper ones, so choosing a new
                // province clears stale city, county and town labels. For example, level 2 shows
                // the city header and hides county and town.
                provinceView.setVisibility(View.VISIBLE);
                provinceView.setTag(id);
                provinceView.setText(name);
                cityView.setVisibility(View.GONE);
                countyView.setVisibility(View.GONE);
                townView.setVisibility(View.GONE);

            }
            // 地级市
            else if (addressLeval == 2) {
                cityView.setVisibility(View.VISIBLE);
                cityView.setTag(id);
                cityView.setText(name);
                countyView.setVisibility(View.GONE);
                townView.setVisibility(View.GONE);

            }
            // 区县
            else if (addressLeval == 3) {
                countyView.setVisibility(View.VISIBLE);
                countyView.setTag(id);
                countyView.setText(name);
                townView.setVisibility(View.GONE);

            }
            // 乡镇
            else if (addressLeval == 4) {
                townView.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int vID = v.getId();
            // A header with no tag gives null here and the click does nothing; any tag set on
            // these views must be an Integer for the cast to hold.
            Integer id = (Integer) v.getTag();
            if (id != null) {
                AddressTmp data = addressCache.get(id);
                // Only the four header views react. The cached entry must exist, be valid and have
                // a non-empty child list, otherwise the tap is ignored and no loading is shown.
                if (vID == R.id.activity_address_result_tv1 || vID == R.id.activity_address_result_tv2
                        || vID == R.id.activity_address_result_tv3 || vID == R.id.activity_address_result_tv4) {
                    // 显示之前的地址信息
                    if (data != null && data.id != null && !TextUtils.isEmpty(data.name)
                            && data.addressLeval >= 0 && data.childList != null && !data.childList.isEmpty()) {
                        showLoading();
                        loading = true;
                        // answers is replaced at once; the message below then replays the same
                        // entry on the main thread to update the headers, clear loading and
                        // refresh the adapter.
                        answers.clear();
                        answers.addAll(data.childList);

                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        // AddressTmp implements Serializable so it can go into this bundle under
                        // the "addressData" key that handleMessage looks for.
                        bundle.putSerializable("addressData", data);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * 作用: Address Tmp
     */
    public static class AddressTmp implements Serializable {
        /**
         * The empty list set here is replaced by the constructor argument, so childList is null
         * when null is passed; onClick checks for that before use.
         */
        public ArrayList<EntityAddress.Answer> childList = new ArrayList<>();
        public String name;
        public Integer id;
        public int parentId;
        public int addressLeval;

        public AddressTmp(Integer id, String name, int parentId, int addressLeval, ArrayList<EntityAddress.Answer> childList) {
            this.childList = childList;
            this.name = name;
            this.id = id;
            this.parentId = parentId;
            this.addressLeval = addressLeval;
        }
    }

    /**
     * 作用: 地址项
     */
    public static class AddressItemObject implements Serializable {
        public int parentAddressId;
        public int addressId;
        public String addressName;

        @Override
        public String toString() {
            return "AddressItemObject{" +
                    "parentAddressId=" + parentAddressId +
                    ", addressId=" + addressId +
                    ", addressName='" + addressName + '\'' +
                    '}';
        }
    }

    /**
     * 作用: Handler
     */
    public static final class AddressHandler extends Handler {
        public WeakReference<ActivityShippingAddressQuery> activityRef;
        public ActivityShippingAddressQuery activity;

        AddressHandler(ActivityShippingAddressQuery activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public final void handleMessage(Message msg) {
            // what=1 replays a cached level, while 2 and 225 only clear loading and refresh the
            // adapter; any other code is ignored.
            if (msg.what == 1) {
                if (activity != null) {
                    activity.loading = false;
                    activity.dismissLoading();

                    Bundle bundle = msg.getData();
                    // The list and the headers are updated only when the bundle carries
                    // "addressData"; the adapter is notified either way.
                    if (bundle != null && bundle.getSerializable("addressData") != null) {
                        // The cast relies on "addressData" holding an AddressTmp, which holds for
                        // the messages onClick posts.
                        AddressTmp data = (AddressTmp) (bundle.getSerializable("addressData"));
                        activity.answers.clear();
                        activity.answers.addAll(data.childList);
                        // The headers are updated after answers is refilled, so both the list and
                        // the path show the same entry before the adapter is notified.
                        activity.updateAddressViews(data);
                    }
                    activity.addressAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 2) {
                if (activity != null) {
                    activity.loading = false;
                    activity.dismissLoading();

                    activity.addressAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 225) {
                if (activity != null) {
                    activity.loading = false;
                    activity.dismissLoading();

                    activity.addressAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
