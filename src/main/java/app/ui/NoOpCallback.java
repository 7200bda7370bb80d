package app.ui;

import app.callback.Listener;

/**
 * Declares no members, so it adds no behaviour beyond what Listener itself provides.
 */
public final class NoOpCallback implements Listener {
}
