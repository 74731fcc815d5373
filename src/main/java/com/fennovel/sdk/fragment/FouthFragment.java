/*
 * Shows the fourth and last level of the address picker. AreaFragment passes it a next-level reply
 * through initData, which binds the rows to the list and registers for clicks. A click writes the
 * chosen name and id into the current tab's indicator. It then tells the listener that the address
 * is complete by passing true.
 */
package com.fennovel.sdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.http.entities.IepAddressDeliveryInitResult;
import com.fennovel.sdk.http.entities.IepAddressDeliveryNextResult;
import com.fennovel.sdk.message.AddressAdapter;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class FouthFragment extends Fragment implements AdapterView.OnItemClickListener
{

	private TabHost tabHost = null;
	private ListView listView = null;
	/**
	 * The rows bound to the adapter. Clicks read the chosen row from this list by position.
	 */
	private ArrayList<IepAddressDeliveryInitResult.Data.All> arrayList = new ArrayList<IepAddressDeliveryInitResult.Data.All>();
	private AddressAdapter adapter = null;

	/**
	 * 是否选择到最后一级回调
	 */
	public interface OnAddressSelectedListener
	{
		void onSetAddressSelectedDialog(boolean isSetAddress);
	}

	/**
	 * AreaFragment sets this before calling initData. While it is null, a click only updates the
	 * tab.
	 */
	public OnAddressSelectedListener listener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_address_address_list, container, false);
		listView = (ListView) view.findViewById(R.id.address_lv);

		return view;
	}

	public void initData(TabHost tabhosted, IepAddressDeliveryNextResult result)
	{
		this.tabHost = tabhosted;

		// Empties the previous list object before the field is pointed at the reply's own list.
		arrayList.clear();

		// The field takes the reply's list itself, so the adapter and the clicks read the same
		// rows.
		arrayList = result.data;

		adapter = new AddressAdapter(getActivity(), arrayList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes the list set in initData. No further request is made at this level.
		View childview = tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab());

		TextView textView = (TextView) childview.findViewById(R.id.tab_tvbtn);
		TextView id_tv = (TextView) childview.findViewById(R.id.tab_id_tv);

		textView.setText(arrayList.get(position).name);
		id_tv.setText(arrayList.get(position).id + "");

		// Passing true signals that the final level has been chosen.
		if (listener != null)
		{
			listener.onSetAddressSelectedDialog(true);
		}
	}

	/**
	 * 是否是最后一级收获地址
	 *
	 * @param onAddressSelectedListener
	 */
	public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener)
	{
		listener = onAddressSelectedListener;
	}
}
