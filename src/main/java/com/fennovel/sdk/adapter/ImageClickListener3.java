/*
 * Another image-tap handler with the same steps. It bundles the picture list and a start position,
 * launches the picture browser from ActivityJimiChat, and records an answer-image click with an
 * empty label.
 */
package com.fennovel.sdk.adapter;

import android.os.Bundle;
import android.view.View;

import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.base.ActivityLauncher;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.utils.BuriedPointUtils;

import java.util.ArrayList;

final class ImageClickListener3
    implements android.view.View.OnClickListener
{

     ImageClickListener3(AdapterJimiChatRecyclerView chatrecyclerview, ArrayList arraylist, int i)
    {
        adapter = chatrecyclerview;
        pictures = arraylist;
        image = i;
    }

    public final void onClick(View view)
    {
        Bundle localBundle=new Bundle();
        localBundle.putStringArrayList("picture",pictures);
        // The int kept in the field named image is the start position, sent under the key "index".
        localBundle.putInt("index",image);
        ActivityLauncher.showPictureBrowsing2((ActivityJimiChat)adapter.context,localBundle);
        BuriedPointUtils.recordClick(RequestClickRecord.RecordType.ANSWER_IMAGE.type, "");
    }

    final AdapterJimiChatRecyclerView adapter;
    final ArrayList pictures;
    final int image;
}
