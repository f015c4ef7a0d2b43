/*
 * Tests SysService's push messages. Started with a push string holding a PUSH key, a delay, a
 * title and a text, the service stores it under that key in the PushRelaxUtils preferences. A
 * time-tick broadcast then has due messages posted as notifications that open SplashActivity.
 * localHour fixes the local hour by changing the default time zone, and restoreZone undoes that
 * after each test.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.EvmeNex.AppTestBase;
import com.EvmeNex.Log.PushRelaxUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.TimeZone;

/** Push messages kept by SysService and delivered when due. */
public class PushTest extends AppTestBase {

	private final TimeZone defaultZone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(defaultZone);
	}

	/** Chooses the time zone in which the hour that SysService reads from Time is the given one. */
	private static void localHour(int hour) {
		Time utc = new Time("UTC");
		utc.setToNow();
		// The hour difference from UTC is folded into -11..12; for hour 3 at 20:00 UTC, (3-20)%24
		// is -17, plus 24 gives 7, so the zone is Etc/GMT-7.
		int offset = ((hour - utc.hour) % 24 + 24) % 24;
		if (offset > 12) {
			offset -= 24;
		}
		// Etc zone names invert the sign, so Etc/GMT-7 is seven hours ahead of UTC and reads 03:00
		// in that example.
		TimeZone.setDefault(TimeZone.getTimeZone(offset > 0 ? "Etc/GMT-" + offset : "Etc/GMT+" + -offset));
	}

	private void store(String push) {
		Robolectric.buildService(SysService.class, new Intent(app, SysService.class).putExtra("Push", push)).create().startCommand(0, 1);
	}

	/**
	 * Returns every notification posted so far, so the count accumulates across ticks.
	 */
	private List<Notification> tick() throws InterruptedException {
		Thread.sleep(5);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private String slot(String key) {
		return PushRelaxUtils.getInstance(app).getStringValueFromSp(key, "");
	}

	@Test
	public void aDueMessageIsDeliveredOnceAndItsSlotEmptied() throws Exception {
		localHour(12);
		startAgent().SetPushTime("PUSH11;0;标题;内容");
		// SetPushTime must start SysService; running that started intent stores the message under
		// PUSH11.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(SysService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(SysService.class, start).create().startCommand(0, 1);
		assertEquals("PUSH11;0;标题;内容", slot("PUSH11"));

		List<Notification> delivered = tick();
		assertEquals(1, delivered.size());
		Notification notification = delivered.get(0);
		assertEquals("标题", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("内容", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// Delivery empties the slot, so the next tick posts nothing new and the total stays one.
		assertEquals("", slot("PUSH11"));
		assertEquals(1, tick().size());
	}

	@Test
	public void messagesNotDueShortUnpolledOrInQuietHoursAreNotDelivered() throws Exception {
		localHour(12);
		// At hour 12 nothing is posted: PUSH12 has delay 5 and stays, PUSH21 with three fields
		// leaves its slot empty, and PUSH99 stays stored.
		store("PUSH12;5;later;soon");
		store("PUSH21;0;short");
		store("PUSH99;0;other;key");
		assertTrue(tick().isEmpty());
		assertEquals("PUSH12;5;later;soon", slot("PUSH12"));
		assertEquals("", slot("PUSH21"));
		assertEquals("PUSH99;0;other;key", slot("PUSH99"));

		// At hour 3 a due message is not posted, yet its slot is still emptied.
		localHour(3);
		store("PUSH31;0;night;quiet");
		assertTrue(tick().isEmpty());
		assertEquals("", slot("PUSH31"));
	}
}
