/*
 * Full-screen wait dialog that polls an AdLoadListener once per second on the main looper after
 * show, and reports through onFinished whether the wait completed and whether the ad became ready.
 */
package com.st.classiccard.solitaire.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.funcard.klondike.solitaire.R;

public class LoadingDialog extends BaseDialog implements Handler.Callback{

	private static final int WHAT_LOADING = 0;
	
	private AdLoadListener callback;
	private Handler handler;
	private int elapsedTicks = 0;
	private final int intervalMillis = 1000;
	private final int maxTicks = 8;
	private final int initialCount = 0;
	
	public LoadingDialog(Context context, AdLoadListener callback) {
		super(context, R.style.TransparentDialog);
		this.callback = callback;
		setContentView(R.layout.layout_dialog_loading);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		handler = new Handler(Looper.getMainLooper(), this);
	}

	@Override
	public void show() {
		super.show();
		handler.sendEmptyMessageDelayed(WHAT_LOADING, intervalMillis);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// A pending poll means the dialog was closed from outside before any result, so the
		// listener gets onFinished(false, false). When handleMessage closes the dialog, its
		// message is already consumed, so no second callback fires.
		if (handler.hasMessages(WHAT_LOADING)) {
			handler.removeMessages(WHAT_LOADING);
			callback.onFinished(false, false);
		}
	}

	// Checks once per interval until the ad is ready or the wait runs out
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case WHAT_LOADING:
			if (callback.isReady()) {
				callback.onFinished(true, true);
				dismiss();
			} else {
				// Counts 0 through 8 reschedule a poll, so with a one-second interval the timeout
				// happens on the tenth poll, about ten seconds after show.
				if (elapsedTicks > maxTicks) {
					callback.onFinished(true, false);
					dismiss();
				} else {
					elapsedTicks++;
					handler.sendEmptyMessageDelayed(WHAT_LOADING, intervalMillis);
				}
			}
			break;
		}
		return false;
	}



	public static interface AdLoadListener{
		public boolean isReady();
		public void onFinished(boolean complete,boolean ready);
	}
	
}
