/*
 * Shows the city level of the tabbed address picker and moves the user on to the county level.
 * initData takes an init result, using its city list, or a next-level result. It rebinds the list,
 * registers click handling and builds a request whose listener handles replies. A click stores the
 * chosen name and id in the current tab, requests the next level and shows the activity's dialog.
 * A successful reply fills AreaFragment, resets the third tab's label and switches to tab3.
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
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.AddressActivity;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.entities.IepAddressDeliveryInitResult;
import com.fennovel.sdk.http.entities.IepAddressDeliveryNextResult;
import com.fennovel.sdk.http.entities.IepBaseAddressDeliveryResult;
import com.fennovel.sdk.http.protocol.TRequestAddressDelivery;
import com.fennovel.sdk.message.AddressAdapter;
import com.fennovel.sdk.utils.Logger;

import java.util.ArrayList;

/**
 * 地级市 Fragment
 */
@SuppressLint("NewApi")
public class CityFragment extends Fragment implements AdapterView.OnItemClickListener
{

	private TabHost tabHost = null;
	private ListView listView = null;
	/**
	 * The rows bound to the adapter. onItemClick reads from this list by position.
	 */
	private ArrayList<IepAddressDeliveryInitResult.Data.All> arrayList = new ArrayList<IepAddressDeliveryInitResult.Data.All>();
	private AddressAdapter adapter = null;
	private TRequestAddressDelivery mRequestAddressDelivery;

	/**
	 * The framework calls this public no-argument constructor when it recreates the fragment.
	 */
	public CityFragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_address_address_list, container, false);
		listView = (ListView) view.findViewById(R.id.address_lv);

		return view;
	}

	public void initData(final TabHost tabhosted, IepBaseAddressDeliveryResult result)
	{
		this.tabHost = tabhosted;

		ArrayList<IepAddressDeliveryInitResult.Data.All> arrayList_temp = null;
		if (result instanceof IepAddressDeliveryInitResult)
		{
			IepAddressDeliveryInitResult mIepAddressDeliveryResult = (IepAddressDeliveryInitResult) result;

			// An init result without city data leaves the earlier list, adapter and request in
			// place.
			if (mIepAddressDeliveryResult.data.city == null)
			{
				return;
			}

			arrayList_temp = mIepAddressDeliveryResult.data.city.all;

		} else if (result instanceof IepAddressDeliveryNextResult)
		{
			IepAddressDeliveryNextResult mIepAddressDeliveryResult = (IepAddressDeliveryNextResult) result;
			arrayList_temp = mIepAddressDeliveryResult.data;
		}

		arrayList.clear();

		// A missing list is replaced by an empty one, so the adapter and any clicks see zero rows.
		if (arrayList_temp == null)
		{
			arrayList = new ArrayList<IepAddressDeliveryInitResult.Data.All>();
		} else
		{
			arrayList = arrayList_temp;
		}

		adapter = new AddressAdapter(getActivity(), arrayList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// A new request is made on each full run. The listener below handles each of its replies.
		mRequestAddressDelivery = new TRequestAddressDelivery();
		mRequestAddressDelivery.setOnEventListener(new HttpTaskRunner.IEventListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onFinished(Message msg)
			{
				// The dialog is closed for every reply, before msg.what is checked.
				try
				{
					AddressActivity activity = (AddressActivity) getActivity();
					if (activity != null)
					{
						activity.cancelDialog();
					}
				} catch (Exception e)
				{

				}

				if (msg.what == 1)
				{
					// A payload that is not a request is ignored without a log entry.
					if (msg.obj != null && msg.obj instanceof TRequestAddressDelivery)
					{
						TRequestAddressDelivery tRequestAddressDelivery = (TRequestAddressDelivery) msg.obj;
						if (tRequestAddressDelivery != null && tRequestAddressDelivery.responseSuccess())
						{
							IepBaseAddressDeliveryResult iepBaseAddressDeliveryResult = tRequestAddressDelivery.mIepAddressDeliveryResult;

							if (iepBaseAddressDeliveryResult instanceof IepAddressDeliveryNextResult)
							{
								IepAddressDeliveryNextResult mIepAddressDeliveryResult = (IepAddressDeliveryNextResult) iepBaseAddressDeliveryResult;

								if (mIepAddressDeliveryResult != null)
								{
									try
									{
										// The county fragment receives this reply's rows along
										// with the tab host captured in initData.
										AreaFragment areaFragment = (AreaFragment) getFragmentManager().findFragmentById(R.id.tab_area_frg);
										areaFragment.initData(tabhosted, mIepAddressDeliveryResult);

										// Index 2 is the third tab. Its label is reset to the
										// prompt text, so a county chosen earlier no longer shows.
										View childview = tabhosted.getTabWidget().getChildAt(2);

										TextView textView = (TextView) childview.findViewById(R.id.tab_tvbtn);

										textView.setText("请选择");

										((AddressActivity) getActivity()).setLastTabId(tabhosted.getCurrentTab());
										// Switches to tab3 after the activity has been given the
										// index of the tab being left.
										tabhosted.setCurrentTabByTag("tab3");
									} catch (Exception e)
									{

									}
								} else
								{
									try
									{
										if (getActivity() != null)
										{
											Toast.makeText(getActivity(), "JIMI服务器开小差了，请稍后再试", android.widget.Toast.LENGTH_SHORT)
													.show();
										}
									} catch (Exception e)
									{

									}
								}
							}
						} else
						{
							try
							{
								if (getActivity() != null)
								{
									Toast.makeText(getActivity(), "JIMI服务器开小差了，请稍后再试", android.widget.Toast.LENGTH_SHORT)
											.show();
								}
							} catch (Exception e)
							{

							}
						}
					}
				} else
				{
					Logger.logError("CityFragment", "数据返回异常");
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Clicks arrive only after a full initData run has registered this listener, so tabHost
		// and the request are set by then.
		IepAddressDeliveryInitResult.Data.All all = arrayList.get(position);

		View childview = tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab());

		TextView textView = (TextView) childview.findViewById(R.id.tab_tvbtn);
		TextView id_tv = (TextView) childview.findViewById(R.id.tab_id_tv);

		textView.setText(all.name);
		id_tv.setText(all.id + "");

		// Requests the next level for the chosen id. The reply goes to the listener built in
		// initData.
		mRequestAddressDelivery.doDeliveryNextRequest(all.id + "");
		((AddressActivity) getActivity()).showDialog(mRequestAddressDelivery);
	}
}
