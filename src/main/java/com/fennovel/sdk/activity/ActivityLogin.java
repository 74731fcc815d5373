package com.fennovel.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennovel.sdk.R;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.utils.Logger;

/**
 * 入口界面: 输入用户pin (及可选的商品sku、是否弹出人工客服), 进入客服SDK (ActivityShadow)
 */
public class ActivityLogin extends ActivityBase {

    public static final String TAG = ActivityLogin.class.getSimpleName();

    private EditText mPinView;
    private EditText mSkuView;
    private EditText mPopWaiterView;
    View mProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(getString(R.string.app_name));

        mPinView = (EditText) findViewById(R.id.pin);
        mPinView.setOnEditorActionListener(new LoginEditorActionListener(this));
        mSkuView = (EditText) findViewById(R.id.sku);
        mSkuView.setOnEditorActionListener(new SkuEditorActionListener(this));
        mPopWaiterView = (EditText) findViewById(R.id.ispopwaiter);
        mPopWaiterView.setOnEditorActionListener(new PopWaiterEditorActionListener(this));
        findViewById(R.id.login).setOnClickListener(new LoginClickListener(this));

        mProgressView = findViewById(R.id.login_progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the SDK: the entry's progress closes.
        runOnUiThread(new DismissLoadingRunnable(this));
    }

    /**
     * An empty pin shows the error on its field; otherwise the SDK entry opens with the extras
     * ActivityShadow reads.
     */
    void attemptLogin() {
        Logger.i(TAG, "------ attemptLogin() ------>");
        mPinView.setError(null);
        String pin = mPinView.getText().toString().trim();
        String sku = mSkuView.getText().toString().trim();
        if (TextUtils.isEmpty(pin)) {
            mPinView.setError(getString(R.string.pin_null_tip));
            mPinView.requestFocus();
            return;
        }
        mProgressView.setVisibility(View.VISIBLE);

        Intent intent = new Intent(this, ActivityShadow.class);
        intent.putExtra("pin", pin);
        intent.putExtra("source", TextUtils.isEmpty(sku) ? "main" : "product");
        intent.putExtra("sku", sku);
        intent.putExtra("waiterIsPop", mPopWaiterView.getText().toString().trim());
        startActivity(intent);
        Logger.i(TAG, "<------ attemptLogin() ------");
    }
}
