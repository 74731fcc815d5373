/*
 * Does what ImageClickListener does: a tap bundles the picture list under "picture" and the tapped
 * position under "index". It then opens the browsing screen through ActivityJimiChat and records
 * an answer-image click with an empty label.
 */
package com.fennovel.sdk.adapter;

import android.os.Bundle;
import android.view.View;

import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.base.ActivityLauncher;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.utils.BuriedPointUtils;

import java.util.ArrayList;

final class ImageClickListener2
    implements android.view.View.OnClickListener
{

     ImageClickListener2(AdapterJimiChatRecyclerView chatrecyclerview, ArrayList arraylist, int i)
    {
        adapter = chatrecyclerview;
        pictures = arraylist;
        index = i;
    }

    public final void onClick(View view)
    {
        Bundle localBundle=new Bundle();
        // The raw list is stored with putStringArrayList, so every element must be a String.
        localBundle.putStringArrayList("picture",pictures);
        localBundle.putInt("index",index);
        ActivityLauncher.showPictureBrowsing2((ActivityJimiChat)adapter.context,localBundle);
        BuriedPointUtils.recordClick(RequestClickRecord.RecordType.ANSWER_IMAGE.type, "");
    }

    final AdapterJimiChatRecyclerView adapter;
    final ArrayList pictures;
    final int index;
}
