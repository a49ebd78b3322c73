package com.pg.pampers.primakulubu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.pg.pampers.primakulubu.api.API;

import app.badge.BadgeCountCallback;

public class BadgeUpdateService extends Service {

	/**
	 * Add, change and remove each re-fetch the full unread count instead of adjusting it. Moves
	 * and cancellation leave the badge untouched.
	 */
	public ChildEventListener historyListener = new ChildEventListener() {
		@Override
		public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
			refreshUnreadCount(BadgeUpdateService.this);
		}

		@Override
		public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
			refreshUnreadCount(BadgeUpdateService.this);
		}

		@Override
		public void onChildRemoved(DataSnapshot dataSnapshot) {
			refreshUnreadCount(BadgeUpdateService.this);
		}

		@Override
		public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
		}

		@Override
		public void onCancelled(DatabaseError databaseError) {
		}
	};

	public static void refreshUnreadCount(BadgeUpdateService service) {
		BadgeCountCallback callback = new BadgeCountCallback(service);
		API.get().getUnreadHistoryEntryCount(callback);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// With no signed-in user there is no history to count, so the service stops before any
		// listener is registered.
		FirebaseAuth auth = FirebaseAuth.getInstance();
		if (auth.getCurrentUser() == null) {
			stopSelf();
			return;
		}

		// The first fetch makes the badge correct before any child event arrives.
		BadgeCountCallback callback = new BadgeCountCallback(this);
		API.get().getUnreadHistoryEntryCount(callback);

		// Listen to mom's history and update badge unreadCount on history entity changes
		API.get().registerNewHistoryEntityListener(historyListener);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sign-out has already detached every history listener and cleared the user id.
		if (API.get().newHistoryListeners.contains(historyListener)) {
			API.get().removeNewHistoryEntityListener(historyListener);
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only as a started service.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system recreates the service after killing it, so onCreate runs again and rechecks
		// sign-in.
		return START_STICKY;
	}
}
