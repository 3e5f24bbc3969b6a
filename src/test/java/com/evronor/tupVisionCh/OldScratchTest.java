package com.evronor.tupVisionCh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.evronor.tupVision.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OldScratchTest {
	@Before
	public void setUp() {
		OldHost.reset();
		ShadowLog.stream = System.out;
	}

	@Test
	public void login() {
		LoginActivity login = OldHost.start(LoginActivity.class);
		((EditText) login.findViewById(R.id.loginId)).setText("golfer1");
		((EditText) login.findViewById(R.id.loginPw)).setText("pass1234");
		login.findViewById(R.id.loginBtn).performClick();
		Activity shown = StandIn.follow(login, ProfileActivity.class, 10000);
		StandIn.waitFor(() -> false, 3000);
		assertTrue(shown.getClass().getName(), shown instanceof ProfileActivity);
	}

	@Test
	public void home() {
		OldHost.signIn("golfer1", "pass1234");
		HomeActivity home = OldHost.start(HomeActivity.class);
		StandIn.waitFor(() -> false, 4000);
	}
}
