package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FrontPageTest {

	@Test
	public void showsLoginFormAfterSplash() {
		FrontPage page = Robolectric.buildActivity(FrontPage.class).setup().get();
		View form = page.findViewById(R.id.login_dialog_view);
		ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, form.getVisibility());
		assertNotNull(page.findViewById(R.id.edit_username));
		assertNotNull(page.findViewById(R.id.edit_pwd));
		assertEquals("Log In", ((Button) page.findViewById(R.id.but_submit)).getText().toString());
	}
}
