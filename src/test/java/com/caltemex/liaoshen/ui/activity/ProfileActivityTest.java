/*
 * Covers the profile screen reached from the member centre: its fields load from the server, an
 * edit is saved back and mirrored into the session user, and a new head image goes through pick,
 * crop and upload. Both tests change the server's user record that logIn returns and restore the
 * fields they changed in finally blocks. Activity results are fed by hand through the shadow
 * activity, and the images are real 3x3 PNG files written with ImageIO, so the screen decodes
 * actual bitmaps.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** J24: the profile from the member centre: loaded, edited and saved; a new head picked, cropped, uploaded. */
public class ProfileActivityTest extends AppTest {

    /** The input method in use, as on a device whose keyboard has been up. */
    @Implements(InputMethodManager.class)
    public static class InputInUse extends ShadowInputMethodManager {
        /**
         * Reports the input method as active on every call, so code that checks it before handling
         * the keyboard takes that path in the test that uses this shadow.
         */
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    @Test
    @Config(shadows = InputInUse.class)
    public void loadsAndSavesTheProfile() throws Exception {
        JSONObject user = logIn();
        // A copy made by reparsing the text, so the values restored later are not affected when
        // the save changes user in place.
        JSONObject seeded = new JSONObject(user.toString());
        ProfileActivity profile = MemberActivityTest.openFromMember(R.id.tvp_member_info, ProfileActivity.class);
        try {
            // The interest adapter is set only once the profile has loaded, so its presence marks
            // the fields as filled.
            waitFor(() -> profile.interestAdapter != null);
            assertEquals("张明", profile.realnameInput.getText().toString());
            assertEquals("13800000001", profile.mobileInput.getText().toString());
            assertTrue(profile.maleRadio.isChecked());
            // A row view is built for position 1 and its checkbox tapped, which with the seeded
            // interests yields 1,2,3 on save.
            profile.interestAdapter.getView(1, null, profile.interestGrid)
                    .findViewById(R.id.cb_item_grid_interest_item).performClick();
            profile.nicknameInput.setText("老读者");
            profile.femaleRadio.setChecked(true);
            profile.saveButton.performClick();
            waitFor(() -> profile.loadingBar.getVisibility() != View.VISIBLE);

            assertEquals("1,2,3", user.getString("interests"));
            assertEquals("老读者", user.getString("nick_name"));
            assertEquals(2, user.getInt("sex"));
            assertEquals("老读者", AppContext.getInstance().getLoginUser().getNick_name());
            // The screen finishes only after resultDelayMs.
            idleFor(ProfileActivity.resultDelayMs);
            assertTrue(profile.isFinishing());
        } finally {
            // Restores just the three fields that the save changed.
            for (String key : new String[]{"nick_name", "interests", "sex"}) user.put(key, seeded.get(key));
        }
    }

    @Test
    public void picksCropsAndUploadsANewHead() throws Exception {
        JSONObject user = logIn();
        String seeded = user.getString("head_img");
        // Storage permissions and a mounted external storage let the picker and cropper use their
        // files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProfileActivity profile = MemberActivityTest.openFromMember(R.id.tvp_member_info, ProfileActivity.class);
        try {
            profile.headChangeText.performClick();
            // Item 0 of the source dialog starts a picker for a result; the test answers it with a
            // file uri of a 3x3 PNG in the cache dir.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
            File photo = new File(profile.getCacheDir(), "photo.png");
            ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", photo);
            shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

            // The screen then starts a crop naming its output uri; the test writes the cropped
            // image to that path itself and returns RESULT_OK with no data.
            ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", new File(cropped.getPath()));
            shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);

            // The upload is done when the session user's head image changes, and it must equal
            // what the server stored.
            waitFor(() -> !seeded.equals(AppContext.getInstance().getLoginUser().getHead_img()));
            assertEquals(user.optString("head_img"), AppContext.getInstance().getLoginUser().getHead_img());
            // The head view must show the decoded 3-pixel-wide bitmap.
            waitFor(() -> profile.userHeadImage.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) profile.userHeadImage.getDrawable()).getBitmap().getWidth() == 3);
        } finally {
            user.put("head_img", seeded);
        }
    }
}
