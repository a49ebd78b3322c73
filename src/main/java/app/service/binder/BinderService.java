/*
 * Bound service that returns one static Binder to every client, so all bindings share a single
 * instance.
 */
package app.service.binder;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public final class BinderService extends Service {
	public static final Binder BINDER = new Binder();

	@Override
	public IBinder onBind(Intent intent) {
		return BINDER;
	}
}
