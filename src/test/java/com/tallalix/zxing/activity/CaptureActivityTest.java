/*
 * Tests the QR scanner reached from the main screen's drawer. Setup grants the camera permission,
 * clicks the scan item on MainActivity, and builds CaptureActivity from the intent that the click
 * started. It then fires the preview surface callbacks itself and pulls the Camera out of
 * CameraManager's private field. Tests push synthetic NV21 frames, each holding a generated QR
 * code, through the shadow camera's preview callback. They then check what the screen does with
 * the decoded text: opening a link, or showing other text in a dialog. The permission test builds
 * its own screen to follow the grant made from the system dialog.
 */
package com.tallalix.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.ui.activity.BrowserActivity;
import com.caltemex.liaoshen.ui.activity.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tallalix.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** J36: the left drawer's scanner reads a QR code from the camera preview. */
public class CaptureActivityTest extends AppTest {

    CaptureActivity scan;
    Camera camera;

    @Before
    public void openScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Gives every media source info with a 300 ms duration and no preparation delay, so any
        // MediaPlayer the screens prepare under Robolectric has media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_main_item_scan).performClick();
        scan = Robolectric.buildActivity(CaptureActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        showSurface(scan);
        camera = camera(scan.getCameraManager());
    }

    /** Robolectric makes no preview surface by itself. */
    static void showSurface(CaptureActivity scan) {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) scan.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // Loops over a copy of the callbacks, so a callback that adds or removes callbacks during
        // surfaceCreated cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    static Camera camera(CameraManager manager) throws Exception {
        // Reflection on the private field named camera. This returns null while no camera is open,
        // and throws NoSuchFieldException if the field is renamed.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(manager);
    }

    /** A 640x480 NV21 preview frame, white, with a QR code of the text in its middle (none for null). */
    static byte[] frame(String text) throws Exception {
        // 640 * 480 luma bytes plus half that again for the interleaved chroma gives 460800 bytes.
        // Filling everything with 255 makes a white frame, and only the luma plane is drawn on.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    // The 240x240 code sits in columns 200 to 439 and rows 120 to 359, which
                    // centres it: (640 - 240) / 2 = 200 and (480 - 240) / 2 = 120. A set module in
                    // the bit matrix becomes a black (0) luma byte.
                    nv21[(120 + y) * 640 + 200 + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return nv21;
    }

    /** The camera hands the frame to the one-shot callback, which is then gone, as on a device. */
    void feed(byte[] frame) {
        // Clearing the callback after one frame means a later feed reaches the scanner only if it
        // has set a new callback, just as a one-shot preview callback behaves.
        shadowOf(camera).invokePreviewCallback(frame);
        camera.setPreviewCallback(null);
    }

    /** The system dialog pauses the screen; granting there leaves one camera open, and closing releases it. */
    @Test
    public void grantingInTheDialogOpensOneCameraReleasedOnClose() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Denying first makes setup ask for the camera through the permission dialog, which the
        // test then answers by hand.
        app.denyPermissions(Manifest.permission.CAMERA);
        ActivityController<CaptureActivity> screen = Robolectric.buildActivity(CaptureActivity.class).setup();
        showSurface(screen.get());
        CameraManager first = screen.get().getCameraManager();
        screen.pause();
        app.grantPermissions(Manifest.permission.CAMERA);
        // Uses the request code of the screen's own last permission request, so the result matches
        // what the activity asked for.
        screen.get().onRequestPermissionsResult(shadowOf(screen.get()).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Camera opened = camera(first);
        screen.resume();
        Camera camera = camera(screen.get().getCameraManager());
        // The camera may be opened either when the grant arrives or on resume. Either way only one
        // camera may be open: the one from the grant is either absent or the same object as after
        // resume.
        assertTrue(opened == null || opened == camera);
        assertFalse(shadowOf(camera).isReleased());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void scannedLinkIsReportedAndOpened() throws Exception {
        String link = "http://m.news-portal.example/event/2.html";
        feed(frame(link));
        // Polls until the screen finishes. The browser must then receive the exact link, and the
        // vibrator must run for 200 ms.
        waitFor(() -> scan.isFinishing());

        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra(BrowserActivity.EXTRA_BROWSER_URL));
        Vibrator vibrator = (Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // The scan_code report is also waited for, since the test does not assume it has reached
        // the server by the time the screen finishes.
        waitFor(() -> server.requests("scan_code").stream().anyMatch(r -> link.equals(r.params.get("code"))));
    }

    @Test
    public void frameWithoutCodeScansOnAndTextIsShown() throws Exception {
        // A frame with no code must leave the scanner running. The text frame is then fed again on
        // each poll, because each feed reaches only the preview callback set at that moment.
        feed(frame(null));
        byte[] text = frame("LS-2026-0001");
        waitFor(() -> {
            feed(text);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Text that is not a link is shown as the dialog's message, and the screen stays open.
        assertEquals("LS-2026-0001", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(scan.isFinishing());
    }
}
