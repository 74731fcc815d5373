/*
 * Restores a per-user session from SharedPreferences when the activity is created and writes it
 * back each time the activity stops. It also registers with a connectivity broadcast receiver,
 * EventBus, a local notifier and the JimiSession activity list, and undoes those registrations on
 * destroy. Most persisted keys end with the pin's hashCode, so each pin has its own values, while
 * a few keys are shared by every pin. UI helpers swap the first child of mContentView for a
 * no-data layout and back, post loading and toast work to the UI thread, and show a no-network
 * banner below the toolbar. getPersistentData runs in onCreate before any onStop save, and it
 * creates the session transfer object whose body the save reads.
 */
package com.fennovel.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.IcsIpcTransferObject;
import com.fennovel.sdk.fragment.FragmentLoading;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.NetworkUtil2;
import com.fennovel.sdk.utils.PinEncryptor;
import com.fennovel.sdk.utils.SharedPrefs;
import com.fennovel.sdk.widget.NoDataLayout;
import com.fennovel.sdk.widget.NoNetworkTopTips;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Through LocalNotifyListener it receives local notifications from the LocalNotifier built in
 * eventRegister, and through FragmentLoading.OnFragmentLoadingListener it receives back presses
 * from the loading fragment.
 */
public class ActivityBase extends ActivityToolBar implements LocalNotifyListener, FragmentLoading.OnFragmentLoadingListener {
    /**
     * Static, so one timestamp is shared by every instance and subclass; IsRepeatOnClick reads and
     * updates it.
     */
    public static long lastOnClickTime;
    /**
     * Set true at the very start of onDestroy, before super.onDestroy() runs, so code reached
     * during teardown already sees it.
     */
    public boolean isDestroy;
    static final String TAG = ActivityBase.class.getSimpleName();
    /**
     * Holds the original first child that showNoDataTips removed; non-null exactly while that swap
     * is in place, and dismissNoDataTips uses it to put the view back.
     */
    private View mActivityContentView;
    FragmentLoading loadingFragment;
    LocalNotifier mBaseHelper;
    ImageView mPositiveIcon;
    Toast mPositiveToast;
    TextView mPositiveToastMessage;

    Toast mToast;
    /**
     * The receiver runs the network-change check once per entry in this list.
     */
    private ArrayList<Object> mConnectivityChangeListeners = new ArrayList();
    protected ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver();
    private RelativeLayout mNoNetworkLayout;

    /**
     * Defaults to finishing the activity; setContentView reapplies whatever listener is stored
     * here to the toolbar's up button.
     */
    private OnClickListener onNavigationClickListener = new FinishClickListener(this);
    private OnClickListener onMenuClickListener = new NoopClickListener(this);
    /**
     * Baseline connection that checkNetworkWasChanged compares against; while its info is null the
     * check always reports no change.
     */
    ActivityBase.NetworkState mCurrentConnectedNetworkInfo = new ActivityBase.NetworkState();
    /**
     * Scratch state that checkNetworkWasChanged overwrites on every call with the current
     * connection.
     */
    ActivityBase.NetworkState mNowNetworkInfo = new ActivityBase.NetworkState();

    /**
     * EventBus (greenrobot 2) registration looks for public onEvent methods; because the parameter
     * type is Object this one matches any posted event, and subclasses can override it to handle
     * them.
     */
    public void onEvent(Object event) {

    }

    /**
     * Order matters: the session is restored first, then the activity registers its receivers, and
     * last the reusable toasts are built.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getPersistentData();
        this.eventRegister();
        this.initToastView();
    }

    /**
     * Each registration here is paired with a removal in eventUnregister; the receiver listens for
     * the platform connectivity-change broadcast and reacts through
     * ConnectivityReceiver.onReceive.
     */
    private void eventRegister() {
        this.mBaseHelper = new LocalNotifier(this, this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.mConnectivityReceiver, mFilter);
        EventBus.getDefault().register(this);
        JimiSession.getInstance().addActivity(this);
    }

    /**
     * Removes the activity from the JimiSession list and EventBus, unregisters the connectivity
     * receiver, then clears and unregisters the local notifier; unregisterReceiver throws if the
     * receiver was never registered, so this relies on onCreate having run eventRegister.
     */
    private void eventUnregister() {
        if (this != null) {
            JimiSession.getInstance().removeActivity(this);
        }

        EventBus.getDefault().unregister(this);
        if (this.mConnectivityReceiver != null) {
            this.unregisterReceiver(this.mConnectivityReceiver);
        }

        if (this.mBaseHelper != null) {
            this.mBaseHelper.clear();
            this.mBaseHelper.unregister();
        }

    }

