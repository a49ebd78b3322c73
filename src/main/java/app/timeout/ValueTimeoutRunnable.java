/*
 * Fires a value listener's timeout: if no response has arrived, it detaches the listener from its
 * query and then calls onTimeout.
 */
package app.timeout;

import com.pg.pampers.primakulubu.api.ValueEventListenerWithTimeout;

public class ValueTimeoutRunnable implements Runnable {
	public final ValueEventListenerWithTimeout timeout;

	public ValueTimeoutRunnable(final ValueEventListenerWithTimeout timeout) {
		this.timeout = timeout;
	}

	@Override
	public void run() {
		if (!timeout.responded.get()) {
			// Detaching first stops a late response from reaching the listener after the timeout.
			timeout.query.removeEventListener(timeout);
			timeout.onTimeout();
		}
	}
}
