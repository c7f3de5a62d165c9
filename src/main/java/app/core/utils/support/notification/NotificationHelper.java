/*
 * Shows, updates and cancels status-bar notifications named by a caller key, each key hashed to a
 * numeric id that is recorded in loadedKeys. showNotification builds a custom-layout or plain
 * builder, keeps it in the shared builder field and posts it. updateProgress and completeDownload
 * then edit that one builder or the last RemoteViews and repost it under the key's id. cancelByTag
 * drops the id and any file that completeDownload stored.
 */
package app.core.utils.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.receiver.NotificationReceiver;
import com.yh.qhdzz.mi.R;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {

	public NotificationManager notificationManager;
	public int smallIcon = R.drawable.ic_notification;
	public Context context;
	public NotificationCompat.Builder builder;
	/**
	 * Maps a caller key to its notification id, written as a decimal string.
	 */
	public HashMap<String, String> loadedKeys;
	/**
	 * Holds the files recorded per key by completeDownload; cancelByTag removes them.
	 */
	public HashMap<String, File> files;
	public RemoteViews remoteViews;
	public Notification notification;

	public static NotificationHelper instance;

	/**
	 * Creates the instance without locking; the first Context passed is kept, and later calls
	 * ignore theirs.
	 */
	public static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	public NotificationHelper(Context context) {
		this.notificationManager = (NotificationManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 94));
		this.context = context;
		loadedKeys = new HashMap<>();
		files = new HashMap<>();
	}


	public void showNotification(String title, String desc, String key, int type, int notificationType) {
		int id = 0;
		// A null or empty key returns before anything is recorded or posted.
		if (!TextUtils.isEmpty(key)) {
			id = toNotificationId(key);
		} else {
			return;
		}

		loadedKeys.put(key, String.valueOf(id));

		// notificationType 2 selects the custom layout; any other value gets the plain builder.
		switch (notificationType) {
			case 2:
				builder = buildRemoteViewBuilder(context, id, title, desc, key, smallIcon, type);
				break;
			default:
				builder = buildSimpleBuilder(context, id, title, desc, key, smallIcon, type);
				break;
		}
		notification = builder.build();
		// Cancelling first drops any notification already posted under this id before the new one
		// replaces it.
		cancelNotification(id);
		notificationManager.notify(id, notification);
	}

	public final int toNotificationId(String text) {
		// The mask with ~0L changes no bits, and computeHash stays below 2^28, so the cast never
		// goes negative. For example, key "ab" gives (97 << 4) + 98 = 1650. Distinct keys can
		// share an id.
		return (int) (computeHash(text.getBytes()) & ~0L);
	}

	public final NotificationCompat.Builder buildRemoteViewBuilder(Context context, int id, String title, String desc, String key, int smallIcon, int type) {
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
		remoteViews.setImageViewResource(R.id.notification_icon, smallIcon);
		remoteViews.setTextViewText(R.id.notification_title, title);
		remoteViews.setTextViewText(R.id.notification_desc, desc);
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 62));
		intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 144), type);
		intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 24), id);
		intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 43), key);
		// With the id as request code, each notification gets its own PendingIntent, and
		// FLAG_UPDATE_CURRENT replaces the extras of one already made for that id.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		String channelId = String.valueOf(id);
		// On Android O and later, each id gets its own silent, non-vibrating, minimum-importance
		// channel named after the title.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_MIN);
			channel.setDescription(desc);
			channel.enableVibration(false);
			channel.setSound(null, null);
			channel.setVibrationPattern(null);
			notificationManager.createNotificationChannel(channel);
		}

		return new NotificationCompat.Builder(context, channelId)
				.setContentTitle(title)
				.setContentText(desc)
				.setSmallIcon(smallIcon)
				.setWhen(System.currentTimeMillis())
				.setChannelId(channelId)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
				.setContentIntent(contentIntent)
				.setPriority(Notification.PRIORITY_LOW)
				.setCustomContentView(remoteViews).setContent(remoteViews)
				.setVisibility(Notification.VISIBILITY_PUBLIC)
				.setOngoing(true)
				.setAutoCancel(true);
	}


	/**
	 * Progress is out of 100. Whatever key is given, only the builder and RemoteViews of the
	 * latest showNotification change. The key only picks the id to repost under, and nothing is
	 * posted if the key has no id.
	 */
	public void updateProgress(int progress, String key) {
		if (notificationManager != null && builder != null) {
			// With a custom layout, the description is hidden and the bar is shown; for example,
			// progress 40 fills 40 of 100.
			if (remoteViews != null) {
				remoteViews.setViewVisibility(R.id.notification_progress, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.notification_desc, View.GONE);
				remoteViews.setProgressBar(R.id.notification_progress, 100, progress, false);
			} else {
				builder.setContentText(progress + Base64DecryptUtils.decrypt(new byte[]{}, 136));
				builder.setProgress(100, progress, false);
				if (progress >= 100) {
					builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 246));
				}
			}
			String temp = loadedKeys.get(key);
			if (!TextUtils.isEmpty(temp)) {
				notificationManager.notify(Integer.parseInt(temp), builder.build());
			}
		}
	}

	/**
	 * Uses the same broadcast intent and per-id channel as the custom-layout builder.
	 * setOnlyAlertOnce keeps repeated posts from updateProgress from alerting again.
	 */
	public final NotificationCompat.Builder buildSimpleBuilder(Context context, int id, String title, String desc, String key, int smallIcon, int type) {
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 110));
		intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 121), type);
		intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 126), id);
		intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 62), key);
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		String channelId = String.valueOf(id);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_MIN);
			channel.setDescription(desc);
			channel.enableVibration(false);
			channel.setSound(null, null);
			channel.setVibrationPattern(null);
			notificationManager.createNotificationChannel(channel);
		}

		return new NotificationCompat.Builder(context, channelId)
				.setContentTitle(title)
				.setContentText(desc)
				.setSmallIcon(smallIcon)
				.setWhen(System.currentTimeMillis())
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
				.setContentIntent(contentIntent)
				.setPriority(Notification.PRIORITY_LOW)
				.setDefaults(8)
				.setVisibility(Notification.VISIBILITY_PUBLIC)
				.setOngoing(true)
				.setOnlyAlertOnce(true)
				.setAutoCancel(true);
	}

	/**
	 * Cancels and forgets the key's id when one is recorded. The stored file is dropped either
	 * way, unless notificationManager is null.
	 */
	public void cancelByTag(String key) {
		String id;
		if (notificationManager != null) {
			String temp = loadedKeys.get(key);
			if (!TextUtils.isEmpty(temp)) {
				id = temp;
				notificationManager.cancel(Integer.parseInt(id));
				loadedKeys.remove(key);
			}
			files.remove(key);
		}
	}

	public void cancelNotification(int id) {
		if (notificationManager != null) {
			notificationManager.cancel(id);
			loadedKeys.remove(String.valueOf(id));
		}
	}

	/**
	 * Switches the last-built notification to a finished state, reposts it, and stores the file
	 * under the key for getFile. Nothing is stored when notificationManager or builder is null.
	 */
	public void completeDownload(File file, String key) {
		if (notificationManager != null && builder != null) {
			if (remoteViews != null) {
				remoteViews.setViewVisibility(R.id.notification_progress, View.GONE);
				remoteViews.setTextViewText(R.id.notification_title, HexDecryptUtils.decrypt(new byte[]{}, 103));
				remoteViews.setViewVisibility(R.id.notification_desc, View.VISIBLE);
				remoteViews.setProgressBar(R.id.notification_progress, 100, 100, false);
			} else {
				builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 168));
				builder.setProgress(100, 100, false);
			}

			// Falls back to a fixed string when the key has no recorded id. The notification is
			// reposted only when the chosen string is non-empty, and that string must parse as an
			// int.
			String finalKey = Base64DecryptUtils.decrypt(new byte[]{}, 43);
			String temp;
			if (loadedKeys != null && !TextUtils.isEmpty(key) && loadedKeys.containsKey(key)) {
				temp = loadedKeys.get(key);
				finalKey = temp;
			}
			if (!TextUtils.isEmpty(finalKey)) {
				notificationManager.notify(Integer.parseInt(finalKey), builder.build());
			}
			files.put(key, file);
		}
	}

	/**
	 * Returns null for keys that never completed or were cancelled through cancelByTag.
	 */
	public File getFile(String key) {
		return files.get(key);
	}

	// PJW-style hash over the bytes; every bit above bit 27 is folded back in
	public long computeHash(byte[] data) {
		long R = 0;
		int length = data.length;
		for (int k = 0; k < length; ++k) {
			long T = (long) (data[k] & 0xFF);
			R = (R << 4) + T;
			// R was below 2^28 before the shift, so g holds at most bits 28 to 32. XOR with g >>
			// 24 mixes them into low bits, and XOR with g then clears them.
			long g = R & ~0xFFFFFFFL;
			if (g != 0) {
				R ^= g >> 24;
				R ^= g;
			}
		}
		return R;
	}

}
