/*
 * Shows a minimal TOGameSDKBaseDialog subclass in a fresh Activity and prints its window size. It
 * then shows a toast with the toast property's text and a loading dialog with the loading
 * property's text. The main looper is idled after each show or dismiss, so the fragment
 * transactions have run before anything is read. The static helpers showSample, text and
 * loadingText are shared with TOGameSDKBaseDialogTest.
 */
package com.draratec.togame.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.draratec.togame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Run by the README: a small SDK dialog shown in an Activity, then a toast of -Dtoast and the
 * loading dialog with -Dloading, printing what is on screen at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class TOGameSDKBaseDialogExample {

    /** A small SDK dialog, styled and sized by the base. */
    public static class SampleDialog extends TOGameSDKBaseDialog {
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // dialogStyle runs before setContentView because Android accepts window features, such
            // as the no-title one the test checks, only before content is added.
            super.onActivityCreated(savedInstanceState);
            dialogStyle(getDialog());
            getDialog().setContentView(new TextView(getActivity()));
            // The one-argument windowParams sizes the window from 365 x 280 dp, e.g. 730 x 560 px
            // at density 2, as the test checks.
            windowParams(getDialog());
        }
    }

    /**
     * Returns a dialog that is already showing, added to a fully set-up Activity under the tag
     * "sample".
     */
    static SampleDialog showSample() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SampleDialog dialog = new SampleDialog();
        dialog.show(activity.getFragmentManager(), "sample");
        // show() only queues the transaction, and getDialog() stays null until the looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static CharSequence text(Toast toast) {
        // Finds the text by id in the toast's custom view, so it works only for toasts built from
        // the layout that has t1gTvToast.
        return ((TextView) toast.getView().findViewById(R.id.t1gTvToast)).getText();
    }

    static CharSequence loadingText(TOGameSDKBaseDialog dialog) {
        // Reads the base dialog's package-visible loading field, and it throws if that field is
        // null, so call it only while loading is shown.
        return ((TextView) dialog.loading.getDialog().findViewById(R.id.t1gTvLoading)).getText();
    }

    @Test
    public void run() {
        SampleDialog dialog = showSample();
        WindowManager.LayoutParams lp = dialog.getDialog().getWindow().getAttributes();
        System.out.println("dialog showing: " + dialog.getDialog().isShowing() + ", window "
                + lp.width + " x " + lp.height + " px (365 x 280 dp at density "
                + dialog.getResources().getDisplayMetrics().density + ")");

        // If -Dtoast is not set, the text is null and no toast is shown, which the next line
        // reports.
        dialog.showToast(System.getProperty("toast"));
        Toast toast = ShadowToast.getLatestToast();
        System.out.println(toast == null ? "no toast showed" : "toast shows: " + text(toast));

        dialog.showLoading(System.getProperty("loading"));
        // Idled so the loading fragment is showing before isLoading and its text are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("loading showing: " + dialog.isLoading() + ", message: " + loadingText(dialog));
        dialog.dismissLoading();
        // The dismissal is also a queued transaction, so it is idled before isLoading is printed
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after dismissLoading, loading showing: " + dialog.isLoading());
    }
}
