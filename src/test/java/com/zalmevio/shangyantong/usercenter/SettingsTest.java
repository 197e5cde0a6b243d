/*
 * Robolectric test of the settings screen reached from the personal centre. It seeds a Weex JS
 * page, an image disk-cache file and an external download, then reads the cache size the screen
 * shows. It clears the cache and checks which files go and which stay, then follows the
 * change-password and about entries. It reuses PersonalInfoTest's static click, openPersonalCentre
 * and toast helpers.
 */
package com.zalmevio.shangyantong.usercenter;

import static com.zalmevio.shangyantong.usercenter.PersonalInfoTest.click;
import static com.zalmevio.shangyantong.usercenter.PersonalInfoTest.openPersonalCentre;
import static com.zalmevio.shangyantong.usercenter.PersonalInfoTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.usercenter.activity.AboutUsActivity;
import com.zalmevio.shangyantong.usercenter.activity.PasswordCodeValidateActivity;
import com.zalmevio.shangyantong.usercenter.activity.SettingActivity;
import com.zalmevio.weex.adapter.WXJSFileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings (cache size and clearing, the change-password entry) and about us. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class SettingsTest {

    /**
     * The cache key for the seeded Weex page; the test checks that it is gone after clearing.
     */
    private static final String WEEX_PAGE = "http://weex.example/order/list.weex.js";

    @Test
    public void settingsShowTheCacheSizeClearItAndAboutShowsTheVersion() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // The device has room for the Weex cache (400 MB free), and has cached a Weex page, an
        // image and other files.
        ShadowStatFs.registerStats(new File(app.getExternalCacheDir(), "weex"), 100000, 100000, 100000);
        // Puts 3000 characters in the Weex cache.
        WXJSFileCache.getInstance().put(WEEX_PAGE, repeat('w', 3000));
        File images = new File(app.getCacheDir(), "image_manager_disk_cache");
        write(new File(images, "0a1b2c.0"), 5000);
        // A 200 KB file (204800 bytes) in the external cache, which clearing must leave in place.
        write(new File(app.getExternalCacheDir(), "download/notice.pdf"), 200 * 1024);

        Activity settings = click(openPersonalCentre(), R.id.tv_personal_center_intercalate);
        assertEquals(SettingActivity.class, settings.getClass());
        TextView size = settings.findViewById(R.id.tv_setting_cache_size);
        // The external cache: the Weex page, the download and what the app itself keeps there.
        String shown = size.getText().toString();
        // The size is shown in KB with exactly two decimals.
        assertTrue(shown, shown.matches("\\d+\\.\\d\\dKB"));
        // The shown size must cover at least the download and the page: 204800 + 3000 = 207800
        // bytes, which is about 202.93KB.
        assertTrue(shown, Double.parseDouble(shown.replace("KB", "")) * 1024 >= 200 * 1024 + 3000);

        settings.findViewById(R.id.ll_setting_cache).performClick();
        // Measured again: the Weex page is gone, the download stays.
        String left = size.getText().toString();
        assertTrue(left, left.matches("\\d+\\.\\d\\dKB"));
        double kb = Double.parseDouble(left.replace("KB", ""));
        // At least 200 KB remains because the download stays, and the total must be smaller than
        // before the clear.
        assertTrue(left, kb >= 200 && kb < Double.parseDouble(shown.replace("KB", "")));
        assertEquals("清除成功", toast());
        assertNull(WXJSFileCache.getInstance().get(WEEX_PAGE));
        // The image file is deleted later than the click, so the test waits for it.
        AppDriver.waitUntil("the image disk cache is emptied", () -> !new File(images, "0a1b2c.0").exists());

        Activity changePassword = click(settings, R.id.tv_setting_change_pwd);
        assertEquals(PasswordCodeValidateActivity.class, changePassword.getClass());
        // The change-password screen receives the logged-in user's phone number as an extra.
        assertEquals("13800000001", changePassword.getIntent().getStringExtra("phone"));

        Activity about = click(settings, R.id.tv_setting_my);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("V5.0.7", ((TextView) about.findViewById(R.id.about_version_text)).getText().toString());
    }

    private static String repeat(char c, int count) {
        // A new char array is filled with '\0', and each of those is replaced by c; for example
        // repeat('w', 3) gives "www".
        return new String(new char[count]).replace('\0', c);
    }

    private static void write(File file, int bytes) throws IOException {
        // Creates missing parent folders such as "download" before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the given number of zero bytes, so the file size is exactly `bytes`.
            out.write(new byte[bytes]);
        }
    }
}
