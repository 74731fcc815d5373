/*
 * Shows a list of provinces from an address-init result. When one is tapped, it writes the
 * province's name and id into the current tab header and requests the next address level. On
 * success it hands that data to the city fragment and switches to the second tab. initData must
 * run after onCreateView, because it uses listView, and before any click, because onItemClick
 * needs tabHost and the request object set there. The request's listener runs when the request
 * finishes: it closes the host activity's dialog, then checks the result step by step before
 * touching the city tab.
 */
package com.fennovel.sdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.R;
import com.fennovel.sdk.message.AddressAdapter;
import com.fennovel.sdk.activity.AddressActivity;
import com.fennovel.sdk.http.HttpTaskRunner.IEventListener;
import com.fennovel.sdk.http.entities.IepAddressDeliveryInitResult;
import com.fennovel.sdk.http.entities.IepAddressDeliveryInitResult.Data.All;
import com.fennovel.sdk.http.entities.IepAddressDeliveryNextResult;
import com.fennovel.sdk.http.protocol.TRequestAddressDelivery;
import com.fennovel.sdk.utils.Logger;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ProvinceFragment extends Fragment implements OnItemClickListener {

	private TabHost tabHost = null;
	private ListView listView = null;
	/**
	 * Backs the adapter and is indexed directly by click position; each initData clears and
	 * refills it, so calling initData again replaces the list instead of adding to it.
	 */
	public ArrayList<All> arrayList = new ArrayList<All>();
	private AddressAdapter adapter = null;
	private TRequestAddressDelivery mRequestAddressDelivery;
	private String TAG = ProvinceFragment.class.getSimpleName();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Inflated without attaching to container, since the fragment manager adds the returned
		// view itself.
		View view = inflater.inflate(R.layout.activity_address_address_list, container, false);
		listView = (ListView) view.findViewById(R.id.address_lv);

		return view;
	}

	public void initData(final TabHost tabHost,IepAddressDeliveryInitResult message) {
		Logger.logError(TAG, "------>initData()");
		if (null != message) {
			Logger.logDebug(TAG, "message: " + message.toString());
		}
		this.tabHost = tabHost;
		arrayList.clear();
		for (All all : message.data.province.all) {
			arrayList.add(all);
		}

		adapter = new AddressAdapter(getActivity(), arrayList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		
		
		// A new request object is made on each initData, so the listener always captures the
		// tabHost passed in the latest call.
		mRequestAddressDelivery = new TRequestAddressDelivery();
		mRequestAddressDelivery.setOnEventListener(new IEventListener() {
			
			@Override
			public void onFinished(Message message) {
				// 取消对话框
				try {
					// A null activity or a failed cast is caught here, so closing the dialog can
					// never stop the result handling below.
					AddressActivity activity=(AddressActivity) getActivity();
					if(activity!=null){
						activity.cancelDialog();
					}
				} catch (Exception e) {
				}
				

				// Only what == 1 is treated as a finished response; any other value is just
				// logged.
				if (message.what == 1) {
					if (null != message.obj && message.obj instanceof TRequestAddressDelivery) {
						TRequestAddressDelivery addressReq = (TRequestAddressDelivery) message.obj;
						if (addressReq != null && addressReq.responseSuccess()) {
							// Only next-level results go on to the city tab; any other result type
							// is ignored without a message.
							if (addressReq.mIepAddressDeliveryResult instanceof IepAddressDeliveryNextResult) {
								IepAddressDeliveryNextResult nextResult = (IepAddressDeliveryNextResult) addressReq.mIepAddressDeliveryResult;
								// 服务器是不是已开小差了？
								if (null == nextResult) {
									try {
										if (getActivity() != null) {
											Toast.makeText(getActivity(), "Demo服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
									}
									return;
								}
								try {
									// Any exception in the city handoff is swallowed, which leaves
									// the current tab unchanged.
									CityFragment cityFg = (CityFragment) getFragmentManager().findFragmentById(R.id.tab_city_frg);
									cityFg.initData(tabHost, nextResult);
									// Child 1 of the tab widget is the city tab header; its label
									// is reset to a prompt before the switch to "tab2".
									View linearLayout = tabHost.getTabWidget().getChildAt(1);
									TextView tvbtn = (TextView) linearLayout.findViewById(R.id.tab_tvbtn);
									tvbtn.setText("请选择");
									((AddressActivity) getActivity()).setLastTabId(tabHost.getCurrentTab());
									tabHost.setCurrentTabByTag("tab2");
								} catch (Exception e) {
								}
							}
						} else {
							// 服务器是不是已开小差了？
							try {
								if (getActivity() != null) {
									Toast.makeText(getActivity(), "Demo服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
							}
							return;
						}
					}
				} else {
					Logger.logError("ProvinceFragment", "返回数据异常");
				}
			}
		});


	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into arrayList because the adapter was built over that same
		// list.
		All data = arrayList.get(position);
		final View linearLayout = tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab());
		TextView tvbtn = (TextView) linearLayout.findViewById(R.id.tab_tvbtn);
		TextView id_tv = (TextView) linearLayout.findViewById(R.id.tab_id_tv);
		tvbtn.setText(data.name);
		id_tv.setText(data.id + "");
		
		// The request is sent before the dialog is shown; the listener's onFinished closes the
		// dialog again.
		mRequestAddressDelivery.doDeliveryNextRequest(data.id + "");
		((AddressActivity) getActivity()).showDialog(mRequestAddressDelivery);
		
		
	}
	
	

}
