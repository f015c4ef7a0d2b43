/*
 * Round-trips player prefs through Agent's static setters and getters and checks one value against
 * the app's private shared preferences, whose file is named after the package. It also checks the
 * defaults for a key never set, and that DeleteKey removes one key while DeleteAll removes the
 * rest.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.EvmeNex.AppTestBase;

import org.junit.Test;

/** The game's player prefs. */
public class PlayerPrefsTest extends AppTestBase {

	@Test
	public void prefsAreKeptInTheStoreNamedAfterThePackage() {
		startAgent();
		assertTrue(Agent.SetString("name", "a b"));
		assertTrue(Agent.SetInt("level", 7));
		assertTrue(Agent.SetFloat("volume", 0.5f));
		assertTrue(Agent.SetBool("music", true));
		assertEquals("a b", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("name", null));
		assertEquals("a b", Agent.GetString("name"));
		assertEquals(7, Agent.GetInt("level"));
		assertEquals(0.5f, Agent.GetFloat("volume"), 0f);
		assertTrue(Agent.GetBool("music"));

		// No key "none" was set, so getters give "" or 0, or the default passed in.
		assertEquals("", Agent.GetString("none"));
		assertEquals("x", Agent.GetString("none", "x"));
		assertEquals(0, Agent.GetInt("none"));
		assertEquals(3, Agent.GetInt("none", 3));
		assertEquals(1.5f, Agent.GetFloat("none", 1.5f), 0f);
		assertTrue(Agent.GetBool("none", true));

		assertTrue(Agent.DeleteKey("level"));
		assertFalse(Agent.HasKey("level"));
		assertTrue(Agent.HasKey("name"));
		assertTrue(Agent.DeleteAll());
		assertFalse(Agent.HasKey("name"));
	}
}