    protected void onRestart() {
        Logger.d(TAG, "------ onStart() ------>");
        super.onRestart();
        Logger.d(TAG, "<------ onStart() ------");

    }

    /**
     * After the superclass inflates the layout and toolbar, the stored navigation listener is
     * attached again, so a listener set earlier through setNavigationOnClickListener survives a
     * later layout change.
     */
    public void setContentView(int layoutResID) {
        Logger.d(TAG, "------ setContentView() ------>");
        super.setContentView(layoutResID);
        this.setNavigationOnClickListener(this.onNavigationClickListener);

        Logger.d(TAG, "<------ setContentView() ------");
    }

    /**
     * Stores the listener as well as attaching it, which is what lets setContentView reapply it;
     * requires mToolBar to be set and to contain toolbar_navigation_up.
     */
    protected void setNavigationOnClickListener(OnClickListener onClickListener) {
        this.onNavigationClickListener = onClickListener;
        RelativeLayout toolButton = (RelativeLayout) this.mToolBar.findViewById(R.id.toolbar_navigation_up);
        toolButton.setOnClickListener(this.onNavigationClickListener);
    }

    /**
     * Sets the image of the toolbar's right-hand view and makes it visible.
     */
    protected void setMenuIcon(int resId) {
        ImageView toolButton = (ImageView) this.mToolBar.findViewById(R.id.toolbar_title_right);
        toolButton.setImageResource(resId);
        toolButton.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the toolbar layout, so the title does
     * not shift.
     */
    protected void removeMenuIcon() {
        ImageView toolButton = (ImageView) this.mToolBar.findViewById(R.id.toolbar_title_right);
        toolButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the navigation listener, this one is not reapplied by setContentView, so it must be
     * set after the layout is in place.
     */
    protected void setMenuOnClickListener(OnClickListener onClickListener) {
        this.onMenuClickListener = onClickListener;
        ImageView toolButton = (ImageView) this.mToolBar.findViewById(R.id.toolbar_title_right);
        toolButton.setOnClickListener(this.onMenuClickListener);
    }

    /**
     * Builds two toasts once and keeps them in fields: a plain centered one, and a centered one
     * with a custom view whose message text and icon are kept in mPositiveToastMessage and
     * mPositiveIcon so they can be changed before each show.
     */
    private void initToastView() {
        this.mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        this.mToast.setGravity(Gravity.CENTER, 0, 0);
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_positive_toast, (ViewGroup) null, false);
        this.mPositiveToastMessage = (TextView) layout.findViewById(R.id.message);
        this.mPositiveIcon = (ImageView) layout.findViewById(R.id.icon);
        this.mPositiveToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        this.mPositiveToast.setGravity(Gravity.CENTER, 0, 0);
        this.mPositiveToast.setView(layout);
    }

    /**
     * Runs each time the activity stops, so the session is written to preferences repeatedly over
     * the activity's life, not only when it is destroyed.
     */
    protected void onStop() {
        super.onStop();
        this.savePersistentData();

    }

    /**
     * The flag is set before the framework teardown and the unregistering happens after it.
     */
    protected void onDestroy() {
        this.isDestroy = true;
        super.onDestroy();
        this.eventUnregister();
    }

    /**
     * Writes the JimiSession fields to SharedPreferences, and nothing is written when the pin is
     * empty. Per-pin keys add pin.hashCode() as a suffix; for pin "ab" the hash is 97 * 31 + 98 =
     * 3105, so the cookie goes under "cookie3105". getPersistentData reads the same keys.
     */
    private void savePersistentData() {
        Logger.d(TAG, "------ savePersistentData() ------>");
        String pin = JimiSession.getInstance().pin;
        IcsIpcTransferObject mTransferObject;
        String json;
        // The transfer object keeps only pin, source, sku as pid, venderId and groupId, serialized
        // to JSON with Gson.
        if (!TextUtils.isEmpty(pin)) {
            mTransferObject = new IcsIpcTransferObject();
            mTransferObject.body = new IcsIpcTransferObject.UnifiedEntry();
            mTransferObject.pin = pin;
            mTransferObject.source = JimiSession.getInstance().source;
            mTransferObject.body.pid = JimiSession.getInstance().sku;
            mTransferObject.body.venderId = JimiSession.getInstance().venderId;
            // Reads the session transferObject body, which getPersistentData creates in onCreate
            // when it is absent.
            mTransferObject.body.groupId = JimiSession.getInstance().transferObject.body.groupId;
            Gson gson = new Gson();
            json = gson.toJson(mTransferObject);
            Logger.d(TAG, "------ savePersistentData() json: ------" + json);
            SharedPrefs.putString("ipc_transfer_object" + pin.hashCode(), json);
        }

        // Empty strings are skipped so they do not overwrite earlier stored values, while the int
        // and boolean fields below are always written.
        if (!TextUtils.isEmpty(pin)) {
            if (!TextUtils.isEmpty(pin)) {
                SharedPrefs.putString("name", pin);
            }

            String cookie = JimiSession.getInstance().domain;
            if (!TextUtils.isEmpty(cookie)) {
                SharedPrefs.putString("cookie" + pin.hashCode(), cookie);
            }

            String domainName = JimiSession.getInstance().domainName;
            if (!TextUtils.isEmpty(domainName)) {
                SharedPrefs.putString("domain_name", domainName);
            }

            String userHeadUrl = JimiSession.getInstance().userHeadUrl;
            if (!TextUtils.isEmpty(userHeadUrl)) {
                SharedPrefs.putString("user_head_url" + pin.hashCode(), userHeadUrl);
            }

            int entry = JimiSession.getInstance().entryWay;
            // A stored -1 is treated by getPersistentData as no value, so that value does not come
            // back on restore.
            SharedPrefs.putInt("entry_way" + pin.hashCode(), entry);
            String[] tmpArr = JimiSession.getInstance().componentList;
            if (tmpArr != null) {
                Logger.d(TAG, "------ savePersistentData() component, tmpArr: ------" + tmpArr);
                // Arrays.toString produces the "[a, b]" form that getPersistentData strips and
                // splits on ", ".
                SharedPrefs.putString("component_list", Arrays.toString(tmpArr));
            } else {
                Logger.d(TAG, "------ savePersistentData() component=null ------");
            }

            String satisfy_style = JimiSession.getInstance().satisfyStyle;
            if (!TextUtils.isEmpty(satisfy_style)) {
                SharedPrefs.putString("satisfy_style" + pin.hashCode(), satisfy_style);
            }

            int prefix_word_limit_a = JimiSession.getInstance().prefixWordLimit;
            // The "prefix_word_limit_A" and "prefix_word_limit_B" keys have no pin suffix, so they
            // are shared across pins; B holds bottomStyle and getPersistentData puts it back into
            // bottomStyle.
            SharedPrefs.putInt("prefix_word_limit_A", prefix_word_limit_a);
            int prefix_word_limit_b = JimiSession.getInstance().bottomStyle;
            SharedPrefs.putInt("prefix_word_limit_B", prefix_word_limit_b);
            Boolean show_prefix = JimiSession.getInstance().showPrefix;
            SharedPrefs.putBoolean("show_prefix" + pin.hashCode(), show_prefix.booleanValue());
            String jimiImageUrl = JimiSession.getInstance().jimiImageUrl;
            if (!TextUtils.isEmpty(jimiImageUrl)) {
                SharedPrefs.putString("jimi_image_url" + pin.hashCode(), jimiImageUrl);
            }

            boolean show_voice = JimiSession.getInstance().showVoice;
            // "show_voice", "bottom_style" and "last_bottom_style" are also global keys, not per
            // pin.
            SharedPrefs.putBoolean("show_voice", show_voice);
            int bottomStyle = JimiSession.getInstance().defaultBottomStyle;
            SharedPrefs.putInt("bottom_style", bottomStyle);
            int bottomLastedStyle = JimiSession.getInstance().lastBottomStyle;
            SharedPrefs.putInt("last_bottom_style", bottomLastedStyle);

        }
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mPin = " + JimiSession.getInstance().pin);
        // the cookie value itself is masked, only its presence is logged
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mCookie = " + (TextUtils.isEmpty(JimiSession.getInstance().domain) ? "" : "******"));
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mDomainName = " + JimiSession.getInstance().domainName);
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().userHeadUrl = " + JimiSession.getInstance().userHeadUrl);
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mSatisfyStyle = " + JimiSession.getInstance().satisfyStyle);
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mPrefixWordLimitA = " + JimiSession.getInstance().prefixWordLimit);
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mPrefixWordLimitB = " + JimiSession.getInstance().bottomStyle);
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mShowPrefix = " + JimiSession.getInstance().showPrefix);
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mShowVoice = " + JimiSession.getInstance().showVoice);
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mBottomStyle = " + JimiSession.getInstance().defaultBottomStyle);
        Logger.d(TAG, "------ savePersistentData(), JimiGlobalSetting.getInst().mBottomLastedStyle = " + JimiSession.getInstance().lastBottomStyle);
        Logger.d(TAG, "<------ savePersistentData() ------");
    }

    /**
     * Fills JimiSession from SharedPreferences. If the session already has a pin, only appOs and
     * the transfer-object fields are restored. The cookie, style and display values come back only
     * when the pin was empty and was restored from the "name" key. With no pin in either place it
     * returns right after creating the transfer object.
     */
    private void getPersistentData() {
        Logger.d(TAG, "------ getPersistentData() ------>");
        // Creating the object and its body here means later reads of transferObject.body,
        // including the one in savePersistentData, do not find them missing.
        if (JimiSession.getInstance().transferObject == null) {
            JimiSession.getInstance().transferObject = new IcsIpcTransferObject();
            JimiSession.getInstance().transferObject.body = new IcsIpcTransferObject.UnifiedEntry();
        }

        // only set when the pin had to be restored from the preferences
        String name = "";
        // The stored "name" becomes the session pin; name stays empty when the session already had
        // a pin, which is how the later block knows whether this restore happened.
        if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            name = SharedPrefs.getString("name", "");
            JimiSession.getInstance().pin = name;
            if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
                Logger.d(TAG, "<------ getPersistentData() null = pin------");
                return;
            }
        }

