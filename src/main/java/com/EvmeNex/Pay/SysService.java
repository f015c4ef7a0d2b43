/*
 * Schedules delayed local notifications from semicolon-separated push strings and shows them when
 * they fall due. onStartCommand stores each string under its first field as key, with a due time
 * of now plus the second field in minutes under key+"Time", in PushRelaxUtils storage. The
 * time-tick receiver, added by register, runs onTimeTick every minute to check nine fixed keys. A
 * due entry is cleared and posted through the Handler to push, which shows the notification unless
 * isopen is set, the hour is 0–6 or the string has fewer than four fields.
 */
package com.EvmeNex.Pay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;

import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.TuTuRun.egame.R;
import com.EvmeNex.Utils.EvmeNexUtils;

public class SysService extends Service{
	/**
	 * Both onCreate and onStartCommand call register, so this flag keeps the receivers from being
	 * added twice and lets unregister skip receivers that were never added.
	 */
	private boolean receiversRegistered = false;
	/**
	 * While true, push drops every due entry; this class never sets it.
	 */
	public static  boolean isopen=false;
	private final static String TAG = "SysService";
	private BroadcastReceiver receive_Screen = new BroadcastReceiver(){

		public void onReceive(Context context, Intent intent) {
			String action_str=intent.getAction();
			// The filter only holds screen-on and screen-off, so every other action reaching here
			// is screen-off.
			if (action_str.equals(Intent.ACTION_SCREEN_ON)) {
				onScreenWakeup();
			}else{
				onScreenSleep();
			}
		}
	};
	private BroadcastReceiver receive_Time_tick = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent) {
			onTimeTick();
		}
	};
	protected void onScreenSleep() {
	}
	protected void onScreenWakeup(){
	}

	protected void onTimeTick() {
		// Only these keys are checked, so a push string whose first field is not one of them is
		// stored by onStartCommand but never sent.
		String[] keys={"PUSH11","PUSH12","PUSH21","PUSH22","PUSH31","PUSH32","PUSH33","PUSH34","PUSH41"};//种消息
		for (int i=0;i<keys.length;i++){
			checkPushLogic(keys[i], System.currentTimeMillis());
		}
	}

    private void checkPushLogic(String key,long now) {
		String todo = PushRelaxUtils.getInstance(this).getStringValueFromSp(key,"");
    	// An empty value means nothing is pending for this key, either never scheduled or already
    	// sent.
    	if(todo.isEmpty()){
    		return;
    	}
		
		// Defaulting to now makes the difference zero when no due time is stored, so the push does
		// not fire.
		long moment = PushRelaxUtils.getInstance(this).getLongValueFromSp(key+"Time", now);
		// For example, a push scheduled at 10:00 with a delay of 30 is due at 10:30 and is sent on
		// the first tick after that; clearing the string first stops the next tick from sending it
		// again.
		if(now-moment>0){
			PushRelaxUtils.getInstance(this).commit(key+"Time", now);
			PushRelaxUtils.getInstance(this).commit(key, "");
			MessagePush(todo);
		}
	}
    
    

	/**
	 * push runs on the thread whose looper this Handler is bound to, not inside the receiver
	 * callback.
	 */
	Handler handler = new Handler(){
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		case 0:
    			push((String)msg.obj);
    			break;
    		}
    	}
    };
	
	private void MessagePush(String todo){
		Message message = new Message();
		message.what=0;
		message.obj=todo;
		handler.sendMessage(message);
	}
	
	private void push(String string) {
		if(isopen){
			return;
		}
		//分隔符以;为区间
		String[] str = string.split(";");
		// Field 0 is the key and also gives the notification id; field 1 is the delay in minutes.
		if(str.length<4){
			EvmeNexUtils.Debug_e(TAG, "str length less than 4!!!!");
			return;
		}
		// checkPushLogic has already cleared the entry, so a push blocked here or by isopen is
		// dropped, not retried later.
		if(!canPush()){
			return;
		}
		// 字段2为标题，字段3为内容，点击打开游戏
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(TAG, "推送", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(TAG);
		}
		builder.setSmallIcon(R.drawable.app_icon).setContentTitle(str[2]).setContentText(str[3]).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// The id comes from the key's hash, so a later push with the same key replaces the earlier
		// notification.
		manager.notify(str[0].hashCode(), builder.build());
	}

	private boolean canPush(){
		Time t = new Time();
		t.setToNow();
		int hour = t.hour;
		// Hours 0 through 6 are included, so notifications stay quiet until 07:00 local time.
		if (hour >= 0 && hour <= 6) {
			return false;
		}
		return true;
	}
	
	public void onDestroy() {
		super.onDestroy();
		unregister();
	}

	public void onCreate() {
		super.onCreate();
		register();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system restart the service with a null intent, which is why the
		// intent is checked first.
		if (intent!=null) {
			String todo = intent.getStringExtra("Push");
			if(todo!=null&&!todo.equals("")){
				String todos[] = todo.split(";");
				if(todos.length>=4){
					// A later intent with the same key overwrites both the pending string and its
					// due time.
					PushRelaxUtils.getInstance(this).commit(todos[0], todo);
					// For example, "PUSH11;30;title;text" gives a due time of now plus 30*60*1000
					// = 1,800,000 ms.
					long moment = System.currentTimeMillis()+Long.parseLong(todos[1])*60*1000;
					PushRelaxUtils.getInstance(this).commit(todos[0]+"Time", moment);
					EvmeNexUtils.Debug_e(TAG, "-------onStartCommand:"+todo);
				}
			}
		}

		register();
		return START_STICKY;
	}

	private void register() {
		if (receiversRegistered)
			return;

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		IntentFilter tickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		registerReceiver(receive_Screen, filter);
		registerReceiver(receive_Time_tick, tickFilter);
		receiversRegistered = true;
	}

	private void unregister() {
		if (!receiversRegistered)
			return;
		unregisterReceiver(receive_Screen);
		unregisterReceiver(receive_Time_tick);
		receiversRegistered = false;
	}

	private void setForeground() {
	}

	public IBinder onBind(Intent arg0){
		return null;
	}
	
	/**
	 * The notification opens the first ACTION_MAIN activity found in this package, named
	 * explicitly; if the package lookup fails, it opens Agent instead.
	 */
	private Intent getIntent(){  
        Intent launchIntent = null;  
        PackageInfo pi;  
        try {  
            pi = this.getPackageManager().getPackageInfo(getPackageName(), 0);  
            Intent intent = new Intent(Intent.ACTION_MAIN, null);  
            intent.setPackage(pi.packageName);  
            ResolveInfo info = this.getPackageManager().queryIntentActivities(intent, 0).iterator().next();  
            if (info != null) {  
                launchIntent = new Intent(Intent.ACTION_MAIN);  
                launchIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));  
            }  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        if(launchIntent == null)
        	{
        launchIntent=new Intent(this,Agent.class);
        	}
        return launchIntent;  
    }   

}
