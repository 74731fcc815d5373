/*
 * Shows the county level of a tabbed address picker and moves the user on to a fourth level. The
 * host calls initData with either an init result, whose area list is used, or a next-level result.
 * initData rebinds the list, registers this fragment for clicks and builds a fresh request whose
 * listener handles replies. A click writes the chosen name and id into the current tab, sends a
 * next-level request and shows the activity's dialog. An empty reply ends the chain through
 * OnAreaLastLayerListener; otherwise a fourth tab is added if needed, and FouthFragment is filled
 * and shown.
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
 * 区县级 Fragment
 */
@SuppressLint("NewApi")
public class AreaFragment extends Fragment implements AdapterView.OnItemClickListener
{
	/**
	 * Set by initData. Both onItemClick and the reply handler read and change this tab host's
	 * indicators.
	 */
	private TabHost tabHost = null;
	private ListView listView = null;
	/**
	 * Holds the rows bound to the adapter. onItemClick indexes it by the clicked position, so it
	 * must be the same list the adapter shows.
	 */
	private ArrayList<IepAddressDeliveryInitResult.Data.All> arrayList = new ArrayList<IepAddressDeliveryInitResult.Data.All>();
	private AddressAdapter adapter = null;
	/**
	 * Built anew on each full initData run, so replies go to the listener created in the latest
	 * run.
	 */
	private TRequestAddressDelivery mRequestAddressDelivery;

	/**
	 * 选择区县级最后一级回调
	 */
	public interface OnAreaLastLayerListener
	{
		void onAreaLastLayer();
	}