        // Uses the session pin, whichever way it was obtained, to build the per-pin key.
        String appOs = SharedPrefs.getString("appOs" + JimiSession.getInstance().pin.hashCode(), "");
        if (!TextUtils.isEmpty(appOs)) {
            JimiSession.getInstance().platform = appOs;
        }


        IcsIpcTransferObject mTransferObject;
        Gson gson;
        // When this JSON is absent, the whole else branch is skipped, so no cookie, style or
        // display values are restored even when name was just read.
        String json = SharedPrefs.getString("ipc_transfer_object" + JimiSession.getInstance().pin.hashCode(), "");
        if (TextUtils.isEmpty(json)) {
            Logger.d(TAG, "<------ getPersistentData() null = ipcTransferObjectJson------");
        } else {
            gson = new Gson();
            // The TypeToken subclass supplies the generic type that Gson needs to rebuild an
            // IcsIpcTransferObject.
            mTransferObject = gson.fromJson(json, new IpcTypeToken(this).getType());
            if (mTransferObject != null) {
                Logger.d(TAG, "------ getPersistentData() json: ------" + mTransferObject.toString());
                // The source is taken only when the stored object has both a pin and a source, so
                // a partial record leaves the session source as it was.
                if (!TextUtils.isEmpty(mTransferObject.pin) && !TextUtils.isEmpty(mTransferObject.source)) {
                    JimiSession.getInstance().source = mTransferObject.source;
                }

                if (mTransferObject.body != null) {
                    JimiSession.getInstance().venderId = mTransferObject.body.venderId;
                    JimiSession.getInstance().sku = mTransferObject.body.pid;
                    JimiSession.getInstance().venderId = mTransferObject.body.venderId;
                    JimiSession.getInstance().transferObject.body.groupId = mTransferObject.body.groupId;
                }
            }

            // Set whenever the stored JSON exists, so it replaces any value read from the appOs
            // key above.
            JimiSession.getInstance().platform = "android";
            // Reached only when the pin was restored from preferences; the keys below use name,
            // which here equals the session pin.
            if (!TextUtils.isEmpty(name)) {
                String tmpString2 = SharedPrefs.getString("cookie" + name.hashCode(), "");
                if (!TextUtils.isEmpty(tmpString2)) {
                    JimiSession.getInstance().domain = tmpString2;
                }

                tmpString2 = SharedPrefs.getString("domain_name", "");
                if (!TextUtils.isEmpty(tmpString2)) {
                    JimiSession.getInstance().domainName = tmpString2;
                }

                tmpString2 = SharedPrefs.getString("user_head_url" + name.hashCode(), "");
                if (!TextUtils.isEmpty(tmpString2)) {
                    JimiSession.getInstance().userHeadUrl = tmpString2;
                }

                // The cookie field is derived from the pin through PinEncryptor on every restore
                // rather than read from preferences; the stored "cookie" key goes to domain
                // instead.
                JimiSession.getInstance().cookie = PinEncryptor.encryptPin(name);
                // -1 is both the default and the marker for a missing value, so entryWay keeps its
                // current value when the key is absent.
                int tempVal = SharedPrefs.getInt("entry_way" + name.hashCode(), -1);
                if (-1 != tempVal) {
                    JimiSession.getInstance().entryWay = tempVal;
                }

                // A list already in the session wins; the stored list is parsed only when the
                // field is null.
                if (JimiSession.getInstance().componentList == null) {
                    String target = SharedPrefs.getString("component_list", "");
                    Logger.d(TAG, "------ getPersistentData() component, target: ------" + target);
                    // For "[a, b]" the substring is "a, b" and the split gives {"a", "b"}; a
                    // stored "[]" gives a substring of "" and an array with one empty string.
                    if (!TextUtils.isEmpty(target)) {
                        try {
                            // saved as Arrays.toString: "[a, b]"
                            List<String> tmpList = Arrays.asList(target.substring(1, target.length() - 1).split(", "));
                            JimiSession.getInstance().componentList = tmpList.toArray(new String[0]);
                            String[] tmpArr = JimiSession.getInstance().componentList;
                            Logger.d(TAG, "------ getPersistentData() component, tmpArr: ------" + tmpArr);
                        } catch (Exception e) {
                            Logger.e(TAG, "------ getPersistentData() component, ", e);
                        }
                    }
                }

                tmpString2 = SharedPrefs.getString("satisfy_style" + name.hashCode(), "");
                if (!TextUtils.isEmpty(tmpString2)) {
                    JimiSession.getInstance().satisfyStyle = tmpString2;
                }

                // The defaults 3 and 2 apply when the key is absent; only a stored -1 leaves the
                // session field unchanged.
                int prefix_word_limit_a = SharedPrefs.getInt("prefix_word_limit_A", 3);
                if (-1 != prefix_word_limit_a) {
                    JimiSession.getInstance().prefixWordLimit = prefix_word_limit_a;
                }

                int prefix_word_limit_b = SharedPrefs.getInt("prefix_word_limit_B", 2);
                if (-1 != prefix_word_limit_b) {
                    JimiSession.getInstance().bottomStyle = prefix_word_limit_b;
                }

                // Unlike the string values, the booleans and bottom styles are assigned
                // unconditionally, so the stored or default value always replaces the session
                // value.
                JimiSession.getInstance().showPrefix = SharedPrefs.getBoolean("show_prefix" + name.hashCode());
                String jimiImageUrl = SharedPrefs.getString("jimi_image_url" + name.hashCode(), "");
                if (!TextUtils.isEmpty(jimiImageUrl)) {
                    JimiSession.getInstance().jimiImageUrl = jimiImageUrl;
                }

                JimiSession.getInstance().showVoice = SharedPrefs.getBoolean("show_voice");
                JimiSession.getInstance().defaultBottomStyle = SharedPrefs.getInt("bottom_style", 3);
                JimiSession.getInstance().lastBottomStyle = SharedPrefs.getInt("last_bottom_style", 0);
            }
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mPin = " + JimiSession.getInstance().pin);
            // the cookie value itself is masked, only its presence is logged
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mCookie = " + (TextUtils.isEmpty(JimiSession.getInstance().domain) ? "" : "******"));
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mDomainName = " + JimiSession.getInstance().domainName);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().userHeadUrl = " + JimiSession.getInstance().userHeadUrl);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mSatisfyStyle = " + JimiSession.getInstance().satisfyStyle);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mPrefixWordLimitA = " + JimiSession.getInstance().prefixWordLimit);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mPrefixWordLimitB = " + JimiSession.getInstance().bottomStyle);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mShowPrefix = " + JimiSession.getInstance().showPrefix);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mShowVoice = " + JimiSession.getInstance().showVoice);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mShowPrefix = " + JimiSession.getInstance().showPrefix);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mShowVoice = " + JimiSession.getInstance().showVoice);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mBottomStyle = " + JimiSession.getInstance().defaultBottomStyle);
            Logger.d(TAG, "------ getPersistentData(), JimiGlobalSetting.getInst().mBottomLastedStyle = " + JimiSession.getInstance().lastBottomStyle);
            Logger.d(TAG, "<------ getPersistentData() ------");
        }
    }

    /**
     * Posts to the UI thread so callers on any thread can use it; when the activity is finishing
     * only a warning is logged.
     */
    public void showLoading() {
        Logger.i(TAG, "------ ActivityBase.showLoading() ------>");
        if (!this.isFinishing()) {
            this.runOnUiThread(new ShowLoadingRunnable(this));
        } else {
            Logger.w(TAG, "------ ActivityBase.showLoading(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
        }

        Logger.i(TAG, "<------ ActivityBase.showLoading() ------");
    }


    /**
     * Mirrors showLoading: the dismissal is posted to the UI thread and skipped while the activity
     * is finishing.
     */
    public void dismissLoading() {
        Logger.i(TAG, "------ ActivityBase.dismissLoading() ------>");
        if (!this.isFinishing()) {
            this.runOnUiThread(new DismissLoadingRunnable(this));
        } else {
            Logger.w(TAG, "------ ActivityBase.dismissLoading(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
        }

        Logger.i(TAG, "<------ ActivityBase.dismissLoading() ------");
    }

    private FragmentLoading loadingFragment2;

    /**
     * Swaps child 0 of mContentView for a NoDataLayout whose reload button and refresh text are
     * hidden. When child 0 is already a NoDataLayout nothing happens, so a second call cannot
     * overwrite the saved original view.
     */
    public void showNoDataTips() {
        View childView = ((ViewGroup) this.mContentView).getChildAt(0);
        if (!(childView instanceof NoDataLayout)) {
            View noDataLayout = new NoDataLayout(this);
            ImageView ivImage = (ImageView) noDataLayout.findViewById(R.id.nonetwork_image);
            TextView tvText = (TextView) noDataLayout.findViewById(R.id.nonetwork_text);
            Button btnTry = (Button) noDataLayout.findViewById(R.id.reload);
            TextView tvRefresh = (TextView) noDataLayout.findViewById(R.id.refresh);
            // Saving the view before removing it is what lets dismissNoDataTips restore it at the
            // same index.
            this.mActivityContentView = childView;
            ((ViewGroup) this.mContentView).removeView(this.mActivityContentView);
            ((ViewGroup) this.mContentView).addView(noDataLayout, 0);
            btnTry.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.GONE);
            ivImage.setImageResource(R.drawable.icon);
            tvText.setText(this.getResources().getString(R.string.no_data));
        }

    }

    /**
     * Only acts when showNoDataTips saved a view; it removes whatever is at index 0 and puts the
     * original back there, so another view inserted at index 0 in between would be removed
     * instead.
     */
    public void dismissNoDataTips() {
        if (this.mActivityContentView != null) {
            View noDataLayout = ((ViewGroup) this.mContentView).getChildAt(0);
            ((ViewGroup) this.mContentView).removeView(noDataLayout);
            ((ViewGroup) this.mContentView).addView(this.mActivityContentView, 0);
            this.mActivityContentView = null;
        }

    }

    /**
     * Reports the current state by inspecting child 0 rather than the saved field.
     */
    public boolean isNoDataViewShow() {
        return ((ViewGroup) this.mContentView).getChildAt(0) instanceof NoDataLayout;
    }

    /**
     * Shows plain text through a runnable posted to the UI thread, skipped while finishing.
     */
    public void showMessage(String text) {
        if (!this.isFinishing()) {
            this.runOnUiThread(new ShowToastRunnable(this, text));
        } else {
            Logger.w(TAG, "------ showMessage(), ActivityBase.this is null ||  ActivityBase.this.isFinishing = true");
        }

    }

    /**
     * Posts the resource-id message to the UI thread.
     */
    public void showMessage(int resId) {
        this.runOnUiThread(new ShowMessageResRunnable(this, resId));
    }

    /**
     * The isSuccess flag is passed on to the runnable that shows the positive-style toast.
     */
    public void showMessage(boolean isSuccess, String text) {
        if (!this.isFinishing()) {
            this.runOnUiThread(new ShowPositiveToastRunnable(this, text, isSuccess));
        } else {
            Logger.w(TAG, "------ ActivityBase.showMessage(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
        }

    }

    /**
     * Passes the text and an icon resource to the runnable for the positive-style toast.
     */
    public void showMessage(String text, int resId) {
        if (!this.isFinishing()) {
            this.runOnUiThread(new ShowPositiveIconToastRunnable(this, text, resId));
        } else {
            Logger.w(TAG, "------ ActivityBase.showMessage(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
        }

    }

    /**
     * Hands the resource id and the flag to a runnable on the UI thread.
     */
    public void showMessage(boolean isSuccess, int resId) {
        this.runOnUiThread(new DelayedMessageRunnable(this, resId, isSuccess));
    }

    /**
     * Cancellation is posted to the UI thread like the show calls.
     */
    public void cancelMessage() {
        this.runOnUiThread(new CancelToastsRunnable(this));
    }

    /**
     * Returns true when less than 1000 ms have passed since the last accepted click; only accepted
     * clicks move the timestamp. Clicks at 5000, 5600 and 6100 ms give false, true (600 ms gap)
     * and false (1100 ms after 5000).
     */
    public boolean IsRepeatOnClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastOnClickTime < 1000L) {
            return true;
        } else {
            lastOnClickTime = currentTime;
            return false;
        }
    }

    /**
     * Only the "notify_finish_activitys" key acts: JimiSession finishes all activities it tracks,
     * including this one while it is registered.
     */
    public void onLocalLightweightNotify(Intent intent) {
        String key = intent.getStringExtra("key");
        if (!TextUtils.isEmpty(key) && key.equals("notify_finish_activitys")) {
            JimiSession.getInstance().finishAll();
        }

    }

    /**
     * Only logs; back presses in the loading fragment are not passed on here.
     */
    public void onFragmentLoadingBackPressed() {
        Logger.i(TAG, "------ ActivityBase.onFragmentLoadingBackPressed() ------");
    }

    /**
     * Snapshot of a connection: the ConnectionInfo plus the IP address, and for a Wi-Fi connection
     * also the BSSID and SSID.
     */
    public final class NetworkState {
        public NetworkUtil2.ConnectionInfo info;
        public String ipAddress;
        public String bssid;
        public String ssid;

        NetworkState() {
            this.ipAddress = null;// IP 字符串地址
            this.bssid = null;// 所连接的WIFI设备的MAC地址
            this.ssid = null;    // 所连接的WIFI的网络名称
        }
    }

    /**
     * Registered in eventRegister for connectivity-change broadcasts.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            // The banner is updated first, on every broadcast, whether or not any listener is
            // registered.
            ActivityBase.this.onNetworkChanged();



            // The change check and report run once per list entry; with the list empty, no
            // comparison is made and nothing is reported.
            Iterator listenerIterator = ActivityBase.this.mConnectivityChangeListeners.iterator();

            while (listenerIterator.hasNext()) {
                Object mConnectivityChangeListener = listenerIterator.next();
                boolean changed = ActivityBase.this.checkNetworkWasChanged();
                if (changed) {
                    NetworkUtil2.reportNetworkChange();
                }
            }

        }
    }

    /**
     * The banner is created the first time the network is unavailable, then only toggled between
     * VISIBLE and GONE, so at most one banner is added.
     */
    public void onNetworkChanged() {
        if(!AppConfig.isNetworkAvailable(getApplicationContext())){
            if(mNoNetworkLayout == null){
                mNoNetworkLayout = new NoNetworkTopTips(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // A top margin of dp_48 places the banner just below a toolbar of that height
                // instead of over it.
                params.topMargin = (int) this.getResources().getDimension(R.dimen.dp_48);
                this.addContentView(mNoNetworkLayout,params);
            }else {
                mNoNetworkLayout.setVisibility(View.VISIBLE);
            }
        }else if(mNoNetworkLayout != null) {
            mNoNetworkLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Compares the current connection with the baseline in mCurrentConnectedNetworkInfo, which is
     * only read here: first the connection type, then the IP address, BSSID and SSID, returning
     * true at the first difference. New values that are empty never count as a change; for
     * example, a new SSID "B" against a baseline of "A", with the same type, IP and BSSID, gives
     * true.
     */
    private boolean checkNetworkWasChanged() {
        boolean ipAddressWasChanged = false;
        boolean bssidWasChanged = false;
        boolean ssidWasChanged = false;
        if (ActivityBase.this.mCurrentConnectedNetworkInfo.info != null) {
            mNowNetworkInfo.info = NetworkUtil2.getConnectionInfo(this);
            // A type difference returns at once, before any address is fetched.
            if (mNowNetworkInfo.info.type != mCurrentConnectedNetworkInfo.info.type) {
                return true;
            }
            mNowNetworkInfo.ipAddress = null;
            mNowNetworkInfo.bssid = null;
            mNowNetworkInfo.ssid = null;
            if (mNowNetworkInfo.info != null) {
                StringBuffer stringBuffer = new StringBuffer();
                // Type 2 takes the IP from NetworkUtil2.getMobileIp, and type 1 reads the IP,
                // BSSID and SSID from WifiManager; any other type leaves all three null, so the
                // checks below find no change.
                if (2 == mNowNetworkInfo.info.type) {
                    mNowNetworkInfo.ipAddress = NetworkUtil2.getMobileIp();
                    stringBuffer.append("\n" + "获取移动网络信息");
                    stringBuffer.append("\n" + "获取移动网络IP地址：" + mNowNetworkInfo.ipAddress);
                } else if (1 == mNowNetworkInfo.info.type) {
                    WifiManager _wifiManager = (WifiManager) this.getSystemService("wifi");
                    WifiInfo wifiInfo = _wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        mNowNetworkInfo.ipAddress = NetworkUtil2.intToIp(wifiInfo.getIpAddress());
                        mNowNetworkInfo.bssid = wifiInfo.getBSSID();
                        mNowNetworkInfo.ssid = wifiInfo.getSSID();
                        stringBuffer.append("\n" + "获取wifi网络信息");
                        stringBuffer.append("\n" + "获取BSSID属性（所连接的WIFI设备的MAC地址）：" + mNowNetworkInfo.bssid);
                        stringBuffer.append("\n" + "获取IP 字符串地址：" + mNowNetworkInfo.ipAddress);
                        stringBuffer.append("\n" + "获取SSID（所连接的WIFI的网络名称）：" + mNowNetworkInfo.ssid);
                    }
                }
                Logger.i("", "NotificationService->当前连接上的网络信息如下：" + stringBuffer.toString());
            }

            // A null or empty new IP is skipped, so losing an address alone is not reported.
            if (!TextUtils.isEmpty(mNowNetworkInfo.ipAddress)) {
                if (!mNowNetworkInfo.ipAddress.equals(ActivityBase.this.mCurrentConnectedNetworkInfo.ipAddress)) {
                    ipAddressWasChanged |= true;
                }
            }
            // Each field returns as soon as it differs, so later fields are not compared.
            if(ipAddressWasChanged)
                return ipAddressWasChanged;

            if (!TextUtils.isEmpty(mNowNetworkInfo.bssid)) {
                if (!mNowNetworkInfo.bssid.equals(ActivityBase.this.mCurrentConnectedNetworkInfo.bssid)) {
                    bssidWasChanged |= true;
                }
            }
            if(bssidWasChanged)
                return bssidWasChanged;

            if (!TextUtils.isEmpty(mNowNetworkInfo.ssid)) {
                if (!mNowNetworkInfo.ssid.equals(ActivityBase.this.mCurrentConnectedNetworkInfo.ssid)) {
                    ssidWasChanged |= true;
                }
            }
            if(ssidWasChanged)
                return ssidWasChanged;
        }
        return false;
    }


    /**
     * The view is added last, so the FrameLayout draws it above all the other children.
     */
    public void showNewhandTipView(View newhandTipView) {
        FrameLayout frameLayout = (FrameLayout)this.mContentView;
        frameLayout.addView(newhandTipView);
    }

    /**
     * Removes the last child, which is the tip view only if nothing was added after
     * showNewhandTipView; the frame must have at least one child.
     */
    public void closeNewhandTipView() {
        FrameLayout frameLayout = (FrameLayout)this.mContentView;
        int cnt = frameLayout.getChildCount();
        frameLayout.removeViewAt(cnt - 1);
    }
}
