package com.fennovel.sdk.activity;

import android.os.Message;
import android.widget.Toast;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.buriedpoint.BuriedPointSatisfied;

/**
 * 评论请求
 */
final class CommentResultListener implements HttpTaskRunner.IEventListener {

	final MainActivity activity;

	CommentResultListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinished(Message msg) {
		// Only a successful BuriedPointSatisfied payload is handled; any other message shows no
		// toast at all.
		if (msg.what == 1 && msg.obj != null
				&& msg.obj instanceof BuriedPointSatisfied) {
			try {
				BuriedPointSatisfied comment = (BuriedPointSatisfied) msg.obj;
				// On success a pending invite row (at the position its binding recorded) gives way to
				// the result before the toast; exceptions are swallowed.
				if (comment != null && comment.responseSuccess()) {
					activity.mAdapter
							.finishInviteComment(com.fennovel.sdk.config.BuildConfig.inviteCommentPosition);
					Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "评价失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {

			}
		}

	}

}
