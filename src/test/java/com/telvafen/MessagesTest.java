package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adm.enterprises.chaseforce_database.Database;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private StandInServer server;
	private Host host;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		server.reset();
		host = new Host();
		app = RuntimeEnvironment.getApplication();
		ChaseForce.WritePrifrence("ID", Host.DEVICE_ID);
		ChaseForce.WritePrifrence("message_status", "0");
		CurrentStatus.setInbox_open(false);
	}

	@After
	public void online() {
		System.setProperty("http.proxyPort", String.valueOf(StandInServer.PORT));
	}

	/** The network is unreachable: every call the app makes is refused. */
	private static void offline() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	private void push(int id, String text) throws Exception {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Type", "11")
				.putExtra("ID", String.valueOf(id)).putExtra("Message", text);
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		assertTrue(host.waitFor(20000, () -> server.acknowledged(11, id)));
		host.step();
	}

	private long queued() {
		Database database = new Database(app);
		long n = DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "BACKGROUD_DATA");
		database.close();
		return n;
	}

	/** One pass of the packet sender (the tracking service keeps it running). */
	private void sendQueued() throws Exception {
		Sending_BackGround_Data_Thread sender = new Sending_BackGround_Data_Thread(app);
		sender.start();
		assertTrue(host.waitFor(20000, () -> queued() == 0));
		sender.interrupt();
		sender.join(20000);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Intent notificationTarget() {
		List<Notification> all = shadowOf(notifications()).getAllNotifications();
		return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
	}

	/** The screen's texts (a pushed message is stored with its lines ended by a line break). */
	private static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		for (String text : Host.texts(view))
			out.add(text.trim());
		return out;
	}

	private ListView list(Activity activity, int id) throws Exception {
		host.step();
		ListView lv = (ListView) activity.findViewById(id);
		shadowOf(lv).populateItems();
		return lv;
	}

	private void clickDelete(ListView lv, int pos, int toggle) throws Exception {
		View row = lv.getChildAt(pos);
		row.findViewById(toggle).performClick();
		row.findViewById(R.id.massage_delete_sent).performClick();
		((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private ComposeActivity compose(String text) {
		ComposeActivity compose = host.launch(ComposeActivity.class);
		((EditText) compose.findViewById(R.id.compose_message)).setText(text);
		compose.findViewById(R.id.compose_send).performClick();
		return compose;
	}

	@Test
	public void polledMessageIsStoredAcknowledgedPoppedUpAndNotified() throws Exception {
		int id = server.queueMessage(Host.DEVICE_ID, "Stock arrives Monday");
		CurrentStatus.toCallAsynchronousGetSms();
		host.advance(30);
		assertTrue(host.waitFor(20000, () -> server.acknowledged(11, id)
				&& "Stock arrives Monday".equals(ShadowToast.getTextOfLatestToast())
				&& !shadowOf(notifications()).getAllNotifications().isEmpty()));
		assertEquals(InboxActivity.class.getName(), notificationTarget().getComponent().getClassName());
		assertTrue(texts(host.launch(InboxActivity.class)).contains("Stock arrives Monday"));
	}

	@Test
	public void failedPollTriesAgainLater() throws Exception {
		ChaseForce.WritePrifrence("message_status", "1");
		int id = server.queueMessage(Host.DEVICE_ID, "Route changed");
		offline();
		CurrentStatus.toCallAsynchronousGetSms();
		host.advance(30);
		assertTrue(host.waitFor(20000, () -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0));
		online();
		host.advance(30);
		assertTrue(host.waitFor(20000, () -> server.acknowledged(11, id)
				&& !shadowOf(notifications()).getAllNotifications().isEmpty()));
		assertEquals(CurrentStatus.class.getName(), notificationTarget().getComponent().getClassName());
	}

	@Test
	public void pushedMessageIsStoredAcknowledgedAndPoppedUp() throws Exception {
		push(501, "Collect the samples<br />by noon");
		assertEquals("Collect the samples\nby noon\n", ShadowToast.getTextOfLatestToast()); // as stored
		assertEquals(InboxActivity.class.getName(), notificationTarget().getComponent().getClassName());
		assertTrue(texts(host.launch(InboxActivity.class)).contains("Collect the samples\nby noon"));
	}

	@Test
	public void messageArrivingWhileInboxIsOpenShowsAndSounds() throws Exception {
		ActivityController<InboxActivity> inbox = Robolectric.buildActivity(InboxActivity.class).setup();
		assertTrue(CurrentStatus.isInbox_open());
		push(502, "Call the office");
		assertTrue(texts(inbox.get()).contains("Call the office"));
		assertTrue(shadowOf(InboxActivity.soundPool).wasResourcePlayed(R.raw.alarm));
		inbox.pause();
		assertFalse(CurrentStatus.isInbox_open());
	}

	@Test
	public void inboxListsUnreadFirstOpensAndDeletesTheTappedMessage() throws Exception {
		push(601, "Older note");
		push(602, "Newer note");
		InboxActivity inbox = host.launch(InboxActivity.class);
		ListView lv = list(inbox, R.id.listView_inbox);
		assertEquals(List.of("Newer note", "Older note"), texts(inbox));
		TextView first = (TextView) lv.getChildAt(0).findViewById(R.id.msgid_sent);
		assertEquals(app.getColor(R.color.yellow), ((ColorDrawable) first.getBackground()).getColor());

		shadowOf(lv).performItemClick(0);
		assertTrue(texts(Host.dialog().getWindow().getDecorView()).contains("Newer note"));
		Host.dialog().dismiss();
		lv = list(inbox, R.id.listView_inbox);
		assertEquals(List.of("Older note", "Newer note"), texts(inbox));

		clickDelete(lv, 1, R.id.message_layout);
		assertTrue(host.waitFor(20000, () -> !server.readMessages(Host.DEVICE_ID).isEmpty()));
		assertEquals(Set.of("602"), server.readMessages(Host.DEVICE_ID));
		list(inbox, R.id.listView_inbox);
		assertEquals(List.of("Older note"), texts(inbox));
	}

	@Test
	public void offlineReadReceiptIsQueuedAndSentLater() throws Exception {
		push(701, "Meeting moved");
		InboxActivity inbox = host.launch(InboxActivity.class);
		offline();
		clickDelete(list(inbox, R.id.listView_inbox), 0, R.id.message_layout);
		assertTrue(host.waitFor(20000, () -> queued() == 1));
		assertTrue(server.readMessages(Host.DEVICE_ID).isEmpty());
		online();
		sendQueued();
		assertEquals(Set.of("701"), server.readMessages(Host.DEVICE_ID));
	}

	@Test
	public void composedMessageReachesServerAndShowsInSent() throws Exception {
		compose("Reached the depot");
		assertTrue(host.waitFor(20000, () -> "Message Sent Sucessfully".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, queued());
		sendQueued();
		assertEquals(List.of("Reached the depot"), server.sentMessages(Host.DEVICE_ID));
		SentMessageActivity sent = host.launch(SentMessageActivity.class);
		list(sent, R.id.listView_sent);
		assertTrue(texts(sent).contains("Reached the depot"));
	}

	@Test
	public void composeRefusesEmptyText() throws Exception {
		compose("  ");
		host.step();
		assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
		assertEquals(0, queued());
	}

	@Test
	public void composeRefusesIllegalCharacters() throws Exception {
		compose("Order 12; urgent");
		host.step();
		assertEquals("Message contains illegal chracter!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, queued());
	}

	@Test
	public void sentScreenShowsAndDeletesAMessage() throws Exception {
		compose("Left the site");
		assertTrue(host.waitFor(20000, () -> queued() == 1));
		sendQueued();
		SentMessageActivity sent = host.launch(SentMessageActivity.class);
		assertFalse(CurrentStatus.isInbox_open());
		ListView lv = list(sent, R.id.listView_sent);
		shadowOf(lv).performItemClick(0);
		assertTrue(texts(Host.dialog().getWindow().getDecorView()).contains("Left the site"));
		assertTrue(Host.readable(Host.dialog(), (TextView) ((ViewGroup) Host.dialog().findViewById(android.R.id.custom)).getChildAt(0)));
		Host.dialog().dismiss();
		clickDelete(lv, 0, R.id.massage_check_sent);
		list(sent, R.id.listView_sent);
		assertEquals(List.of("Sent Messages"), texts(sent));
	}

	// acknowledgement threads made before any of them runs send each its own data.
	@Test
	public void acknowledgementThreadsKeepTheirOwnData() throws Exception {
		Thread[] acks = { new AcknowledgeThread(app, new String[] { "Acknowledge_Common", "12", "601" }),
				new AcknowledgeThread(app, new String[] { "Acknowledge_Common", "12", "602" }),
				new Acknowledge_Multiple_Thread(app, new String[] { "Acknowledge_Multiple", "13", "t", "603" }),
				new Acknowledge_Multiple_Thread(app, new String[] { "Acknowledge_Multiple", "13", "t", "604" }) };
		for (Thread ack : acks) {
			ack.start();
			ack.join(20000);
		}
		assertTrue(server.acknowledged(12, 601) && server.acknowledged(12, 602));
		assertTrue(server.acknowledged(13, 603) && server.acknowledged(13, 604));
	}
}
