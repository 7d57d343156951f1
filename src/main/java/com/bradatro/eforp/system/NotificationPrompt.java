/*
 * Keeps one progress notification for the app. create builds it once, with a custom layout holding
 * a 0–100 progress bar and a text field; showNotification sets both to a percentage and reposts
 * the notification, and dismissNotification removes it. All state is static, and EforpApplication
 * calls create at startup, so the other two methods need create to have run first.
 */
package com.bradatro.eforp.system;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bradatro.board.R;
import com.bradatro.eforp.views.activity.MainActivity;

/**
 * 通知栏提示
 */
public class NotificationPrompt
{
	public static Context context = null;
	private static NotificationPrompt mInstance = null;
	/**
	 * A fixed id means each showNotification replaces the same notification rather than adding a
	 * new one.
	 */
	private static final int NF_ID = 1;
	
	private static NotificationManager nm;
	private static Notification nf;
	
	private NotificationPrompt(Context _context)
	{
		context = _context;
	}
	
	public static synchronized void create(Context _context)
	{
		// Later calls are ignored, so the first Context passed is the one that is kept.
		if (mInstance == null)
		{
			mInstance = new NotificationPrompt(_context);
			nf = new Notification(R.drawable.notification_icon, "QuQi",
					System.currentTimeMillis());
			nf.contentIntent = PendingIntent.getActivity(_context, 0, new Intent(_context, MainActivity.class), 0);
			nf.icon = R.drawable.notification_icon;
			nf.contentView = new RemoteViews(_context.getPackageName(), R.layout.notification);
			nf.contentView.setProgressBar(R.id.ProgressBar01, 100, 0, false);
			nm = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}
	
	public static void showNotification(int value)
	{
		// value is a percentage: 45 shows the text 45% and fills the bar to 45 of 100.
		nf.contentView.setTextViewText(R.id.TextView01, value + "%");
		nf.contentView.setProgressBar(R.id.ProgressBar01, 100, value, false);
		nm.notify(NF_ID, nf);
	}

	public static void dismissNotification()
	{
		nm.cancel(NF_ID);
	}
}