	/**
	 * Told when a selection has no further level. While it is null, nobody is told.
	 */
	public OnAreaLastLayerListener listener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_address_address_list, container, false);
		listView = (ListView) view.findViewById(R.id.address_lv);

		return view;
	}

	@SuppressLint("NewApi")
	public void initData(final TabHost tabHost, IepBaseAddressDeliveryResult result)
	{
		this.tabHost = tabHost;

		ArrayList<IepAddressDeliveryInitResult.Data.All> arrayList_temp = null;
		if (result instanceof IepAddressDeliveryInitResult)
		{
			IepAddressDeliveryInitResult mIepAddressDeliveryResult = (IepAddressDeliveryInitResult) result;

			// An init result without city or area data is ignored. The list, adapter and request listener
			// keep their earlier state.
			if (mIepAddressDeliveryResult.data.city == null || mIepAddressDeliveryResult.data.area == null)
			{
				return;
			}

			// Of an init result, only the area list is shown here.
			arrayList_temp = mIepAddressDeliveryResult.data.area.all;
		} else if (result instanceof IepAddressDeliveryNextResult)
		{
			IepAddressDeliveryNextResult mIepAddressDeliveryResult = (IepAddressDeliveryNextResult) result;
			// A next-level result carries its rows directly in data.
			arrayList_temp = mIepAddressDeliveryResult.data;
		}

		// Empties the previous list object. The field then takes the new list itself, not a copy.
		arrayList.clear();
		arrayList = arrayList_temp;

		adapter = new AddressAdapter(getActivity(), arrayList);

		listView.setAdapter(adapter);
		// Clicks reach onItemClick only from here on, by which time tabHost and the request are
		// set.
		listView.setOnItemClickListener(this);

		mRequestAddressDelivery = new TRequestAddressDelivery();
		mRequestAddressDelivery.setOnEventListener(new HttpTaskRunner.IEventListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onFinished(Message msg)
			{
				// Only what == 1 counts as a delivered reply. Any other value is only logged.
				if (msg.what == 1)
				{
					try
					{
						// Closes the waiting dialog first. The fragment may be detached, so a null
						// activity is skipped and any exception is ignored.
						AddressActivity activity = (AddressActivity) getActivity();
						if (activity != null)
						{
							activity.cancelDialog();
						}
					} catch (Exception e)
					{

					}

					if (msg.obj != null && msg.obj instanceof TRequestAddressDelivery)
					{
						TRequestAddressDelivery tRequestAddressDelivery = (TRequestAddressDelivery) msg.obj;
						if (tRequestAddressDelivery != null && tRequestAddressDelivery.responseSuccess())
						{
							IepBaseAddressDeliveryResult iepBaseAddressDeliveryResult = tRequestAddressDelivery.mIepAddressDeliveryResult;

							// Only next-level results are acted on. Any other result type is
							// dropped without a message.
							if (iepBaseAddressDeliveryResult instanceof IepAddressDeliveryNextResult)
							{
								IepAddressDeliveryNextResult mIepAddressDeliveryResult = (IepAddressDeliveryNextResult) iepBaseAddressDeliveryResult;

								if (mIepAddressDeliveryResult != null)
								{
									// 空列表表示已是最后一级
									if (mIepAddressDeliveryResult.answer.equals("[]"))
									{
										// Reaching the last level removes a fourth tab left by an
										// earlier choice, taking out both its content view and its
										// indicator at index 3.
										if (tabHost.getTabWidget().getTabCount() > 3)
										{
											tabHost.getTabContentView().removeViewAt(3);
											tabHost.getTabWidget().removeViewAt(3);
										}

										if (listener != null)
										{
											listener.onAreaLastLayer();
										}
									} else
									{
										AddressActivity activity = null;
										try
										{
											activity = (AddressActivity) getActivity();
										} catch (Exception e)
										{

										}

										if (activity != null)
										{
											try
											{
												activity.cancelDialog();

												// The fourth tab is added only once. When four or
												// more tabs exist, the existing one is reused.
												if (tabHost.getTabWidget().getTabCount() < 4)
												{
													tabHost.addTab(tabHost.newTabSpec("tab4")
															.setIndicator(activity.setTabView(null)).setContent(R.id.tab_fouth_frg));
												}

												// The fourth-level fragment is found in the layout
												// by id. It is wired to report to the activity, then
												// filled with this reply.
												FouthFragment fourthFragment = (FouthFragment) getFragmentManager().findFragmentById(
														R.id.tab_fouth_frg);
												fourthFragment.setOnAddressSelectedListener(activity);
												fourthFragment.initData(tabHost, mIepAddressDeliveryResult);
												// The activity is given the current tab index before
												// the switch to tab4.
												activity.setLastTabId(tabHost.getCurrentTab());
												tabHost.setCurrentTabByTag("tab4");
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
											Toast.makeText(getActivity(), "JIMI服务器开小差了，请稍后再试",
													android.widget.Toast.LENGTH_SHORT).show();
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
									Toast.makeText(getActivity(), "JIMI服务器开小差了，请稍后再试",
											android.widget.Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e)
							{

							}
						}
					} else
					{
						Logger.logError("AreaFragment", "返回数据为空");
					}
				} else
				{
					Logger.logError("AreaFragment", "返回数据异常");
				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes the list bound in initData. For example, clicking row 2 takes
		// arrayList.get(2).
		IepAddressDeliveryInitResult.Data.All all = arrayList.get(position);

		// The current tab's indicator shows the chosen name and keeps its id in a second text
		// view.
		View childview = tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab());

		TextView textView = (TextView) childview.findViewById(R.id.tab_tvbtn);
		TextView id_tv = (TextView) childview.findViewById(R.id.tab_id_tv);

		textView.setText(all.name);
		id_tv.setText(all.id + "");

		// Sends the chosen id as a string. The reply arrives in the listener built in initData.
		mRequestAddressDelivery.doDeliveryNextRequest(all.id + "");
		((AddressActivity) getActivity()).showDialog(mRequestAddressDelivery);
	}

	/**
	 * 是否选择区县级最后一级回调
	 * 
	 * @param onAreaLastLayerListener
	 */
	public void setOnAreaLastLayerListener(OnAreaLastLayerListener onAreaLastLayerListener)
	{
		listener = onAreaLastLayerListener;
	}
}
