/*
 * Handles the reply to one shipping-address lookup for ActivityShippingAddressQuery; the
 * constructor fixes the tapped entry (id, name, parent id, level) the request was made for. A
 * successful reply with child entries is cached under the tapped id and sent to the activity's
 * handler as message 1. A successful reply with no children is taken as the final pick: the chain
 * of ancestors is rebuilt from that cache, posted on the EventBus as an Intent, and the activity
 * is finished. Error codes and failed calls send message 2, and some also show a toast. Once the
 * owner is null or destroyed, every callback only logs.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntityAddress;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SerializableMap;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

final class AddressQueryCallback implements HttpTaskRunner.OnEventListener {

	final ActivityShippingAddressQuery owner;
	/**
	 * addressLevel is the tapped entry's level. Its children are given addressLevel + 1, and only
	 * levels 3 and 4 can complete the selection when a reply has no children.
	 */
	final int addressLevel;
	final Integer addressId;
	final String addressName;
	final int parentAddressId;

	AddressQueryCallback(final ActivityShippingAddressQuery owner, final int addressLevel, final Integer addressId, final String addressName, final int parentAddressId) {
		this.owner = owner;
		this.addressLevel = addressLevel;
		this.addressId = addressId;
		this.addressName = addressName;
		this.parentAddressId = parentAddressId;
	}

	@Override
	public final void onSuccess(final Object obj) {
		EntityAddress entityAddress = (EntityAddress) obj;
		Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess() ------>");
		// A late reply after the activity is destroyed must not touch its views or its handler, so
		// this guard turns the callback into logging only.
		if (null != owner && !owner.isDestroy){

			owner.dismissLoading();
			// The adapter's list is changed only on the main thread (message 1), so an error or
			// empty reply leaves the previous level's entries to tap again. Every reply without a
			// new level sends message 2, which clears loading.

			if (null == entityAddress) {
				Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess() entityAddress.data is null");
				owner.handler.sendEmptyMessage(2);
			} else if (ResultCode.ERROR.getValue() == entityAddress.code) {
				owner.handler.sendEmptyMessage(2);
				owner.showMessage(owner.getResources().getString(R.string.deliver_default_error_tips));
				Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess():  entityAddress.code = "
						+ entityAddress.code + " entityAddress.errorMsg = "
						+ entityAddress.errorMsg);
			} else if (ResultCode.SUCCESS.getValue() == entityAddress.code) {
				Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess():  entityAddress.code = "
						+ entityAddress.code + "  entityAddress.data="
						+ entityAddress.data);
				if (null != entityAddress.data && null != entityAddress.data.answers) {
					if (null != entityAddress.data.answers.answer && entityAddress.data.answers.answer.length > 0) {

						EntityAddress.Answer[] answers = entityAddress.data.answers.answer;

						ArrayList<EntityAddress.Answer> answers2 = new ArrayList<EntityAddress.Answer>();

						// Each entry is copied so that its parentId and level describe where it
						// sits in the tree; only id and name come from the reply. For example,
						// tapping id 12 at level 2 gives children with parentId 12 and level 3.
						for (EntityAddress.Answer answer : answers) {

							EntityAddress.Answer answerc = new EntityAddress.Answer();
							answerc.id = answer.id;
							answerc.name = answer.name;
							answerc.parentId = addressId;
							answerc.addressLeval = addressLevel + 1;
							answers2.add(answerc);

						}

						ActivityShippingAddressQuery.AddressTmp adressTmp = new ActivityShippingAddressQuery.AddressTmp(addressId,addressName, parentAddressId, addressLevel, answers2);

						// The cache is keyed by the tapped id. The leaf branch below walks this
						// map upward through parentId, so each ancestor level must already have
						// been cached by its own earlier reply.
						owner.addressCache.put(addressId, adressTmp);

						Message msg = owner.handler.obtainMessage();
						msg.what = 1;
						Bundle data = new Bundle();
						// The whole AddressTmp is serialized into the bundle under "addressData",
						// so the main-thread handler receives the entry together with its child
						// list.
						data.putSerializable("addressData", adressTmp);
						msg.setData(data);
						owner.handler.sendMessage(msg);
					} else {

						// Success with an empty or missing answer array means the tapped address
						// has no sublevel, so it becomes the final choice.
						Message message = owner.handler.obtainMessage();
						message.what = 2;
						owner.handler.sendMessage(message);

						if (null != owner.addressCache) {

							Integer temp2Id = 0;
							SerializableMap addressMap = new SerializableMap();

							HashMap<String, Object> map = new HashMap<String, Object>();
							// At level 4 the tapped entry is stored as "fourth", its cached parent
							// as "area", and temp2Id becomes the area's parent, which is the city
							// id. At level 3 the tapped entry is the "area" and its own parent is
							// the city id. Any other level leaves temp2Id at 0.
							if (4 == addressLevel) {
								ActivityShippingAddressQuery.AddressItemObject ado = new ActivityShippingAddressQuery.AddressItemObject();
								ado.addressId = addressId;
								ado.addressName = addressName;
								ado.parentAddressId = parentAddressId;
								map.put("fourth", ado);

								ActivityShippingAddressQuery.AddressTmp adressTmp3 = owner.addressCache.get(parentAddressId);
								// If the area is missing from the cache, temp2Id stays 0, nothing
								// is posted and the activity stays open.
								if (null != adressTmp3) {
									ActivityShippingAddressQuery.AddressItemObject ado3 = new ActivityShippingAddressQuery.AddressItemObject();
									ado3.addressId = adressTmp3.id;
									ado3.addressName = adressTmp3.name;
									ado3.parentAddressId = adressTmp3.parentId;
									map.put("area", ado3);
									temp2Id = adressTmp3.parentId;
								} else {
									Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess(): adressTmp3 is null");
								}
							} else if (3 == addressLevel) {
								ActivityShippingAddressQuery.AddressItemObject ado = new ActivityShippingAddressQuery.AddressItemObject();
								ado.addressId = addressId;
								ado.addressName = addressName;
								ado.parentAddressId = parentAddressId;
								map.put("area", ado);
								temp2Id = parentAddressId;
							}

							// Worked case: level-4 entry 501 with parent 40 gives area =
							// cache[40], city = cache[area.parentId] and province =
							// cache[city.parentId]. A missing city or province is only logged, and
							// the map is still posted without that key.
							if (temp2Id > 0) {
								ActivityShippingAddressQuery.AddressTmp adressTmp2 = owner.addressCache.get(temp2Id);
								if (null != adressTmp2) {
									ActivityShippingAddressQuery.AddressItemObject ado2 = new ActivityShippingAddressQuery.AddressItemObject();
									ado2.addressId = adressTmp2.id;
									ado2.addressName = adressTmp2.name;
									ado2.parentAddressId = adressTmp2.parentId;
									map.put("city", ado2);

									ActivityShippingAddressQuery.AddressTmp adressTmp1 = owner.addressCache.get(adressTmp2.parentId);
									if (null != adressTmp1) {

										ActivityShippingAddressQuery.AddressItemObject ado1 = new ActivityShippingAddressQuery.AddressItemObject();
										ado1.addressId = adressTmp1.id;
										ado1.addressName = adressTmp1.name;
										ado1.parentAddressId = adressTmp1.parentId;

										map.put("province", ado1);
									} else {
										Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess(): adressTmp1 is null");
									}
								} else {
									Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess(): adressTmp2 is null");
								}

								addressMap.setMap(map);

								// Receivers locate the result by the "tag" extra and read the
								// SerializableMap from the "bundle" extra under the key
								// "shipping_query_tag". finish() runs only after the post.
								Intent addressIntent = new Intent();
								Bundle mapbundle = new Bundle();
								mapbundle.putSerializable(
										"shipping_query_tag",
										addressMap);
								addressIntent.putExtra("bundle", mapbundle);
								addressIntent.putExtra("tag", "shipping_query_tag");
								EventBus.getDefault().post(addressIntent);
								owner.finish();
							} else {
								Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess(): temp2Id <= 0");
							}

						} else {
							Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess(): mListHashMap is null");
						}

					}
				} else {
					Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess(): entityAddress.data is null");
					owner.handler.sendEmptyMessage(2);
				}

			} else {
				Logger.info(ActivityShippingAddressQuery.TAG, "------ RequestAddress OnEventListener.onSuccess():  entityAddress.code = "
						+ entityAddress.code + " entityAddress.errorMsg = "
						+ entityAddress.errorMsg);

				Message msg = owner.handler.obtainMessage();
				msg.what = 2;
				owner.handler.sendMessage(msg);
			}
			Logger.info(ActivityShippingAddressQuery.TAG, "<------ RequestAddress OnEventListener.onSuccess() ------");
		}else{
			Logger.info(ActivityShippingAddressQuery.TAG, "<------ RequestAddress OnEventListener.onSuccess() ------");

		}
	}

	/**
	 * Transport failure. The exception is logged before the owner check, so it is recorded even
	 * after the activity is gone.
	 */
	@Override
	public final void onException(final int responseCode, final String responseContent,
								  final String description, final Exception e) {
		Logger.warn(ActivityShippingAddressQuery.TAG, "------ RequestAddress(),OnEventListener.onException() ----->");
		Logger.warn(ActivityShippingAddressQuery.TAG, "------ RequestAddress(),OnEventListener.onException(),responseCode="
				+ responseCode + ",responseContent=" + responseContent
				+ ",description=" + description + ",e:" + e.toString());
		if (null != owner && !owner.isDestroy){
			// 关闭加载动画
			owner.dismissLoading();
			// Message 2 is sent here too, so the list handler leaves its waiting state just as it
			// does after an empty reply.
			owner.handler.sendEmptyMessage(2);
			owner.showMessage(owner.getString(R.string.no_service_tips));
			Logger.warn(ActivityShippingAddressQuery.TAG, "<------ RequestAddress(),OnEventListener.onException() -----e:" + e.toString());
		}else{
			Logger.info(ActivityShippingAddressQuery.TAG, "<------ RequestAddress(),OnEventListener.onException()");
		}
	}

	/**
	 * Server-side failure reported by HttpTaskRunner. It is handled like onException: loading is
	 * hidden, message 2 is sent and the no-service toast is shown.
	 */
	@Override
	public final void onServerException(final int responseCode, final String responseContent,
										final String description) {
		Logger.warn(ActivityShippingAddressQuery.TAG, "------ RequestAddress(),OnEventListener.onServerException() ----->");
		Logger.warn(ActivityShippingAddressQuery.TAG, "------ RequestAddress(),OnEventListener.onServerException(),responseCode="
				+ responseCode + ",responseContent=" + responseContent
				+ ",description=" + description);
		if (null != owner && !owner.isDestroy){
			// 关闭加载动画
			owner.dismissLoading();
			owner.handler.sendEmptyMessage(2);
			owner.showMessage(owner.getString(R.string.no_service_tips));
			Logger.warn(ActivityShippingAddressQuery.TAG, "<------ RequestAddress(),OnEventListener.onServerException() -----");
		}else{
			Logger.warn(ActivityShippingAddressQuery.TAG, "<------ RequestAddress(),OnEventListener.onServerException()");
		}
	}

}
