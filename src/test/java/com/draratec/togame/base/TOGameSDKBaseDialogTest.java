/*
 * Robolectric tests of TOGameSDKBaseDialog through the example's SampleDialog, covering the show,
 * the window's style and size, toast reuse and the loading dialog's lifecycle. The field
 * initializer builds a fresh showing dialog for each test, because JUnit creates a new instance
 * per test method.
 */
package com.draratec.togame.base;

import static com.draratec.togame.base.TOGameSDKBaseDialogExample.loadingText;
import static com.draratec.togame.base.TOGameSDKBaseDialogExample.showSample;
import static com.draratec.togame.base.TOGameSDKBaseDialogExample.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TOGameSDKBaseDialogTest {
    private final TOGameSDKBaseDialog dialog = showSample();

    @Test
    public void showAddsTheDialog() {
        // The dialog is registered in its Activity's fragment manager under the tag used by
        // showSample.
        assertSame(dialog, dialog.getFragmentManager().findFragmentByTag("sample"));
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void dialogStyleIsPlainAndNotCancelable() {
        Dialog shown = dialog.getDialog();
        assertTrue(shown.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // A ColorDrawable of colour 0 is fully transparent, so only the content view is visible.
        assertEquals(0, ((ColorDrawable) shown.getWindow().getDecorView().getBackground()).getColor());
        // Only the adjust bits are compared, since softInputMode also carries state bits.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                shown.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        // Neither the back key nor a touch outside the window closes the dialog.
        assertFalse(shadowOf(shown).isCancelable());
        assertFalse(shadowOf(shown).isCancelableOnTouchOutside());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void windowIsCentredUndimmedAndSizedInPixels() {
        WindowManager.LayoutParams lp = dialog.getDialog().getWindow().getAttributes();
        assertEquals(730, lp.width);
        assertEquals(560, lp.height);
        assertEquals(Gravity.CENTER, lp.gravity);
        // A dimAmount of 0 leaves the Activity behind undimmed.
        assertEquals(0f, lp.dimAmount, 0f);
        // The three-argument form takes pixels as given, with no dp conversion, so 100 x 50 stays
        // 100 x 50 even at xhdpi.
        dialog.windowParams(dialog.getDialog(), 100, 50);
        assertEquals(100, dialog.getDialog().getWindow().getAttributes().width);
        assertEquals(50, dialog.getDialog().getWindow().getAttributes().height);
    }

    @Test
    public void toastShowsTheTextAndIsReused() {
        dialog.showToast("first");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("first", text(toast).toString());
        dialog.showToast("second");
        // A second showToast reuses the same Toast object and only replaces its text.
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("second", text(toast).toString());
    }

    @Test
    public void emptyToastShowsNothing() {
        dialog.showToast("");
        dialog.showToast(null);
        // Neither empty nor null text shows a toast, and no Toast is created, so the toast field
        // stays null.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(dialog.toast);
    }

    @Test
    public void loadingShowsTheMessageUntilDismissed() {
        // Dismissing when nothing is loading is allowed and leaves isLoading false.
        dialog.dismissLoading();
        assertFalse(dialog.isLoading());
        dialog.showLoading("wait");
        // Without idling, the loading fragment's show transaction has not run and isLoading would
        // still be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isLoading());
        assertEquals("wait", loadingText(dialog).toString());
        dialog.dismissLoading();
        assertFalse(dialog.isLoading());
        // Dismissing also clears the loading field.
        assertNull(dialog.loading);
    }
}
