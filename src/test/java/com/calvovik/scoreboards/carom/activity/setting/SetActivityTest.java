/*
 * Covers the settings screen: saving an email, restoring carom.db from a download folder, mailing
 * the database as a backup and opening the community page, plus the toasts shown when no email or
 * no download copy exists. The first test creates the download folder and file on the host file
 * system. Afterwards it removes only the folders it made, so the second test, which expects no
 * download copy, is not affected by leftovers.
 */
package com.calvovik.scoreboards.carom.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * An absolute path on the machine running the test; restore takes carom.db from here, as the
     * checks below show.
     */
    private static final File DOWNLOAD = new File("/storage/emulated/0/Download");

    @Test
    public void savesEmailRestoresDownloadBacksUpByEmailAndOpensCommunity() throws Exception {
        File made = DOWNLOAD;
        while (!made.getParentFile().exists()) made = made.getParentFile();
        boolean madeDirs = DOWNLOAD.mkdirs();
        File download = new File(DOWNLOAD, "carom.db");
        // Three known bytes let the restored copy be compared byte for byte.
        Files.write(download.toPath(), new byte[]{1, 2, 3});
        try {
            SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
            activity.findViewById(R.id.btSetSubmit).performClick();
            // Submit with an empty email field is refused with a toast.
            assertEquals("이메일을 입력해주세요", ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById(R.id.etSetEmail)).setText("me@example.com");
            activity.findViewById(R.id.btSetSubmit).performClick();
            assertEquals("이메일이 저장되었습니다", ShadowToast.getTextOfLatestToast());
            assertEquals("me@example.com", MWSharedPreference.getString("myEmail"));

            File app = new File(Constants.PATH.APPLICATION, "carom.db");
            activity.findViewById(R.id.btSetRestore).performClick();
            assertEquals("Restore complete.", ShadowToast.getTextOfLatestToast());
            // Restore copies the download file over the app database and then removes the download
            // copy.
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(app.toPath()));
            assertFalse(download.exists());

            activity.findViewById(R.id.btSetBackup).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The mail intent travels inside the chooser as EXTRA_INTENT and carries the saved
            // address plus the app database as a file URI.
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertArrayEquals(new String[]{"me@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals(Uri.fromFile(app), mail.getParcelableExtra(Intent.EXTRA_STREAM));

            activity.findViewById(R.id.btSetRequest).performClick();
            Intent community = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, community.getAction());
            assertEquals(Constants.PATH.COMMUNITY_CENTER, community.getDataString());
        } finally {
            // Cleanup runs even when an assertion above fails.
            new File(Constants.PATH.APPLICATION, "carom.db").delete();
            download.delete();
            // Deletes upward from DOWNLOAD and stops after removing made, or at the first folder
            // that cannot be deleted, such as one holding other files; nothing is removed when
            // mkdirs created nothing.
            for (File f = DOWNLOAD; madeDirs && f.delete() && !f.equals(made); f = f.getParentFile()) { }
        }
    }

    @Test
    public void backupWithoutSavedEmailAndRestoreWithoutDownloadGiveToasts() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.findViewById(R.id.btSetBackup).performClick();
        // Backup without a saved address shows the same toast as submitting an empty email.
        assertEquals("이메일을 입력해주세요", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btSetRestore).performClick();
        assertEquals("저장된 데이터베이스 파일이 없습니다", ShadowToast.getTextOfLatestToast());
    }
}
