package wiring;

import app.calridex.ui.DialogHelper;

import logging.AppLogger;

import t2.c_2;
import t2.h;

/** Told when an achievement call has finished; logs the outcome. */
public final class ResultListener implements c_2 {
    public final DialogHelper helper;
    public final String text;

    public ResultListener(DialogHelper helper, String text) {
        this.helper = helper;
        this.text = text;
    }

    @Override
    public final void u(h task) {
        AppLogger.log("achievement " + text + (task.g() ? " unlocked" : " not unlocked"));
    }
}
