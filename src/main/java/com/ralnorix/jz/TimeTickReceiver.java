/*
 * Posts a reminder notification at two fixed times of day. Each minute-tick broadcast is checked
 * against 12:10 and 18:10 local time. If the static flag for that slot has not been set through
 * its public setter, a notification that opens AppActivity is built and posted. The flags are
 * static, so every receiver instance shares them.
 */
package com.ralnorix.jz;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.Calendar;

public class TimeTickReceiver extends BroadcastReceiver {
	/**
	 * Rebuilt on each send, so no builder state carries over between reminders.
	 */
	private Notification.Builder _notifyBuilder;
	private static final int FIRST_POWER_REWARD_TIME = 12;
	private static final int SECOND_POWER_REWARD_TIME = 18;
	
	/**
	 * Static so that values set by the setters outlive any single receiver instance; while a flag
	 * is true, its slot's reminder is skipped.
	 */
	private static boolean bFirstRewardGetFlag = false;
	private static boolean bSecondRewardGetFlag = false;
	public static void setFirstRewardGet(boolean bGet){
		bFirstRewardGetFlag = bGet;
	}
	
	public static void setSecondRewardGet(boolean bGet){
		bSecondRewardGetFlag = bGet;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The system sends ACTION_TIME_TICK once per minute, so the hour-and-minute test below
		// matches at most one tick per slot each day.
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)){
			long millis = System.currentTimeMillis();
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(millis);
			int hour=c.get(Calendar.HOUR_OF_DAY);
			int minute=c.get(Calendar.MINUTE);
            // At 12:10, hour is 12 and minute is 10, so the first slot is chosen; at 18:10, the
            // second slot is chosen.
            if (hour ==FIRST_POWER_REWARD_TIME && minute == 10 ){
               Log.i("FG", "first reward");
               if (!bFirstRewardGetFlag){
                  // 通知领取
            	   sendPowerRewardNotify(context, hour);
               }
            }else if (hour ==SECOND_POWER_REWARD_TIME && minute == 10 ){
            	 if (!bSecondRewardGetFlag){
                    // 通知领取
            		 sendPowerRewardNotify(context, hour);
                }
            }
		}		
	}
	
	private void sendPowerRewardNotify(Context context, int hour){
		int currentapiVer = android.os.Build.VERSION.SDK_INT;
		//创建发送通知管理器
		 NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
        _notifyBuilder = new Notification.Builder(context);
        
        Intent resultIntent = new Intent(context, AppActivity.class);
        
		resultIntent.setFlags(16);
		// With R.string.app_name as the request code and FLAG_UPDATE_CURRENT, the same
		// PendingIntent is reused and updated instead of a new one being created.
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, resultIntent,  PendingIntent.FLAG_UPDATE_CURRENT);
		_notifyBuilder.setContentIntent(pendingIntent);
        _notifyBuilder.setSmallIcon(R.drawable.icon);
        
        _notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.icon));
        _notifyBuilder.setTicker("快来领体力吧");
        //可以点击通知栏的删除按钮删除
        _notifyBuilder.setAutoCancel(false);
        
        _notifyBuilder.setContentTitle("点击领取");
        _notifyBuilder.setContentText("指挥官,赶紧补充你的体力!");
        Notification n;
        //处理版本兼容
        if (currentapiVer >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
         	n=_notifyBuilder.build();
        } else {
        	n= _notifyBuilder.getNotification();
        }
        // With a fixed id, the 18:10 notice replaces an unread 12:10 one instead of stacking
        // beside it.
        notificationManager.notify(R.string.app_name, n);//指定唯一通知的id
	}
}
